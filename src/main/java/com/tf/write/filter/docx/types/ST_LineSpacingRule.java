/*
 * Maps auto, exact and atLeast to integer codes through getValue, and parse resolves a string to a
 * constant via EnumParser.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

public enum ST_LineSpacingRule {

    auto {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    /**
     * exact returns 2 while atLeast, declared after it, returns 1, so getValue and ordinal()
     * disagree for both and only getValue gives the code.
     */
    exact {
        @Override
        public final int getValue() {
            return 2;
        }
    },
    atLeast {
        @Override
        public final int getValue() {
            return 1;
        }
    };

    public static ST_LineSpacingRule parse(String s) {
        return EnumParser.parse(ST_LineSpacingRule.class, s, null);
    }

    public abstract int getValue();
}
