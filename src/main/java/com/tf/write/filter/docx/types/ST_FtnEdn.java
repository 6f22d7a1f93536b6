/*
 * Maps normal, separator, continuationSeparator and continuationNotice to the codes 0 to 3 in
 * declaration order.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumTypeParser;

public enum ST_FtnEdn {
	normal {
		@Override
		public final int getValue() {
			return 0;
		}
	},
	separator {
		@Override
		public final int getValue() {
			return 1;
		}
	},
	continuationSeparator {
		@Override
		public final int getValue() {
			return 2;
		}
	},
	continuationNotice {
		@Override
		public final int getValue() {
			return 3;
		}
	};
	
	public abstract int getValue();
	
	/**
	 * Hands normal, rather than null, to EnumTypeParser as the third argument.
	 */
	public static ST_FtnEdn parse(String value) {
		return EnumTypeParser.parse(ST_FtnEdn.class, value, normal);
	}
}
