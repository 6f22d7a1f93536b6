/*
 * Reduces a string to clean or dirty, read back as a boolean through isClean. The parse method
 * goes through EnumParser.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

public enum ST_Proof {

    clean {
        @Override
        public final boolean isClean() {
            return true;
        }
    },
    dirty {
        @Override
        public final boolean isClean() {
            return false;
        }
    };

    public static ST_Proof parse(String s) {
        // dirty, the false case, is passed as the third argument here.
        return EnumParser.parse(ST_Proof.class, s, dirty);
    }

    public abstract boolean isClean();
}
