/*
 * Reads an optional list of nine 32-bit values into tabs.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;
import com.tf.write.model.struct.StructReader;

import java.util.Vector;

public final class TabList {
    public Vector tabs;

    public TabList() {
        super();
        this.tabs = null;
    }

    /**
     * A count of 0 consumes only 2 bytes and leaves tabs as it was. Any nonzero count reads
     * exactly nine values, whatever it says, and returns offset+38. A count other than 18 is
     * reported only when DEBUG is on.
     */
    public final int read(StructReader reader, int offset) {
        int pos;
        int size = reader.readUnsignedShort(offset);
        if(size == 0) {
            pos = offset + 2;
        }
        else {
            if(FilterTrace.DEBUG) {
                FilterTrace.checkMessage(size == 18, "0x12이외의 값이 존재 하네...? " + size);
            }

            pos = offset + 2;
            this.tabs = new Vector(9);
            int index;
            for(index = 0; index < 9; ++index) {
                this.tabs.addElement(new Integer(((int)reader.readUnsignedInt(pos))));
                pos += 4;
            }
        }

        return pos;
    }
}
