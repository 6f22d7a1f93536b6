/*
 * Gives the two page orientations fixed codes, portrait 0 and landscape 1, matching declaration
 * order, and parse passes the string with portrait as EnumParser's last argument.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

public enum ST_PageOrientation {

    portrait {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    landscape {
        @Override
        public final int getValue() {
            return 1;
        }
    };

    public static ST_PageOrientation parse(String s) {
        // portrait, code 0, is EnumParser's last argument here, rather than landscape.
        return EnumParser.parse(ST_PageOrientation.class, s, portrait);
    }

    public abstract int getValue();
}
