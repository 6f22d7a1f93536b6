/*
 * Names six text flow directions. The first five are coded by declaration position, 0 to 4, and
 * the sixth reuses the last of those codes.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Text Flow Direction
 */
public enum ST_TextDirection {
    lrTb {
        @Override
        public final int getCode() {
            return 0;
        }
    },
    tbRl {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    btLr {
        @Override
        public final int getCode() {
            return 2;
        }
    },
    lrTbV {
        @Override
        public final int getCode() {
            return 3;
        }
    },
    tbRlV {
        @Override
        public final int getCode() {
            return 4;
        }
    },
    /**
     * tbLrV returns 4, the same code as tbRlV, so a number from getCode cannot be mapped back to a
     * single constant. Compare the enum constants themselves when the two must be told apart.
     */
    tbLrV {
        @Override
        public final int getCode() {
            return 4;
        }
    };


    /**
     * Returns text direction from string.
     */
    public static ST_TextDirection parseTextDirection(String str) {
        // null, not a constant, is passed as the third argument to EnumParser.
        return EnumParser.parse(ST_TextDirection.class, str, null);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
