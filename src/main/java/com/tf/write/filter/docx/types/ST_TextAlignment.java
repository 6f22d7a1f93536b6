/*
 * Lists the text alignment values top, center, baseline, bottom and auto, each coded by its
 * declaration position from 0 to 4.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Text Alignment Definition
 */
public enum ST_TextAlignment {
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
    baseline {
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
    auto {
        @Override
        public final int getCode() {
            return 4;
        }
    };


    /**
     * Returns text alignment from string.
     */
    public static ST_TextAlignment parseTextAlignment(String str) {
        // null is passed as the third argument here, whereas parsers such as parseTabTlc and
        // parseTblWidth pass one of their own constants.
        return EnumParser.parse(ST_TextAlignment.class, str, null);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
