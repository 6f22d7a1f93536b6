/*
 * Maps sixteen colour keywords, plus none, to integer codes. The colours take 1 to 16 in
 * declaration order, black 1 through lightGray 16, and none takes 0.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumTypeParser;

public enum ST_HighlightColor {
	black	{
		@Override
		public final int getValue() {
			return 1;
		}
	},
	blue	{
		@Override
		public final int getValue() {
			return 2;
		}
	},
	cyan	{
		@Override
		public final int getValue() {
			return 3;
		}
	},
	green	{
		@Override
		public final int getValue() {
			return 4;
		}
	},
	magenta	{
		@Override
		public final int getValue() {
			return 5;
		}
	},
	red	{
		@Override
		public final int getValue() {
			return 6;
		}
	},
	yellow	{
		@Override
		public final int getValue() {
			return 7;
		}
	},
	white	{
		@Override
		public final int getValue() {
			return 8;
		}
	},
	darkBlue	{
		@Override
		public final int getValue() {
			return 9;
		}
	},
	darkCyan	{
		@Override
		public final int getValue() {
			return 10;
		}
	},
	darkGreen	{
		@Override
		public final int getValue() {
			return 11;
		}
	},
	darkMagenta	{
		@Override
		public final int getValue() {
			return 12;
		}
	},
	darkRed	{
		@Override
		public final int getValue() {
			return 13;
		}
	},
	darkYellow	{
		@Override
		public final int getValue() {
			return 14;
		}
	},
	darkGray	{
		@Override
		public final int getValue() {
			return 15;
		}
	},
	lightGray	{
		@Override
		public final int getValue() {
			return 16;
		}
	},
	/**
	 * none is declared last yet has code 0, so its ordinal is 16. For every colour, ordinal() is
	 * one less than the code: black has ordinal 0 and code 1. Callers that need the code must use
	 * getValue, not ordinal.
	 */
	none	{
		@Override
		public final int getValue() {
			return 0;
		}
	};
	
	public abstract int getValue();
	
	/**
	 * Passes null, not none, to EnumTypeParser as the third argument, so none is not used here in
	 * place of a value.
	 */
	public static ST_HighlightColor parse(String value) {
		return EnumTypeParser.parse(ST_HighlightColor.class, value, null);
	}
}
