/*
 * Accepts a fixed set of eight valued controls and discards their values, so they count as handled
 * without changing any state; any other valued control is reported unhandled, and plain controls
 * fall to the base class.
 */
package com.tf.write.filter.rtf.destinations.rsidtbl;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

/**
 * Rsid table destination
 */
public final class RsidTableDestination extends AbstractDestination {
    
    /**
     * Constructor.
     * 
     * @param reader
     */
    public RsidTableDestination(RTFReader reader) {
        super(reader);
    }

    /**
     * {@inheritDoc}
     */    
    @Override
    public boolean handleControlValue(ControlToken token, int value) {
        boolean handled = true;

        switch (token.getId()) {
        case 577:
        case 179:
        case 764:
        case 1056:
        case 286:
        case 993:
        case 992:
        case 1167:
            // these controls are accepted and ignored
            break;
        default:
            handled = false;
        }
        return handled;
    }
}
