/*
 * Wraps raw Panose bytes in the data field inherited from StructReader, and renders them as hex
 * text through the inherited byte reader.
 */
package com.tf.write.model.struct;

public final class Panose extends StructReader {

    public Panose(byte[] panoseData) {
        this.data = panoseData;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;

        if (this == obj) {
            result = true;
        } else if (getClass() == obj.getClass()) {
            Panose other = (Panose) obj;
            if (data.equals(other.data)) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null data array gives a hash of 31.
        result = prime * result + ((data == null) ? 0 : data.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        String panosestr = new String();
        // Reads the first ten bytes, so data must hold at least ten.
        for (int i=0; i<10; i++) {
            panosestr += "0";
            panosestr += Integer.toHexString(readUnsignedByte(i));
        }
        return panosestr;
    }

}
