/*
 * Handles a single control word. Code 1328 pushes a UprDelegateDestination so that the nested
 * group's control words reach parent. Every other control word returns false so the reader can
 * deal with it elsewhere.
 */
package com.tf.write.filter.rtf.destinations.upr;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

public final class UprDestination extends AbstractDestination {
    AbstractDestination parent;
    
    public UprDestination(RTFReader reader, AbstractDestination parent) {
        super(reader);
        this.parent = parent;
    }
    
    @Override
    public final boolean handleControl(ControlToken control) {
        boolean ok = true;
        switch (control.getCode()) {
        case 1328: // 하위 그룹을 부모에게 위임한다
            reader.pushDestination(new UprDelegateDestination(reader, parent));
            break;
        default:
            return false;
        }
        // Reached only through code 1328, so the result here is always true.
        return ok;
    }
}
