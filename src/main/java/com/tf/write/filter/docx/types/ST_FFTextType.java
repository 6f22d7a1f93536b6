/*
 * Maps six keywords to the codes 0 to 5, and parses text through EnumTypeParser with null as the
 * third argument.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumTypeParser;

public enum ST_FFTextType {
	regular {
		public int getValue() {
			return 0;
		}
	},
	number {
		public int getValue() {
			return 1;
		}
	},
	date {
		public int getValue() {
			return 2;
		}
	},
	/**
	 * currentTime is declared before currentDate but takes code 4, while currentDate takes 3. Here
	 * ordinal() does not match getValue(), so read the code through getValue.
	 */
	currentTime {
		public int getValue() {
			return 4;
		}
	},
	currentDate {
		public int getValue() {
			return 3;
		}
	},
	calculated {
		public int getValue() {
			return 5;
		}
	};
	
	public abstract int getValue();
	
	public static ST_FFTextType parse(String str) {
		return EnumTypeParser.parse(ST_FFTextType.class, str, null);
	}
}
