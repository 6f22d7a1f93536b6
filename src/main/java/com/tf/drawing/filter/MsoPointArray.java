package com.tf.drawing.filter;

import java.awt.Point;

/**
 * Point의 구조체를 가지는 Array.
 * <pre>
     |<---------- header 6 ---------->|<-------- point array-------->|
      -------------------------------------------------------
     |00 |01 |02 |03 |04 |05 |p0 |p1 | .... |pn |
      -------------------------------------------------------
     nElems  nElemsAlloc  cbElem

     The n-th point (starting at 0) can be read like below.

     int index = n * cbElem + 6;
     int x = aArray[index] + (aArray[index + 1] << 8) + (aArray[index + 2] << 16)
             + (aArray[index + 3] << 24);
     int y = aArray[index + cbElem / 2] + (aArray[index + cbElem / 2 + 1] << 8)
             + (aArray[index + cbElem / 2 + 2] << 16) + (aArray[index + cbElem / 2 + 3] << 24);
     </pre>
 */
public class MsoPointArray extends MsoArray {
    /**
     * constructor.
     * @param pid - the pid
     * @param data - the data
     */
    public MsoPointArray(final int pid, final int[] data) {
        super(pid, data);
    }

    /**
     * @param pid
     * @param points
     */
    public MsoPointArray(final int pid, final Point[] points) {
        super(pid, encodePoints(points));
    }

    /**
     * @param points
     * @return - encoded points
     */
    private final static int[] encodePoints(final Point[] points) {
        // Each point takes 8 bytes after the 6-byte header: x, then y, each as 4 little-endian
        // bytes. Example: 2 points need 6 + 16 = 22 entries.
        final int[] encodedPoints = new int[points.length * 8 + ComplexHeader.HEADER_SIZE];
        final int[] header = ComplexHeader.createHeader(points.length, 8);
        System.arraycopy(header, 0, encodedPoints, 0, header.length);
        for (int i = 0; i < points.length; i++) {
            encodedPoints[6 + 8 * i + 0] = points[i].x & 0x000000ff;
            encodedPoints[6 + 8 * i + 1] = (points[i].x & 0x0000ff00) >> 8;
            encodedPoints[6 + 8 * i + 2] = (points[i].x & 0x00ff0000) >> 16;
            // For a negative coordinate, >> sign-extends and stores a negative top byte.
            // combineBytes shifts it left by 24, which gives the same bits as 255 would, so the
            // value reads back unchanged.
            encodedPoints[6 + 8 * i + 3] = (points[i].x & 0xff000000) >> 24;
            encodedPoints[6 + 8 * i + 4] = points[i].y & 0x000000ff;
            encodedPoints[6 + 8 * i + 5] = (points[i].y & 0x0000ff00) >> 8;
            encodedPoints[6 + 8 * i + 6] = (points[i].y & 0x00ff0000) >> 16;
            encodedPoints[6 + 8 * i + 7] = (points[i].y & 0xff000000) >> 24;
        }
        return encodedPoints;
    }

    /**
     * {@inheritDoc}
     */
    public final Object getElement(int index) {
        Point el = null;
        if (!isEmpty() && index >= 0 && index < size()) {
            final int cbElement = header.sizeEachElement;
            final int headerSize = ComplexHeader.HEADER_SIZE;
            // point값을 읽기 위한 인덱스.
            int idx = (index * cbElement) + headerSize;
            // Returns null when the header count promises more bytes than are present. The long
            // cast keeps idx + cbElement from overflowing.
            if (cbElement < 0 || (long) idx + cbElement > data.length) {
                return null;
            }
            // x, y 값을 만들기 위해 element 를 반씩 나눈다.
            int[] xLong = new int[cbElement/2];
            int[] yLong = new int[cbElement/2];
            System.arraycopy(data, idx, xLong, 0, cbElement/2);
            System.arraycopy(data, idx+cbElement/2, yLong, 0, cbElement/2);
            el = new Point(ByteUtil.combineBytes(xLong), ByteUtil.combineBytes(yLong));
        }

        return el;
    }

    /** The point at index; the same as getElement. */
    public final Object getPoint(int index) {
        return getElement(index);
    }
}
