/*
 * Maps text and autoText to the codes 1 and 0, the opposite of declaration order, and parses
 * through EnumTypeParser with text as the third argument.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumTypeParser;

public enum ST_InfoTextType {
	text {
        public int getValue() {
            return 1;
        }
    },
    autoText {
        public int getValue() {
            return 0;
        }
    };

    public abstract int getValue();

    public static ST_InfoTextType parse(String value) {
        return EnumTypeParser.<ST_InfoTextType>parse(ST_InfoTextType.class, value, text);
    }
}
