/*
 * Gives the two page-border offset bases fixed codes, page 0 and text 1, and parse passes the
 * string with page as EnumParser's last argument.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

public enum ST_PageBorderOffset {

    page {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    text {
        @Override
        public final int getValue() {
            return 1;
        }
    };

    public static ST_PageBorderOffset parse(String s) {
        // page, code 0, is EnumParser's last argument here, rather than text.
        return EnumParser.parse(ST_PageBorderOffset.class, s, page);
    }

    public abstract int getValue();
}
