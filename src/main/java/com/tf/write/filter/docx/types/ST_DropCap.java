/*
 * Maps the keywords none, drop and margin to the integer codes 0, 1 and 2, in declaration order,
 * and parses text through EnumTypeParser with null as the third argument.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumTypeParser;

public enum ST_DropCap {
	none {
		@Override
		public final int getValue() {
			return 0;
		}
	},
	drop {
		@Override
		public final int getValue() {
			return 1;
		}
	},
	margin {
		@Override
		public final int getValue() {
			return 2;
		}
	};

	public abstract int getValue();
	
	public static ST_DropCap parse(String value) {
		return EnumTypeParser.parse(ST_DropCap.class, value, null);
	}
}
