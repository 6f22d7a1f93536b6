/*
 * Lists wrapping types for group shapes, with codes that follow no order: square 1, tight 2,
 * through 5, topAndBottom 6 and none -1.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Group Shape Wrapping Definition
 */
public enum ST_WrapType {
    topAndBottom {
        @Override
        public final int getCode() {
            return 6;
        }
    },
    square {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    /**
     * none returns -1, the only negative code here, and no constant in this enum returns 0, 3 or
     * 4.
     */
    none {
        @Override
        public final int getCode() {
            return -1;
       }
    },
    tight {
        @Override
        public final int getCode() {
            return 2;
        }
    },
    through {
        @Override
        public final int getCode() {
            return 5;
        }
    };


    /**
     * Returns wrapping type from string.
     */
    public static ST_WrapType parseWrapType(String str) {
        // null is passed as the third argument to EnumParser.
        return EnumParser.parse(ST_WrapType.class, str, null);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
