/*
 * Maps pageBottom, beneathText, sectEnd and docEnd to the codes 0 to 3. sectEnd and docEnd share
 * codes 2 and 3 with the constants of the same names in ST_EdnPos.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumTypeParser;

public enum ST_FtnPos {
	pageBottom	{
		@Override
		public final int getValue() {
			return 0;
		}
	},
	beneathText	{
		@Override
		public final int getValue() {
			return 1;
		}
	},
	sectEnd	{
		@Override
		public final int getValue() {
			return 2;
		}
	},
	docEnd	{
		@Override
		public final int getValue() {
			return 3;
		}
	};
	
	public abstract int getValue();
	
	public static ST_FtnPos parse(String value) {
		return EnumTypeParser.parse(ST_FtnPos.class, value, null);
	}
}
