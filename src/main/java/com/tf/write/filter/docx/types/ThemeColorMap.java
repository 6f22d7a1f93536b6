/*
 * Maps theme color names to ST_ColorSchemeIndex entries; each new instance fills its own public
 * HashMap with the same twelve fixed entries.
 */
package com.tf.write.filter.docx.types;

import java.util.HashMap;

public final class ThemeColorMap
{
    public HashMap themeColors = new HashMap(12);

    public ThemeColorMap()
    {
        themeColors.put("accent1", ST_ColorSchemeIndex.accent1);
        themeColors.put("accent2", ST_ColorSchemeIndex.accent2);
        themeColors.put("accent3", ST_ColorSchemeIndex.accent3);
        themeColors.put("accent4", ST_ColorSchemeIndex.accent4);
        themeColors.put("accent5", ST_ColorSchemeIndex.accent5);
        themeColors.put("accent6", ST_ColorSchemeIndex.accent6);
        // The background names go to the light scheme slots, so "bg1" looks up light1 and "bg2"
        // looks up light2.
        themeColors.put("bg1", ST_ColorSchemeIndex.light1);
        themeColors.put("bg2", ST_ColorSchemeIndex.light2);
        themeColors.put("followedHyperlink", ST_ColorSchemeIndex.followedHyperlink);
        themeColors.put("hyperlink", ST_ColorSchemeIndex.hyperlink);
        // The text names go to the dark slots, so "t1" gives dark1 and "t2" gives dark2.
        themeColors.put("t1", ST_ColorSchemeIndex.dark1);
        themeColors.put("t2", ST_ColorSchemeIndex.dark2);
    }
}
