/*
 * Gives indent code 0 and margin code 1 through getValue, matching their ordinals. No parse method
 * is defined.
 */
package com.tf.write.filter.docx.types;

public enum ST_PTabRelativeTo {

    indent {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    margin {
        @Override
        public final int getValue() {
            return 1;
        }
    };

    public abstract int getValue();
}
