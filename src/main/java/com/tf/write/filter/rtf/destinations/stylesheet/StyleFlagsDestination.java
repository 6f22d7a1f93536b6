/*
 * Creates a LatentStyles object, installs it on the document's stylesheet as soon as the
 * destination is built, and fills two of its fields from valued controls.
 */
package com.tf.write.filter.rtf.destinations.stylesheet;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.wordml.LatentStyles;

public final class StyleFlagsDestination extends AbstractDestination {

    
    LatentStyles properties = null;

    public StyleFlagsDestination(RTFReader reader) {
    	super(reader);
    	
		properties = new LatentStyles();
		// Because it is installed in the constructor, the stylesheet holds this object even if no
		// control follows.
		reader.getDocument().styleSheet.latentStyles = properties;
	}

    /**
     * {@inheritDoc}
     */    
    @Override
    public boolean handleControlValue(ControlToken token, int value) {
        boolean handled = true;

        switch (token.getId()) {
        case 10001:
        	properties.latentStyleCount = value;
            break;
        case 10002:
        	// Any non-zero value counts as true; for example, 1 or -1 both set the default locked
        	// state, and 0 clears it.
        	properties.defLockedState = value != 0 ? true : false;
        	break;
        default:
            handled = false;
        }

        return handled;
    }

}
