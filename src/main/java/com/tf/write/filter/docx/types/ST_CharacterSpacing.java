/*
 * Enumerates the three character spacing compression modes, each returning an integer code from 0
 * to 2 in declaration order.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumLookup;

public enum ST_CharacterSpacing {
    doNotCompress {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    compressPunctuation {
        @Override
        public final int getValue() {
            return 1;
        }
    },
    compressPunctuationAndJapaneseKana {
        @Override
        public final int getValue() {
            return 2;
        }
    };

    public abstract int getValue();

    /**
     * No fallback constant is given here; the lookup receives null as its default.
     */
    public static ST_CharacterSpacing fromString(String string) {
        return EnumLookup.lookup(
                ST_CharacterSpacing.class, string, null);
    }
}
