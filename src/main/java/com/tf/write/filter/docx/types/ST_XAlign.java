/*
 * Names horizontal alignment locations, coded by declaration position 0 to 4, and parses a string
 * into one of them.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Horizontal Alignment Location
 */
public enum ST_XAlign {
    left {
        @Override
        public final int getCode() {
            return 0;
        }
    },
    center {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    right {
        @Override
        public final int getCode() {
            return 2;
        }
    },
    /**
     * inside and outside follow left, center and right and take codes 3 and 4.
     */
    inside {
        @Override
        public final int getCode() {
            return 3;
        }
    },
    outside {
        @Override
        public final int getCode() {
            return 4;
        }
    };


    /**
     * Returns horizontal align from string.
     */
    public static ST_XAlign parseXAlign(String str) {
        // null is passed as the third argument to EnumParser.
        return EnumParser.parse(ST_XAlign.class, str, null);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
