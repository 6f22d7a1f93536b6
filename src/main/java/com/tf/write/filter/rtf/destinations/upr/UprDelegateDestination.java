/*
 * Passes each plain control word to the target destination and returns the target's result. Other
 * callbacks keep AbstractDestination's behaviour.
 */
package com.tf.write.filter.rtf.destinations.upr;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

public final class UprDelegateDestination extends AbstractDestination {
    private AbstractDestination target;
    
    public UprDelegateDestination(RTFReader reader, AbstractDestination target) {
        super(reader);
        this.target = target;
    }
    
    @Override
    public final boolean handleControl(ControlToken control) {
        return target.handleControl(control);
    }
}
