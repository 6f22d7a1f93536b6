/*
 * Enumerates document types, each returning an integer code from 0 to 2 in declaration order, and
 * fromString resolves text through EnumLookup, passing notSpecified as the fallback.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumLookup;

public enum ST_DocType {
    notSpecified {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    letter {
        @Override
        public final int getValue() {
            return 1;
        }
    },
    eMail {
        @Override
        public final int getValue() {
            return 2;
        }
    };

    public abstract int getValue();

    public static ST_DocType fromString(String string) {
        return EnumLookup.lookup(ST_DocType.class, string, ST_DocType.notSpecified);
    }
}
