/*
 * Consumes the valued control word 579 and drops its value; any other valued control word is
 * reported unhandled, and plain control words fall to the inherited handler.
 */
package com.tf.write.filter.rtf.destinations.pgptbl;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

/**
 * Represents a nested flag for pgptbl
 * 
 */
public final class PgpTblFlagDestination extends AbstractDestination {
	public PgpTblFlagDestination(RTFReader reader) {
        super(reader);
    }
	
	@Override
	public final boolean handleControlValue(ControlToken token, int value) {
		boolean handled = true;
        switch (token.getId()) {
        case 579:
            break;
        default:
            handled = false;
            break;
        }
        return handled;
    }
}
