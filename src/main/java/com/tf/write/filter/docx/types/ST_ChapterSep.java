/*
 * Enumerates chapter separator kinds, each returning an integer code from 0 to 4 in declaration
 * order. fromString resolves text through EnumLookup but passes null rather than a constant as the
 * fallback, so callers should allow for a null result.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumLookup;

public enum ST_ChapterSep {
    hyphen {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    period {
        @Override
        public final int getValue() {
            return 1;
        }
    },
    colon {
        @Override
        public final int getValue() {
            return 2;
        }
    },
    emDash {
        @Override
        public final int getValue() {
            return 3;
        }
    },
    enDash {
        @Override
        public final int getValue() {
            return 4;
        }
    };

    public abstract int getValue();

    public static ST_ChapterSep fromString(String string) {
        return EnumLookup.lookup(ST_ChapterSep.class, string, null);
    }
}
