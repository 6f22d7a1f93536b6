package com.tf.write.model;

/**
 * 기본 배열에 gap 을 두어 추가/ 삭제에 필요한 메서드를 지원한다.<br>
 * 삭제된 공간은 gap 으로 남겨 재활용 한다.<br>
 * 
 */
abstract class GapBuffer {
    protected Object array;

    protected int g0;

    protected int g1;

    public GapBuffer() {
        this(10);
    }

    public GapBuffer(int initialLength) {
        array = allocateArray(initialLength);
        g0 = 0;
        // An empty buffer is all gap: g0 = 0 and g1 = capacity.
        g1 = initialLength;
    }

    /**
     * 주어진 offset 부터 length 만큼 삭제를 처리한다. 부분 삭제가 일어 날때 내부 버퍼 그대로 공간을 두면서 재활용 되도록 수행한다.
     */
    private void removeAt(int offset, int length) {
        if (length != 0) {
            int end = offset + length;
            // d is the new gap width: the old gap plus the removed elements.
            int d = (g1 - g0) + length;

            if (end <= g0) {
                /*  G0: 5
                 *  G1: 15
                 *  +-----------------------------+
                 *  |  0   1  2  3  4 | _  _ ... _ | 5  6  7 ... 
                 *  +-----------------------------+
                 *  
                 *  G0: 2
                 *  G1: 15
                 *  +-----------------------------+
                 *  |  0  1 | _  _ ... _ | 2  3  4... 
                 *  +-----------------------------+
                 */
                if (g0 != end) {
                    moveGap(end);
                }
                // With the gap starting at end, shrinking g0 by length turns the removed elements
                // into gap.
                setGapStart(g0 - length);
            } else if (offset >= g0) {
                if (g0 != offset) {
                    moveGap(offset);
                }
                // The gap now starts at offset, so extending its end by length swallows the
                // removed elements after it.
                setGapEnd(g0 + d);
            } else {
                // The removal straddles the gap. g0 must be set first because setGapEnd reads the
                // new g0, giving offset + old gap + length.
                setGapStart(offset);
                setGapEnd(g0 + d);
            }
        }
    }

    /**
     * 주어진 offset 부터 rmSize 개의 요소를 target 의 앞 targetLen 개 요소로 바꾼다.
     */
    protected final void replaceRange(int offset, int rmSize, Object target, int targetLen) {
        if (targetLen == 0) {
            removeAt(offset, rmSize);
        } else {
            if (rmSize > targetLen) {
                // handle deletion of extra items
                removeAt(offset + targetLen, rmSize - targetLen);
            } else {
                int growSize = targetLen - rmSize;
                int index = offset + rmSize;
                int gapSize = g1 - g0;
                if (growSize == 0) {
                    // replacing over only
                    //
                    // If after the gap, need to adjust the offset.
                    if (index > g0) {
                        index += gapSize;
                    }
                } else {
                    // The gap moves to the end of the replaced range, so new items fill its start.
                    moveGap(index);
                    // Growing on equality too keeps at least one free slot after the insert.
                    if (growSize >= gapSize) {
                        // need to grow the array
                        reallocate(capacity() - gapSize + growSize);
                        gapSize = g1 - g0;
                    }
                    g0 += growSize;
                }
                System.arraycopy(target, rmSize, array, index, growSize);
                targetLen = rmSize;
            }
            // The leading items overwrite the slots being replaced at offset.
            System.arraycopy(target, 0, array, offset, targetLen);
        }
    }

    protected abstract int capacity();

    /**
     * 배열을 생성한다. 배열의 종류를 가릴 수 있도록 추상 메소드로 구성한다.
     */
    protected abstract Object allocateArray(int len);

    /**
     * Reallocates the array with a capacity derived from newSize, keeping
     * the data before the gap in place and moving the data after the gap
     * to the end of the new array. The gap start does not move.
     *
     * @param newSize the new size for the buffer.
     */
    protected void reallocate(int newSize) {
        int oldCapacity = capacity();
        int oldGapEnd = g1;
        int oldUpper = oldCapacity - oldGapEnd;
        int newLength = newCapacity(newSize);
        // Data after the gap moves to the end of the new array. For example, capacity 10, g1 5,
        // newSize 10 gives length 22 and g1 17.
        int newGapEnd = newLength - oldUpper;
        Object newArray = allocateArray(newLength);
        // keep first part of array
        System.arraycopy(array, 0, newArray, 0, Math.min(newLength, capacity()));

        // keep last part of array.
        array = newArray;
        g1 = newGapEnd;
        if (oldUpper != 0) {
            System.arraycopy(array, oldGapEnd, array, newGapEnd, oldUpper);
        }
    }

    int newCapacity(int minCapacity) {
        // Doubles with slack (10 gives 22), so repeated single inserts rarely reallocate.
        return (minCapacity + 1) * 2;
    }

    /**
     * Move the gap to a new location, without adjusting its
     * size/populated areas. This should be
     * called prior to adding elements at the point the gap
     * will be moved to.
     *
     * @param newGapStart the new location for the gap.
     */
    protected void moveGap(int newGapStart) {
        if (newGapStart == g0) {
            return;
        }

        int oldGapStart = g0;
        int deltaSize = newGapStart - oldGapStart;
        int oldGapEnd = g1;
        int newGapEnd = oldGapEnd + deltaSize;
        g0 = newGapStart;
        g1 = newGapEnd;

        // Moving right pulls elements from after the gap to before it; moving left does the
        // reverse. The gap width never changes.
        if (deltaSize > 0) {
            System.arraycopy(array, oldGapEnd, array, oldGapStart, deltaSize);
        } else if (deltaSize < 0) {
            System.arraycopy(array, newGapStart, array, newGapEnd, -deltaSize);
        }
    }

    /**
     * Sets the gap start without touching the data.
     *
     * @param g0 New gap start position.
     */
    protected void setGapStart(int g0) {
        this.g0 = g0;
    }

    /**
     * Sets the gap end without touching the data.
     * 
     * @param g1
     *            New gap end position.
     */
    protected void setGapEnd(int g1) {
        this.g1 = g1;
    }
}
