/*
 * A named byte array with flags, plus public fields for label, kind, size, index and owner. equals
 * compares only the name, the contents of the data and the flags.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.util.ArrayItem;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class NamedBlob extends ArrayItem {
    public Object owner;
    
    public String label;
    public String name;
    public short kind;
    public int size;
    public int index = -1;

    private short slot = -1;
    private byte[] data;
    private short flags;

    /**
     * Keeps the caller's array rather than a copy, so later changes to it show through getData.
     */
    @SuppressFBWarnings("EI_EXPOSE_REP2")
    public NamedBlob(String name, byte[] data, short flags) {
        this.name = name;
        this.data = data;
        this.flags = flags;
    }

    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final byte[] getData() {
        return data;
    }

    public final void setSlot(int n) {
        this.slot = (short) n;
    }

    @Override
    public final boolean equals(Object anObject) {
        // Casts without a type check, so passing anything that is not a NamedBlob throws
        // ClassCastException.
        NamedBlob nb = (NamedBlob) anObject;
        return nb.name.equals(this.name) && java.util.Arrays.equals(nb.data, this.data) && nb.flags == flags;
    }

    @Override
    public final Object clone() {
        // The clone shares the data array and copies kind, size and index. label, owner and slot
        // keep their defaults.
        NamedBlob anItem = new NamedBlob(name, data, flags);
        anItem.kind = this.kind;
        anItem.size = this.size;
        anItem.index = this.index;
        return anItem;
    }
}
