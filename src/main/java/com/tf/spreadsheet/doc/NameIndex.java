/*
 * A list of NamedBlob entries searched by name. indexOfName returns the position of the first
 * entry whose name equals the given one, or -1 when none does.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.util.ObjectList;

public final class NameIndex extends ObjectList {
    
    public NameIndex() {
        super();
    }

    public final int indexOfName(String name) {
        int ans = -1;
        
        for (int i=0; i<size(); i++) {
            // Each element is cast to NamedBlob, so any other element type throws
            // ClassCastException.
            NamedBlob test = (NamedBlob)getAt(i);
            
            if (test.name.equals(name)) {
                ans = i;
                break;
            }
        }

        return ans;
    }
}
