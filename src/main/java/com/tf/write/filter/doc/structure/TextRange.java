/*
 * Describes text stored one or two bytes per character from base, and converts between byte
 * positions and character indexes.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;

public final class TextRange {
	public short type;
	public boolean wide;
	public short start;
	public short end;
	public short row;
	public short col;
	public int base;
	public int limit;
	public int cpStart;
	public int cpEnd;

	/**
	 * 바이트단위 위치를 문자위치로 환산한다.
	 * 
	 * @param pos file에서의 위치
	 * @return 문자위치
	 */
 	public final int toIndex(int pos) {
		// Example: with wide set and base 1024, position 1034 gives index 5, and toPos(5) gives
		// 1034 back.
		return wide ? ((pos - base) / 2) : (pos - base);
	}
	

	/**
	 * 문자위치를 바이트단위 위치로 환산한다.
	 */
	public final int toPos(int index) {
		return wide ? (base + (index << 1)) : (base + index);
	}

	/**
	 * Only type 0 is valid; type 1 is rejected silently and any other type is also reported when
	 * FilterTrace.DEBUG is set.
	 */
	public final boolean isValid() {
		boolean valid = true;
		if (type != 0) {
			if (type == 1) {
				valid = false;
			} else {
				if (FilterTrace.DEBUG) {
					FilterTrace.checkMessageTrace(false, "값이 적절하지 않습니다.", true);
				}
				valid = false;
			}
		}
		return valid;
	}
 
	/**
	 * Tests cp against base and limit, not cpStart and cpEnd.
	 */
	public final boolean contains(int cp) {
		return cp >= base && cp < limit;
	}
}
