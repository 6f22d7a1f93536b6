/*
 * Maps margin, page, text and Char to the codes 0 to 3 in declaration order. These codes differ
 * from ST_HAnchor, where text, margin and page take 1 to 3.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumTypeParser;

public enum ST_HorizontalAnchor {
	margin	{

		@Override
		public final int getValue() {
			return 0;
		}

	},
	page	{

		@Override
		public final int getValue() {
			return 1;
		}
	},
	text	{

		@Override
		public final int getValue() {
			return 2;
		}
	},
	Char	{

		@Override
		public final int getValue() {
			return 3;
		}
	};

	public abstract int getValue();
	
	public static ST_HorizontalAnchor parse(String value) {
		// Hands page to EnumTypeParser as the third argument.
		return EnumTypeParser.parse(ST_HorizontalAnchor.class, value, page);
	}
	
	/**
	 * char is a Java keyword, so the constant is spelled Char and toString returns the lowercase
	 * form; other constants print their names.
	 */
	@Override
	public String toString() {
		if(this == Char) {
		    return "char";
		} else {
		    return super.toString();
		}
	}
}
