/*
 * Maps text, margin and page to the codes 1, 2 and 3, so each code is its ordinal plus one. parse
 * passes null as the third argument to EnumTypeParser.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumTypeParser;

public enum ST_HAnchor {
    text {
        public int getValue() {
            return 1;
        }
    },
    margin {
        public int getValue() {
            return 2;
        }
    },
    page {
        public int getValue() {
            return 3;
        }
    };

    public abstract int getValue();

    public static ST_HAnchor parse(String str) {
        return EnumTypeParser.parse(ST_HAnchor.class, str, null);
    }
}
