package com.tf.drawing.filter;

/**
 * An array property whose elements are little-endian integers of the header's element size.
 */
public class MsoIntegerArray extends MsoArray {

    public MsoIntegerArray(final int pid, final int[] data) {
        super(pid, data);
    }

    /** The element as an Integer, or null when out of range. */
    public final Object getElement(int index) {
        if (isEmpty() || index < 0 || index >= size()) {
            return null;
        }
        final int cb = header.sizeEachElement;
        final int idx = index * cb + ComplexHeader.HEADER_SIZE;
        if (cb <= 0 || (long) idx + cb > data.length) {
            return null;
        }
        int[] bytes = new int[cb];
        System.arraycopy(data, idx, bytes, 0, cb);
        return Integer.valueOf(ByteUtil.combineBytes(bytes));
    }

    /** The raw bytes, header included; the same as getData. */
    public final int[] getValues() {
        return getData();
    }
}
