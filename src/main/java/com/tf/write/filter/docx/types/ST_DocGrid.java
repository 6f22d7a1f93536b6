/*
 * Enumerates document grid modes with integer codes, and fromString resolves text through
 * EnumLookup with Default as the fallback.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumLookup;

public enum ST_DocGrid {
    Default {
        @Override
        public final int getValue() {
            return 0;
        }

        // Returns the lowercase spelling because default is a Java keyword and cannot name the
        // constant.
        public String toString() {
            return "default";
        }
    },
    lines {
        @Override
        public final int getValue() {
            return 2;
        }
    },
    linesAndChars {
        @Override
        public final int getValue() {
            return 1;
        }
    },
    snapToChars {
        @Override
        public final int getValue() {
            return 3;
        }
    };

    /**
     * Codes skip declaration order: lines returns 2 while linesAndChars returns 1.
     */
    public abstract int getValue();

    public static ST_DocGrid fromString(String string) {
        return EnumLookup.lookup(ST_DocGrid.class, string, ST_DocGrid.Default);
    }
}
