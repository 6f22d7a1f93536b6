package com.tf.drawing.filter;

import java.util.Arrays;

/**
 * 자식 레코드를 가지지 않는 {@link MRecord} 이다.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MAtom extends MRecord implements Cloneable {
	/**
	 * 
	 * @param header
	 */
    public MAtom(final MHeader header) {
		super(header);
	}

    /**
     * Atom의 byte 데이터를 담고있는 배열이다.
     * 즉 이 Atom은 header와 데이터를 의미하는데, 해더를 제외하고 payload 데이터들만
     * 유효한 값을 가진다.
     */
    public int[] data;
	
	/** offset */
    private int offset = 0;
    
	/**
	 * Reads a little-endian short at the current offset and moves the offset by 2. The offset
	 * starts at 0 and only reset moves it back.
	 */
	public final int readShort() {
    	int s = ByteUtil.readShortAt(data, offset);
    	offset += 2;
    	return s;
    }

    /**
     * Resets the read position to the given offset.
	 * @param offset
	 */
	public final void reset(int offset) {
		this.offset = offset;
	}

	public final int readInt() {
    	int s = ByteUtil.readIntAt(data, offset);
    	offset += 4;
    	return s;
    }
	
    /**
     * @return - {@link Long}
     */
    public final long readLong() {
        // Reads four bytes as a non-negative value and moves the offset by 4, the same as readInt.
        long l = ByteUtil.readLong(data, offset);
        offset += 4;
        return l;
    }
    
    public Object clone() {
        final MHeader h = (MHeader)getHeader().clone();
        final MAtom ma = new MAtom(h);
        // Copies recLen entries from index 0, so data must hold at least recLen entries or
        // arraycopy throws. The read offset is not copied and is 0 in the clone.
        final int length = (int)this.getRecLen();
        final int[] cloneData = new int[length];
        System.arraycopy(this.data, 0, cloneData, 0, length);
        ma.data = cloneData;

        return ma;
    }

    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MAtom other = (MAtom)obj;
        if (!Arrays.equals(this.data, other.data)) {
            return false;
        }
        // The read position is part of equality, so atoms with equal data differ after different
        // reads.
        if (this.offset != other.offset) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + Arrays.hashCode(this.data);
        result = prime * result + this.offset;
        return result;
    }
}
