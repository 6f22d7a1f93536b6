package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Table Overlap Property
 */
public enum ST_TblOverlap {
    /**
     * never is 1 and overlap is 0, the reverse of declaration order.
     */
    never {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    overlap {
        @Override
        public final int getCode() {
            return 0;
        }
    };


    /**
     * Returns table overlap pos from string.
     */
    public static ST_TblOverlap parseTblOverlap(String str) {
        // never is passed as the fallback, not the zero-code overlap.
        return EnumParser.parse(ST_TblOverlap.class, str, never);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
