/*
 * Enumerates singleLevel, multilevel and hybridMultilevel, each giving a label through getLabel.
 * The parse method resolves a string via EnumParser, passing null as the third argument.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

public enum ST_MultiLevelType {

    singleLevel {
        @Override
        public final String getLabel() {
            return "SingleLevel";
        }
    },
    multilevel {
        @Override
        public final String getLabel() {
            return "Multilevel";
        }
    },
    hybridMultilevel {
        @Override
        public final String getLabel() {
            return "HybridMultilevel";
        }
    };

    public static ST_MultiLevelType parse(String s) {
        return EnumParser.parse(ST_MultiLevelType.class, s, null);
    }

    /**
     * Each label capitalizes the first letter of the constant name and keeps the rest, so
     * hybridMultilevel gives "HybridMultilevel".
     */
    public abstract String getLabel();
}
