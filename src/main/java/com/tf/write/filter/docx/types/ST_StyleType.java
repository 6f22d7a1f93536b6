/*
 * Maps paragraph, character, table and numbering to integer codes via getValue. The parse method
 * resolves a string via EnumParser, passing paragraph as the third argument.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

public enum ST_StyleType {

    paragraph {
        @Override
        public final int getValue() {
            return 1;
        }
    },
    /**
     * character is declared second but returns 0, and paragraph returns 1, so getValue differs
     * from ordinal() for the first two constants.
     */
    character {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    table {
        @Override
        public final int getValue() {
            return 2;
        }
    },
    numbering {
        @Override
        public final int getValue() {
            return 3;
        }
    };

    public static ST_StyleType parse(String s) {
        return EnumParser.parse(ST_StyleType.class, s, paragraph);
    }

    public abstract int getValue();
}
