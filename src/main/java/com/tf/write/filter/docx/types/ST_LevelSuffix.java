/*
 * Enumerates tab, space and nothing, each returning its own name with a leading capital from
 * getLabel. The parse method maps a string to a constant through EnumParser.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

public enum ST_LevelSuffix {

    tab {
        @Override
        public final String getLabel() {
            return "Tab";
        }
    },
    space {
        @Override
        public final String getLabel() {
            return "Space";
        }
    },
    nothing {
        @Override
        public final String getLabel() {
            return "Nothing";
        }
    };

    public static ST_LevelSuffix parse(String s) {
        // The third argument is null here, where ST_PageBorderDisplay and several others pass a
        // constant.
        return EnumParser.parse(ST_LevelSuffix.class, s, null);
    }

    public abstract String getLabel();
}
