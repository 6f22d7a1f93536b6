package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Vertical Positioning Base Location
 */
public enum ST_VAnchor {
    /**
     * Codes start at 1; no constant has code 0, so 0 never comes from this enum.
     */
    text {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    margin {
        @Override
        public final int getCode() {
            return 2;
        }
    },
    page {
        @Override
        public final int getCode() {
            return 3;
        }
    };


    /**
     * Returns vertical pos anchor from string.
     */
    public static ST_VAnchor parseVAnchor(String str) {
        // The fallback is null, so callers may receive null rather than a constant.
        return EnumParser.parse(ST_VAnchor.class, str, null);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

    // This list represents all the possibilities of the vertical alignment reference for drawn objects
}
