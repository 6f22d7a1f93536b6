/*
 * Maps begin, separate and end to the codes 0, 1 and 2, matching declaration order, and parses
 * text through EnumTypeParser with null as the third argument.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumTypeParser;

public enum ST_FldCharType {
    begin {
        public int getValue() {
            return 0;
        }
    },
    separate {
        public int getValue() {
            return 1;
        }
    },
    end {
        public int getValue() {
            return 2;
        }
    };

    public abstract int getValue();

    public static ST_FldCharType parse(String str) {
        return EnumTypeParser.parse(ST_FldCharType.class, str, null);
    }
}
