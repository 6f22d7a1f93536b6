/*
 * Gives left, center and right fixed integer codes through getValue. The enum has no parse method.
 */
package com.tf.write.filter.docx.types;

public enum ST_PTabAlignment {

    /**
     * center is declared first yet returns 1, while left returns 0 and right returns 2.
     */
    center {
        @Override
        public final int getValue() {
            return 1;
        }
    },
    left {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    right {
        @Override
        public final int getValue() {
            return 2;
        }
    };

    public abstract int getValue();
}
