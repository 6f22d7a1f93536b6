/*
 * Names the unit kinds a table width can carry. Their codes do not follow declaration order: nil
 * is 0, pct 1, dxa 2 and auto 3.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Table Width Type
 */
public enum ST_TblWidth {
    auto {
        @Override
        public final int getCode() {
            return 3;
        }
    },
    dxa {
        @Override
        public final int getCode() {
            return 2;
        }
    },
    nil {
        @Override
        public final int getCode() {
            return 0;
        }
    },
    pct {
        @Override
        public final int getCode() {
            return 1;
        }
    };


    /**
     * Returns table width type from string.
     */
    public static ST_TblWidth parseTblWidth(String str) {
        // dxa, whose code is 2, is passed as the third argument to EnumParser.
        return EnumParser.parse(ST_TblWidth.class, str, dxa);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();
}
