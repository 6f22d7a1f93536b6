/*
 * Names zoom types, coded by declaration position from none at 0 to textFit at 3, and parses a
 * string into one.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Zoom Type
 */
public enum ST_Zoom {
    none {
        @Override
        public final int getCode() {
            return 0;
        }
    },
    fullPage {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    bestFit {
        @Override
        public final int getCode() {
            return 2;
        }
    },
    textFit {
        @Override
        public final int getCode() {
            return 3;
        }
    };


    /**
     * Returns view zoom layout type from string.
     */
    public static ST_Zoom parseZoom(String str) {
        // null is passed as the third argument to EnumParser.
        return EnumParser.parse(ST_Zoom.class, str, null);
    }


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
