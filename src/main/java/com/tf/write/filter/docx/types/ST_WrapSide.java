package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Floated Object Text Wrapping Location
 */
public enum ST_WrapSide {
    /**
     * Codes 0 to 3 follow declaration order.
     */
    both {
        @Override
        public final int getCode() {
            return 0;
        }
    },
    left {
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
    largest {
        @Override
        public final int getCode() {
            return 3;
        }
    };


    /**
     * Returns text wrapping side from string.
     */
    public static ST_WrapSide parseWrapSide(String str) {
        // The fallback is null, so callers may receive null instead of both.
        return EnumParser.parse(ST_WrapSide.class, str, null);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
