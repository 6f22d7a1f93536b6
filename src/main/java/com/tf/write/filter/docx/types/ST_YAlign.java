/*
 * Names vertical alignment locations and parses a string into one of them. inline takes code 0,
 * ahead of top, center, bottom, inside and outside, which take codes 1 to 5 in declaration order.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Vertical Alignment Location
 */
public enum ST_YAlign {
    inline {
        @Override
        public final int getCode() {
            return 0;
        }
    },
    top {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    center {
        @Override
        public final int getCode() {
            return 2;
        }
    },
    bottom {
        @Override
        public final int getCode() {
            return 3;
        }
    },
    inside {
        @Override
        public final int getCode() {
            return 4;
        }
    },
    outside {
        @Override
        public final int getCode() {
            return 5; 
        }
    };


    /**
     * Returns vertical align from string.
     */
    public static ST_YAlign parseYAlign(String str) {
        // null, not a constant, is passed as the third argument to EnumParser.
        return EnumParser.parse(ST_YAlign.class, str, null);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
