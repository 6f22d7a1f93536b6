/*
 * Maps Default, eastAsia and cs to string values instead of integer codes. eastAsia yields
 * "fareast", so for that constant getStringValue and toString give different text.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumTypeParser;

public enum ST_Hint {
	Default {
		@Override
		public final String getStringValue() {
			return "default";
		}

	},
	eastAsia {
		@Override
		public final String getStringValue() {
			return "fareast";
		}
	},
	cs {
		@Override
		public final String getStringValue() {
			return "cs";
		}
	};

	public abstract String getStringValue();

	public static ST_Hint parse(String value) {
		return EnumTypeParser.parse(ST_Hint.class, value, Default);
	}
	
	/**
	 * Java does not allow a constant named default, so toString supplies the lowercase keyword.
	 * The other constants print their own names.
	 */
	@Override
	public String toString() {
		if(this == Default) {
		    return "default";
		} else {
		    return super.toString();
		}
	}
}
