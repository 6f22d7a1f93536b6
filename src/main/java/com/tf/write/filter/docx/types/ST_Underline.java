/*
 * Lists underline styles, each with an integer code, and parses them from strings with single as
 * the third argument to EnumParser. toString is overridden so that the constant Double prints as
 * the lowercase word. Most codes equal the declaration position plus one, with the exceptions
 * noted at the constants.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Underline Types
 */
public enum ST_Underline {
    /**
     * single is declared first but coded 2, while words, declared second, is coded 1, so ordinal()
     * and getCode disagree for both.
     */
    single {
        @Override
        public final int getCode() {
            return 2;
        }
    },
    words {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    /**
     * From here on each code is its ordinal plus one: Double at ordinal 2 returns 3, and so on up
     * to wavyDouble at ordinal 16, which returns 17. Only toString is overridden, so name() still
     * returns "Double", and Enum.valueOf is case-sensitive and will not match "double".
     */
    Double {
        @Override
        public final int getCode() {
            return 3;
        }
    },

    thick {
        @Override
        public final int getCode() {
            return 4;
        }
    },
    dotted {
        @Override
        public final int getCode() {
            return 5;
        }
    },
    dottedHeavy {
        @Override
        public final int getCode() {
            return 6;
        }
    },
    dash {
        @Override
        public final int getCode() {
            return 7;
        }
    },
    dashedHeavy {
        @Override
        public final int getCode() {
            return 8;
        }
    },
    dashLong {
        @Override
        public final int getCode() {
            return 9;
        }
    },
    dashLongHeavy {
        @Override
        public final int getCode() {
            return 10;
        }
    },
    dotDash {
        @Override
        public final int getCode() {
            return 11;
        }
    },
    dashDotHeavy {
        @Override
        public final int getCode() {
            return 12;
        }
    },
    dotDotDash {
        @Override
        public final int getCode() {
            return 13;
        }
    },
    dashDotDotHeavy {
        @Override
        public final int getCode() {
            return 14;
        }
    },
    wave {
        @Override
        public final int getCode() {
            return 15;
        }
    },
    wavyHeavy {
        @Override
        public final int getCode() {
            return 16;
        }
    },
    wavyDouble {
        @Override
        public final int getCode() {
            return 17;
        }
    },
    /**
     * none is declared last, at ordinal 17, yet returns 0.
     */
    none {
        @Override
        public final int getCode() {
            return 0;
        }
    };


    /**
     * Returns underline type from string.
     */
    public static ST_Underline parseUnderline(String str) {
        // single, whose code is 2, is passed as the third argument to EnumParser.
        return EnumParser.parse(ST_Underline.class, str, single);
    }


    /***
     * @return the code of each enumeration.
     */
    public abstract int getCode();

    /**
     * @return the string representation.
     */
    @Override
    public String toString() {
        // "double" is a Java keyword, so the constant is named Double.
        return (this == Double) ? "double" : super.toString(); 
    }
}
