/*
 * Maps even, Default and first to the codes 2, 1 and 4. These codes follow neither declaration
 * order nor a step of one. parse passes Default as the third argument.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumTypeParser;

public enum ST_HdrFtr {
	even {
		@Override
		public final int getValue() {
			return 2;
		}
	},
	Default {
		@Override
		public final int getValue() {
			return 1;
		}
	},
	first {
		@Override
		public final int getValue() {
			return 4;
		}
	};

	public abstract int getValue();

	public static ST_HdrFtr parse(String value) {
		return EnumTypeParser.parse(ST_HdrFtr.class, value, Default);
	}

	/**
	 * A constant cannot be named default, because that is a Java keyword. toString therefore
	 * returns that lowercase text for Default and the plain constant name for the others.
	 */
	@Override
	public String toString() {
		if (this == Default) {
			return "default";
		} else {
			return super.toString();
		}
	}
}
