/*
 * Maps front to 0 and back to 1 through getValue, and parse resolves a string via EnumParser.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

public enum ST_PageBorderZOrder {

    front {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    back {
        @Override
        public final int getValue() {
            return 1;
        }
    };

    public static ST_PageBorderZOrder parse(String s) {
        // front is passed as the third argument, not null.
        return EnumParser.parse(ST_PageBorderZOrder.class, s, front);
    }

    public abstract int getValue();
}
