package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Vertical Alignment of Run Text
 */
public enum ST_VerticalAlignRun {
    /**
     * Codes 0 to 2 follow declaration order.
     */
    baseline {
        @Override
        public final int getCode() {
            return 0;
        }
    },
    superscript {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    subscript {
        @Override
        public final int getCode() {
            return 2;
        }
    };


    /**
     * Returns vertical align from string.
     */
    public static ST_VerticalAlignRun parseVerticalAlignRun(String str) {
        // baseline, code 0, is the fallback value, so no null is passed as a default.
        return EnumParser.parse(ST_VerticalAlignRun.class, str, baseline);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
