/*
 * Maps five constants to integer codes through getValue. The enum has no parse method of its own.
 */
package com.tf.write.filter.docx.types;

public enum ST_PTabLeader {

    dot {
        @Override
        public final int getValue() {
            return 1;
        }
    },
    hyphen {
        @Override
        public final int getValue() {
            return 2;
        }
    },
    /**
     * middleDot returns 6 and no constant here returns 4 or 5, so the codes are not contiguous and
     * differ from ordinal().
     */
    middleDot {
        @Override
        public final int getValue() {
            return 6;
        }
    },
    none {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    underscore {
        @Override
        public final int getValue() {
            return 3;
        }
    };

    public abstract int getValue();
}
