/*
 * Maps allPages, firstPage and notFirstPage to codes 0 to 2 through getValue, and parse resolves a
 * string via EnumParser.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

public enum ST_PageBorderDisplay {

    allPages {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    firstPage {
        @Override
        public final int getValue() {
            return 1;
        }
    },
    notFirstPage {
        @Override
        public final int getValue() {
            return 2;
        }
    };

    public static ST_PageBorderDisplay parse(String s) {
        // allPages is passed as the third argument, whereas ST_LevelSuffix and several other enums
        // pass null.
        return EnumParser.parse(ST_PageBorderDisplay.class, s, allPages);
    }

    public abstract int getValue();
}
