/*
 * Lists document view layouts, coded by declaration position from none at 0 to web at 5, and
 * parses a string into one of them.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * View Type Layout
 */
public enum ST_View {
    /**
     * none comes first and is coded 0, so ordinal() and getCode agree for every constant in this
     * enum.
     */
    none {
        @Override
        public final int getCode() {
            return 0;
        }
    },
    print {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    outline {
        @Override
        public final int getCode() {
            return 2;
        }
    },
    masterPages {
        @Override
        public final int getCode() {
            return 3;
        }
    },
    normal {
        @Override
        public final int getCode() {
            return 4;
        }
    },
    web {
        @Override
        public final int getCode() {
            return 5;
        }
    };


    /**
     * Returns view layout type from string.
     */
    public static ST_View parseView(String str) {
        // null is passed as the third argument to EnumParser rather than a constant of this enum.
        return EnumParser.parse(ST_View.class, str, null);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
