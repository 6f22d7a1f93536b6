/*
 * Reads the positioning options 911 to 914 and the flag word 959 from an MsofbtOPT as ints,
 * replacing a -1 result from getOptionValue with a fixed default: 0 for both relations and for the
 * flags, and 2 for both alignments. The two flag getters test bit 9 and bit 15 of that word.
 */
package com.tf.write.filter.doc.drawing;

import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.util.BitUtil;

/**
 * MsofbtOPT에서 위치 관련 속성값을 읽는 클래스.
 */
public final class OptReader {

	public static final int getHorizontalRelation(MsofbtOPT opt) {
		int result = (int)opt.getOptionValue(911L);
		if(result == -1) {
			result = 0;
		}
		return result;
	}

	public static final int getHorizontalAlignment(MsofbtOPT opt) {
		int result = (int)opt.getOptionValue(912L);
		if(result == -1) {
			result = 2;
		}
		return result;
	}
	
	public static final int getVerticalRelation(MsofbtOPT opt) {
		int result = (int)opt.getOptionValue(913L);
		if(result == -1) {
			result = 0;
		}
		return result;
	}

	public static final int getVerticalAlignment(MsofbtOPT opt) {
		int result = (int)opt.getOptionValue(914L);
		if(result == -1) {
			result = 2;
		}		
		return result;
	}

	public static final int getFlagHorizontal(MsofbtOPT opt) {
        int flags = getFlagsValue(opt);
        return BitUtil.testBit(flags, 9);
	}
	
	public static final int getFlagVertical(MsofbtOPT opt) {
        int flags = getFlagsValue(opt);
        return BitUtil.testBit(flags, 15);
	}
	
	private static int getFlagsValue(MsofbtOPT opt) {
		// A -1 flags value becomes 0, so both flag getters then test bits of zero.
		int result = (int)opt.getOptionValue(959L);
		if(result == -1) {
			result = 0;
		}
		return result;
	}
}
