package com.tf.write.filter.xmlmodel.wordml;

import com.tf.write.model.struct.StructReader;

public final class Panose extends StructReader {
    public Panose(byte[] data) {
        this.data = data;
    }

    /**
     * Each of the ten bytes is written as two hex digits, so byte 5 gives "05".
     */
    @Override
    public final String toString() {
        String str = new String();
        for (int i = 0; i < 10; i++) {
            if (readUnsignedByte(i) < 16) str += "0";
            str += Integer.toHexString(readUnsignedByte(i));
        }
        return str;
    }
}
