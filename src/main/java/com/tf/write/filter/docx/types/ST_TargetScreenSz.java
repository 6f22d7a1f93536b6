/*
 * Names target screen resolutions as SCR_ constants. Each constant's code equals its declaration
 * position, from 0 for SCR_544x376 up to 10 for SCR_1920x1200. parseTargetScreenSz converts an
 * attribute string into one of these constants.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Target Screen Resolution
 */
public enum ST_TargetScreenSz {
    SCR_544x376 {
        @Override
        public final int getCode() {
            return 0;
        }
    },
    SCR_640x480 {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    SCR_720x512 {
        @Override
        public final int getCode() {
            return 2;
        }
    },
    SCR_800x600 {
        @Override
        public final int getCode() {
            return 3;
        }
    },
    SCR_1024x768 {
        @Override
        public final int getCode() {
            return 4;
        }
    },
    SCR_1152x882 {
        @Override
        public final int getCode() {
            return 5;
        }
    },
    SCR_1152x900 {
        @Override
        public final int getCode() {
            return 6;
        }
    },
    SCR_1280x1024 {
        @Override
        public final int getCode() {
            return 7;
        }
    },
    SCR_1600x1200 {
        @Override
        public final int getCode() {
            return 8;
        }
    },
    SCR_1800x1440 {
        @Override
        public final int getCode() {
            return 9;
        }
    },
    SCR_1920x1200 {
        @Override
        public final int getCode() {
            return 10;
        }
    };


    /**
     * Returns target screen size from string.
     */
    public static ST_TargetScreenSz parseTargetScreenSz(String str) {
        // The SCR_ prefix is added because a Java identifier cannot begin with a digit, so the
        // constants cannot carry the bare value as their name. For example, "1024x768" becomes
        // "SCR_1024x768" before it reaches EnumParser. SCR_800x600 is passed as the third
        // argument.
        return EnumParser.parse(ST_TargetScreenSz.class, "SCR_" + str, SCR_800x600);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();
}
