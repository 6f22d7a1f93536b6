package com.tf.common.font;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The font table the app sets up at its start (AppInitializer).
 */
public class AndroidFontManagerTest {

    /** Write's default font is the table's serif Times New Roman, with its own ascent. */
    @Test
    public void defaultWriteFontIsTheSerifTimesNewRomanOfTheTable() {
        AndroidFontManager fonts = new AndroidFontManager();
        FontInfo info = fonts.getFontInfo(fonts.getDefaultFontNameForWrite());
        assertEquals(FontInfo.SERIF, info.genericFamily);
        assertEquals(0.8046f, info.getAscentRatio(), 0f);
    }
}
