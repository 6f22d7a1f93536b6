/*
 * Names the frames a vertical position is measured from: margin, page, text and line. Each is
 * coded by declaration position, 0 to 3. parseVerticalAnchor passes page, code 1, as the third
 * argument to EnumParser.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Vertical Positioning Location
 */
public enum ST_VerticalAnchor {
    margin {
        @Override
        public final int getCode() {
            return 0;
        }
    },
    page {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    text {
        @Override
        public final int getCode() {
            return 2;
        }
    },
    line {
        @Override
        public final int getCode() {
            return 3; }
    };


    /**
     * Returns vertical align from string.
     */
    public static ST_VerticalAnchor parseVerticalAnchor(String str) {
        return EnumParser.parse(ST_VerticalAnchor.class, str, page);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
