/*
 * Maps continuous, eachSect and eachPage to codes 0, 1 and 2 through getValue. The parse method
 * resolves a string through EnumParser with continuous as its third argument.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

public enum ST_RestartNumber {

    continuous {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    eachSect {
        @Override
        public final int getValue() {
            return 1;
        }
    },
    eachPage {
        @Override
        public final int getValue() {
            return 2;
        }
    };

    public static ST_RestartNumber parse(String s) {
        return EnumParser.parse(ST_RestartNumber.class, s, continuous);
    }

    /**
     * Each code equals the constant's ordinal.
     */
    public abstract int getValue();
}
