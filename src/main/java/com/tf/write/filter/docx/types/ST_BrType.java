/*
 * Enumerates break types, each constant returning its own integer code, and fromString resolves
 * text through EnumLookup, passing textWrapping as the fallback.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumLookup;

public enum ST_BrType {
    page {
        @Override
        public final int getValue() {
            return 2;
        }
    },
    column {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    textWrapping {
        @Override
        public final int getValue() {
            return 1;
        }
    };

    /**
     * Codes do not follow declaration order: page is declared first yet returns 2, so ordinal()
     * cannot stand in for this.
     */
    public abstract int getValue();

    public static ST_BrType fromString(String string) {
        return EnumLookup.lookup(ST_BrType.class, string, ST_BrType.textWrapping);
    }
}
