/*
 * Lists the twelve color scheme slots as plain constants with no integer codes, and fromString
 * passes null as the EnumLookup fallback.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumLookup;

public enum ST_ColorSchemeIndex {
    dark1, light1, dark2, light2, accent1, accent2, accent3, accent4, accent5, accent6, hyperlink, followedHyperlink;

    public static ST_ColorSchemeIndex fromString(String string) {
        return EnumLookup.lookup(ST_ColorSchemeIndex.class, string, null);
    }
}
