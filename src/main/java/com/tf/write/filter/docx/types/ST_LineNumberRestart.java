/*
 * Gives newPage, newSection and continuous fixed integer codes through getValue, and parse
 * resolves a string to a constant via EnumParser.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

public enum ST_LineNumberRestart {

    newPage {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    newSection {
        @Override
        public final int getValue() {
            return 1;
        }
    },
    continuous {
        @Override
        public final int getValue() {
            return 2;
        }
    };

    public static ST_LineNumberRestart parse(String s) {
        return EnumParser.parse(ST_LineNumberRestart.class, s, null);
    }

    /**
     * Codes follow declaration order, from newPage 0 to continuous 2, so they equal ordinal().
     * ST_LineSpacingRule does not keep this rule.
     */
    public abstract int getValue();
}
