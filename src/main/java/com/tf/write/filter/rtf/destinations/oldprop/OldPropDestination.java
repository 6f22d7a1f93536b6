/*
 * Overrides no handlers, so every token in the group is left to what AbstractDestination does.
 */
package com.tf.write.filter.rtf.destinations.oldprop;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

public final class OldPropDestination extends AbstractDestination {
    
    public OldPropDestination(RTFReader reader) {
        super(reader);
    }
    
}
