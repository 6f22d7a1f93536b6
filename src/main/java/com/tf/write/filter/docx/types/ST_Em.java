/*
 * Maps five keywords, none through underDot, to the codes 0 to 4 in declaration order. parse turns
 * text into a constant through EnumTypeParser, with null as the third argument.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumTypeParser;

public enum ST_Em {
	none {
		@Override
		public final int getValue() {
			return 0;
		}
	},
	dot {
		@Override
		public final int getValue() {
			return 1;
		}
	},
	comma {
		@Override
		public final int getValue() {
			return 2;
		}
	},
	circle {
		@Override
		public final int getValue() {
			return 3;
		}
	},
	underDot {
		@Override
		public final int getValue() {
			return 4;
		}
	};
	
	public abstract int getValue();
	
	public static ST_Em parse(String str){
		return EnumTypeParser.parse(ST_Em.class, str, null);
	}
}
