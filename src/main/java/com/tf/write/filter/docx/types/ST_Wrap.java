/*
 * Names the text wrapping modes for a floating object and codes each by declaration position, 0 to
 * 5, parsing them from strings.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Text Wrapping around Floating Object
 */
public enum ST_Wrap {
    auto {
        @Override
        public final int getCode() {
            return 0;
        }
    },
    notBeside {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    around {
        @Override
        public final int getCode() {
            return 2;
        }
    },
    tight {
        @Override
        public final int getCode() {
            return 3;
        }
    },
    through {
        @Override
        public final int getCode() {
            return 4;
        }
    },
    /**
     * Here none is coded 5, not 0 as in ST_TabTlc or ST_TextEffect; auto holds code 0 in this
     * enum.
     */
    none {
        @Override
        public final int getCode() {
            return 5;
        }
    };


    /**
     * Returns text wrapping from string.
     */
    public static ST_Wrap parseWrap(String str) {
        // null is passed as the third argument to EnumParser.
        return EnumParser.parse(ST_Wrap.class, str, null);
    } 

        
    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
