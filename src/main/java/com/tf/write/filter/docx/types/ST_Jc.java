/*
 * Maps ten keywords, left through thaiDistribute, to the codes 0 to 9 in declaration order, so for
 * each constant getValue equals ordinal(). Unlike several sibling enums, getValue is not final
 * here.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumTypeParser;

public enum ST_Jc {
	left {
		@Override
		public int getValue() {
			return 0;
		}
	},
	center {
		@Override
		public int getValue() {
			return 1;
		}
	},
	right {
		@Override
		public int getValue() {
			return 2;
		}
	},
	both {
		@Override
		public int getValue() {
			return 3;
		}
	},
	/**
	 * mediumKashida takes code 4 and comes before distribute and numTab. highKashida and
	 * lowKashida follow at 7 and 8, so the three kashida codes are not contiguous.
	 */
	mediumKashida {
		@Override
		public int getValue() {
			return 4;
		}
	},
	distribute {
		@Override
		public int getValue() {
			return 5;
		}
	},
	numTab {
		@Override
		public int getValue() {
			return 6;
		}
	},
	highKashida {
		@Override
		public int getValue() {
			return 7;
		}
	},
	lowKashida {
		@Override
		public int getValue() {
			return 8;
		}
	},
	thaiDistribute {
		@Override
		public int getValue() {
			return 9;
		}
	};

	public abstract int getValue();

	/**
	 * Passes left to EnumTypeParser as the third argument.
	 */
	public static ST_Jc parse(String value) {
		return EnumTypeParser.parse(ST_Jc.class, value, left);
	}
}
