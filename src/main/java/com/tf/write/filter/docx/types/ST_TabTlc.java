/*
 * Gives each tab leader value an integer code through a per-constant getCode override. parseTabTlc
 * turns a string into a constant by handing the string to EnumParser, with none as the third
 * argument.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Tab Leader Character
 */
public enum ST_TabTlc {
    none {
        @Override
        public final int getCode() {
            return 0;
        }
    },
    dot {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    hyphen {
        @Override
        public final int getCode() {
            return 2;
        }
    },
    underscore {
        @Override
        public final int getCode() {
            return 3;
        }
    },
    heavy {
        @Override
        public final int getCode() {
            return 5;
        }
    },
    /**
     * middleDot is declared after heavy but returns 4, while heavy returns 5. For these two
     * constants ordinal() and getCode disagree, so use getCode whenever the numeric value is
     * needed.
     */
    middleDot {
        @Override
        public final int getCode() {
            return 4;
        }
    };


    /**
     * Returns tab leader character from string.
     */
    public static ST_TabTlc parseTabTlc(String str) {
        return EnumParser.parse(ST_TabTlc.class, str, none);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
