package com.tf.show.doc.text;

public final class TextCodes {

	/**
	 * Converts character level.
	 * @param cl - character level in the file
	 * @return level code
	 */
	public static int toLevel(int cl) {
		// Any level not listed below, including 0 and 6, maps to 7.
		int level = 7;
        switch (cl) {
            case 1:
            case 7:
		            level = 1;
		            break;

            case 2:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
		            level = 2;
		            break;

            case 3:
		            level = 3;
		            break;

            case 4:
		            level = 4;
		            break;

            case 5:
		            level = 5;
		            break;

            default:
		            break;
		}
	
		return level;
	}

	/**
	 * Hash pair.
	 * @param fontID - font id
	 * @param type - font type
	 * @return hash pair
	 */
	public static int pairHash(int fontID, int type) {
		// The pair is hashed through its string form, so (1, 23) hashes "1::23". Distinct pairs
		// can still share a hash.
		return String.valueOf(fontID + "::" + type).hashCode();
	}

	/**
	 * Converts indent to paragraph alignment.
	 * @param indent - origin indent
	 * @return paragraph alignment code
	 */
	public static int toAlignment(int indent) {
		// Indents other than 0, 2, 4 and 6 keep alignment 2.
		int align = 2;
		switch(indent) {
		// Default comes first but only catches unlisted indents, since every case ends in break.
		default:
			break;
			
		case 2:
		case 4:
			align = 7;
			break;
			
		case 6:
		case 0:
			align = 1;
			break;
		}
	
		return align;
	}

}
