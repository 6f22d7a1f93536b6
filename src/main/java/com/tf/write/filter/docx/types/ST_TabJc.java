/*
 * Maps seven constants (clear, left, center, right, decimal, bar and num) to integer codes through
 * getValue. The parse method resolves a string via EnumParser with left as its third argument.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

public enum ST_TabJc {

    /**
     * clear is declared first but returns 6, the highest code. The rest run from left 0 to num 5,
     * so each of their codes equals ordinal() minus one, for example decimal has ordinal 4 and
     * code 3.
     */
    clear {
        @Override
        public final int getValue() {
            return 6;
        }
    },
    left {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    center {
        @Override
        public final int getValue() {
            return 1;
        }
    },
    right {
        @Override
        public final int getValue() {
            return 2;
        }
    },
    decimal {
        @Override
        public final int getValue() {
            return 3;
        }
    },
    bar {
        @Override
        public final int getValue() {
            return 4;
        }
    },
    num {
        @Override
        public final int getValue() {
            return 5;
        }
    };

    public static ST_TabJc parse(String s) {
        return EnumParser.parse(ST_TabJc.class, s, left);
    }

    public abstract int getValue();
}
