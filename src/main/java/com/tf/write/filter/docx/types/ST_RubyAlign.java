/*
 * Maps center, distributeLetter, distributeSpace, left and right to codes 0 to 4 through getValue,
 * in declaration order. The parse method resolves a string via EnumParser.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

public enum ST_RubyAlign {

    center {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    distributeLetter {
        @Override
        public final int getValue() {
            return 1;
        }
    },
    distributeSpace {
        @Override
        public final int getValue() {
            return 2;
        }
    },
    /**
     * left gets 3 because the codes follow declaration order here, not the left, center, right
     * order that ST_PTabAlignment uses.
     */
    left {
        @Override
        public final int getValue() {
            return 3;
        }
    },
    right {
        @Override
        public final int getValue() {
            return 4;
        }
    };

    public static ST_RubyAlign parse(String s) {
        // null is the third argument, unlike ST_SectionMark and ST_TabJc, which pass a constant.
        return EnumParser.parse(ST_RubyAlign.class, s, null);
    }

    public abstract int getValue();
}
