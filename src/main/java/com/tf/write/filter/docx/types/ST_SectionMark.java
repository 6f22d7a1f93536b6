/*
 * Maps nextPage, nextColumn, continuous, evenPage and oddPage to codes 0 through 4 via getValue,
 * in declaration order. The parse method resolves a string via EnumParser.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

public enum ST_SectionMark {

    nextPage {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    nextColumn {
        @Override
        public final int getValue() {
            return 1;
        }
    },
    /**
     * continuous is 2 here while ST_RestartNumber.continuous is 0, so codes from different enums
     * cannot be compared with each other.
     */
    continuous {
        @Override
        public final int getValue() {
            return 2;
        }
    },
    evenPage {
        @Override
        public final int getValue() {
            return 3;
        }
    },
    oddPage {
        @Override
        public final int getValue() {
            return 4;
        }
    };

    public static ST_SectionMark parse(String s) {
        // nextPage is passed as the third argument, and it is also the constant with code 0.
        return EnumParser.parse(ST_SectionMark.class, s, nextPage);
    }

    public abstract int getValue();
}
