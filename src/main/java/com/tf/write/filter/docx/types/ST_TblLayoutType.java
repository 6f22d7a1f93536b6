package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Table Layout Type
 */
public enum ST_TblLayoutType {
    /**
     * fixed is 1 and autofit is 0, the reverse of declaration order.
     */
    fixed {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    autofit {
        @Override
        public final int getCode() {
            return 0;
        }
    };


    /**
     * Returns table layout types from string.
     */
    public static ST_TblLayoutType parseTblLayoutType(String str) {
        // autofit, code 0, is passed as the fallback value.
        return EnumParser.parse(ST_TblLayoutType.class, str, autofit);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
