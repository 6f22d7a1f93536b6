/*
 * offsetFor picks one of four four-entry offset tables by code page, with 932 and 10001 sharing
 * one and 949 and 10003 sharing another; any other code gives -1, and index must be 0 to 3.
 */
package com.tf.write.filter.rtf.util;

public final class DbcsLeadByteTable {
	private static final int koreanOffsets[] = {
	41, 42, 43, 44
	};
	private static final int gbkOffsets[] = {
	37, 38, 39, 40
	};
	private static final int big5Offsets[] = {
	33, 34, 35, 36
	};
	private static final int shiftJisOffsets[] = {
	10, 11, 16, 17
	};

	public static final int offsetFor(int index, int code) {
		int result;
		switch(code) {
		case 932:
		case 10001:
			result = shiftJisOffsets[index];
			break;

		case 936:
			result = gbkOffsets[index];
			break;

		case 949:
		case 10003:
			result = koreanOffsets[index];
			break;

		case 950:
			result = big5Offsets[index];
			break;

		default:
			result = -1;
			break;
		}
		return result;
	}

}
