/*
 * Lists text animation effects with integer codes. The six named effects take codes 1 to 6 in
 * declaration order, while none, declared last, takes 0.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Text Element Animation
 */
public enum ST_TextEffect {
    blinkBackground {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    lights {
        @Override
        public final int getCode() {
            return 2;
        }
    },
    antsBlack {
        @Override
        public final int getCode() {
            return 3;
        }
    },
    antsRed {
        @Override
        public final int getCode() {
            return 4;
        }
    },
    shimmer {
        @Override
        public final int getCode() {
            return 5;
        }
    },
    sparkle {
        @Override
        public final int getCode() {
            return 6;
        }
    },
    /**
     * none sits at ordinal 6 but getCode returns 0, so code needing the numeric value must call
     * getCode rather than rely on ordinal().
     */
    none {
        @Override
        public final int getCode() {
            return 0;
        }
    };


    /**
     * Returns text effect from string.
     */
    public static ST_TextEffect parseTextEffect(String str) {
        // none is passed as the third argument to EnumParser.
        return EnumParser.parse(ST_TextEffect.class, str, none);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();

}
