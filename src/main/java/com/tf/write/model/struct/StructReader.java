package com.tf.write.model.struct;

/**
 * Reads little-endian values from data; every idx is relative to offset. Indexes past the end
 * throw ArrayIndexOutOfBoundsException, and a null data array throws NullPointerException.
 */
public class StructReader {

    private int offset = 0;

    public StructReader() {
        data = null;
    }

    public StructReader(byte[] data) {
        this.data = data;
    }

    public byte[] data = null;

    /**
     * Copies length bytes starting at offset + idx; a length of zero gives an empty array.
     */
    public final byte[] readBytes(int idx, int length) {
        byte[] ret = new byte[length];
        System.arraycopy(data, offset + idx, ret, 0, length);
        return ret;
    }

    public final int remaining() {
        return data.length - offset;
    }

    public final int readUnsignedByte(int idx) {
        return data[offset + idx] & 0xff;
    }

    /**
     * readUnsignedShort
     * <br> 引数      : <code>idx</code> - index
     * <br> 戻り値     : unsigned short の数値
     */
    public final int readUnsignedShort(int idx) {
        // Low byte first: bytes 0x34, 0x12 give 0x1234. The result stays in 0..65535.
        return (data[offset + idx] & 0xff) | ((data[offset + idx + 1] & 0xff) << 8);
    }

    /**
     * readUnsignedInt
     * <br> 引数      : <code>idx</code> - index
     * <br> 戻り値     : unsigned int の数値
     */
    public final long readUnsignedInt(int idx) {
        // Each byte is widened to long before shifting, so forth << 24 stays positive: bytes FF FF
        // FF FF give 4294967295, not -1.
        long first = ((long) data[offset + idx]) & 0xff;
        long second = ((long) data[offset + idx + 1]) & 0xff;
        long third = ((long) data[offset + idx + 2]) & 0xff;
        long forth = ((long) data[offset + idx + 3]) & 0xff;
        return (first | (second << 8) | (third << 16) | (forth << 24));
    }

    /**
     * readByte
     * <br> 引数      : <code>idx</code> - データの配列順
     * <br> 戻り値     : byte の数値
     */
    public final int readByte(int idx) {
        return data[offset + idx];
    }

    /**
     * readShort
     * <br> 引数      : <code>idx</code> - データの配列順
     * <br> 戻り値     : short の数値
     */
    public final int readShort(int idx) {

        // The cast sign-extends: bytes FF FF give -1.
        return (short) readUnsignedShort(idx);
    }

    /**
     * readInt
     * <br> 引数      : <code>idx</code> - データの配列順
     * <br> 戻り値     : int の数値
     */
    public final long readInt(int idx) {
        // The int cast sign-extends before widening, so FF FF FF FF gives -1.
        return (int) readUnsignedInt(idx);
    }
}
