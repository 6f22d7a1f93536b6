package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * A record that keeps its unprocessed binary data in memory.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class RawDataRec extends ChartModelBase {

    // fields
    private byte[] data = null;

    
    /**
     * Appends data to a previous data.
     * 
     * @param data
     *            - the data to append.
     */
    @SuppressFBWarnings("EI_EXPOSE_REP2")
    public final void append(byte[] data) {
        if (this.data == null) {
            // The first array is kept by reference, so caller changes to it show in the record
            // until a later append replaces it.
            this.data = data;
        } else {
            byte[] old = this.data;
            // Each later append allocates a new array of old plus new length. For example, 10 then
            // 6 bytes gives 16. A null argument here throws NullPointerException.
            this.data = new byte[this.data.length + data.length];
            System.arraycopy(old, 0, this.data, 0, old.length);
            System.arraycopy(data, 0, this.data, old.length, data.length);
        }
    }

    /**
     * Gets the data associated with this record.
     * 
     * @return the data.
     */
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final byte[] getData() {
        // This returns the internal array itself, or null before any append.
        return this.data;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object clone() {
        final RawDataRec clone = new RawDataRec();
        // Before any append the copy has no data either.
        if (data != null) {
            clone.data = new byte[data.length];
            System.arraycopy(data, 0, clone.data, 0, data.length);
        }
        return clone;
    }

}
