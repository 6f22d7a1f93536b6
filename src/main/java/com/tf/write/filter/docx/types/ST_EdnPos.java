/*
 * Maps sectEnd and docEnd to the codes 2 and 3. The codes start at 2, so for each constant
 * getValue differs from ordinal().
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumTypeParser;

public enum ST_EdnPos {
	sectEnd {
		@Override
		public final int getValue() {
			return 2;
		}
	},
	docEnd {
		@Override
		public final int getValue() {
			return 3;
		}
	};
	
	public abstract int getValue();
	
	public static ST_EdnPos parse(String str){
		return EnumTypeParser.<ST_EdnPos>parse(ST_EdnPos.class, str, null);
	}
}
