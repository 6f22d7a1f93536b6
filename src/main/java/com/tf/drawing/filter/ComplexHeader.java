package com.tf.drawing.filter;

import java.io.Serializable;

/**
 * 유일체를 나타내는 Complex Structure의 Header 이다.
 * 실제 유일체는 이 Header 다음에 byte array 로 구성되어있다.
 */
public class ComplexHeader implements Serializable, Cloneable {
	private static final long serialVersionUID = 7051215019929554439L;

    /** Number of elements */
    public int numElement;

    /** Number of allocated array elements */
    private int numMalloc;

    /** Size of each element */
    public int sizeEachElement;

    /**
     * @param numElement
     * @param numMalloc
     * @param sizeEachElement
     */
    public ComplexHeader(int numElement, int numMalloc, int sizeEachElement) {
        this.numElement = numElement;
        this.numMalloc = numMalloc;
        this.sizeEachElement = sizeEachElement;
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public Object clone() {
        return new ComplexHeader(numElement, numMalloc, sizeEachElement);
    }

    /** Header size */
    public final static int HEADER_SIZE = 6;

    /**
     * Header 로부터 header + data 의 크기를 계산한다.
     * 음수인 element 크기는 4 로, 음수인 element 개수는 0 으로 취급한다.
     *
     * @param buf
     * @param start
     * @return - header + data size, or 0 if the header cannot be read
     */
    public final static int sizeOf(final int[] buf, final int start) {
        // Returns 0 rather than throwing when the buffer is null, start is negative or fewer than
        // six entries follow start.
        if (start < 0 || buf == null || buf.length < start + HEADER_SIZE) return 0;
        // Counts and sizes are little-endian signed shorts; bytes 2-3 (allocated count) do not
        // affect the size.
        final int numElements = (int) ByteUtil.toShort(buf[start+0], buf[start+1]);
        final int sizeEach = (int) ByteUtil.toShort(buf[start+4], buf[start+5]);
        final int sizeEachElement = sizeEach < 0? 4 : sizeEach;
        // A negative count adds nothing. Example: 3 elements of 8 bytes give 6 + 3 * 8 = 30.
        return HEADER_SIZE + (Math.max(numElements, 0) * sizeEachElement);
    }

    /**
     * Creates a header for a point array; the element size is always 8.
     * @param numOfPoint
     * @param sizeOfPoint
     * @return the header
     */
    public final static int[] createHeader(final int numOfPoint, final int sizeOfPoint) {
    	// Six little-endian bytes: the count, the count plus 3 as the allocated count, then
    	// element size 8. Example: 2 points give {2, 0, 5, 0, 8, 0}.
    	final int[] header = new int[] {
              (numOfPoint & 0x000000ff)
            , (numOfPoint & 0x0000ff00) >> 8
            , (numOfPoint + 3 & 0x000000ff)
            , (numOfPoint + 3 & 0x0000ff00) >> 8
            , 8
            , 0
            };
        return header;
    }

    /** The byte length of the complex data at start; the same as sizeOf. */
    public final static int readLength(final int[] buf, final int start) {
        return sizeOf(buf, start);
    }
}
