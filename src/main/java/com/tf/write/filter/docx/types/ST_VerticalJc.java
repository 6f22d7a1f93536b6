package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Vertical Alignment on page
 */
public enum ST_VerticalJc {
    top {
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
    /**
     * both is 3 and bottom is 2, so for these two getCode differs from ordinal().
     */
    both {
        @Override
        public final int getCode() {
            return 3;
        }
    },
    bottom {
        @Override
        public final int getCode() {
            return 2;
        }
    };


    /**
     * Returns vertical alignment on page from string.
     */
    public static ST_VerticalJc parseVerticalJc(String str) {
        // The fallback is null, so callers may receive null instead of a constant.
        return EnumParser.parse(ST_VerticalJc.class, str, null);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
