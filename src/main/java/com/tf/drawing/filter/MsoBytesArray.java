package com.tf.drawing.filter;

/**
 * An array property whose elements are raw byte groups of the header's element size (formula and
 * handle records of a binary shape).
 */
public class MsoBytesArray extends MsoArray {

    public MsoBytesArray(final int pid, final int[] data) {
        super(pid, data);
    }

    /** The bytes of the element, or null when out of range. */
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
        return bytes;
    }

    public final Object get(int index) {
        return getElement(index);
    }
}
