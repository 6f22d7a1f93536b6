/*
 * Maps auto, exact and atLeast to the codes 2, 1 and 0, the reverse of declaration order. parse
 * passes auto as the third argument to EnumTypeParser.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumTypeParser;

public enum  ST_HeightRule {
	auto {
		public int getValue() {
			return 2;
		}
	},
	exact {
		public int getValue() {
			return 1;
		}
	},
	atLeast {
		public int getValue() {
			return 0;
		}
	};
	
	public abstract int getValue();
	
	public static ST_HeightRule parse(String value) {
		return EnumTypeParser.parse(ST_HeightRule.class, value, auto);
	}
}
