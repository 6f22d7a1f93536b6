/*
 * Builds the default theme data for resolving scheme colors. Two factories return a ColorMap that
 * binds the background and text slots to either the dark or the light scheme entries. A third
 * returns a ColorScheme with a fixed RGB value for each of the twelve scheme keys. The methods
 * share no state, and each call builds a new object.
 */
package com.tf.drawing.util;

import com.tf.drawing.ColorMap;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.awt.Color;

/**
 * Color scheme utilities. 
 * 
 * @see com.tf.drawing.ColorScheme
 */
public final class ColorSchemeUtil {
    
    /**
     * the method for creating default dark color map.<br>
     * the mappings of it.<br>
     * name | key
     *  - | -
     * bg1 | dk2
     * tx1 | lt1
     * bg2 | dk1
     * tx2 | lt2
     */
    public static ColorMap createDarkColorMap() {
        ColorMap map = new ColorMap();
        // Only the four background and text slots differ from createLightColorMap: here bg1 takes
        // dk2 rather than lt1, so backgrounds resolve to a dark scheme color.
        map.putMapping(ColorSchemeKey.bg1, ColorSchemeKey.dk2);
        map.putMapping(ColorSchemeKey.tx1, ColorSchemeKey.lt1);
        map.putMapping(ColorSchemeKey.bg2, ColorSchemeKey.dk1);
        map.putMapping(ColorSchemeKey.tx2, ColorSchemeKey.lt2);
        // Accent and hyperlink slots map to themselves, so they resolve to the same scheme color
        // whichever map is chosen.
        map.putMapping(ColorSchemeKey.accent1, ColorSchemeKey.accent1);
        map.putMapping(ColorSchemeKey.accent2, ColorSchemeKey.accent2);
        map.putMapping(ColorSchemeKey.accent3, ColorSchemeKey.accent3);
        map.putMapping(ColorSchemeKey.accent4, ColorSchemeKey.accent4);
        map.putMapping(ColorSchemeKey.accent5, ColorSchemeKey.accent5);
        map.putMapping(ColorSchemeKey.accent6, ColorSchemeKey.accent6);
        map.putMapping(ColorSchemeKey.hlink, ColorSchemeKey.hlink);
        map.putMapping(ColorSchemeKey.folHlink, ColorSchemeKey.folHlink);
        return map;
    }

    /**
     * the method for creating default light color map.<br>
     * the mappings of it.<br>
     * name | key
     *  - | -
     * bg1 | lt1
     * tx1 | dk1
     * bg2 | lt2
     * tx2 | dk2
     */
    public static ColorMap createLightColorMap() {
        ColorMap map = new ColorMap();
        // Combined with createDefaultColorScheme, bg1 resolves through lt1 to 0xffffff and tx1
        // through dk1 to 0x000000, giving dark text on a light background.
        map.putMapping(ColorSchemeKey.bg1, ColorSchemeKey.lt1);
        map.putMapping(ColorSchemeKey.tx1, ColorSchemeKey.dk1);
        map.putMapping(ColorSchemeKey.bg2, ColorSchemeKey.lt2);
        map.putMapping(ColorSchemeKey.tx2, ColorSchemeKey.dk2);
        map.putMapping(ColorSchemeKey.accent1, ColorSchemeKey.accent1);
        map.putMapping(ColorSchemeKey.accent2, ColorSchemeKey.accent2);
        map.putMapping(ColorSchemeKey.accent3, ColorSchemeKey.accent3);
        map.putMapping(ColorSchemeKey.accent4, ColorSchemeKey.accent4);
        map.putMapping(ColorSchemeKey.accent5, ColorSchemeKey.accent5);
        map.putMapping(ColorSchemeKey.accent6, ColorSchemeKey.accent6);
        map.putMapping(ColorSchemeKey.hlink, ColorSchemeKey.hlink);
        map.putMapping(ColorSchemeKey.folHlink, ColorSchemeKey.folHlink);
        return map;
    }

    /**
     * the method for creating default color scheme.
     */
    public static ColorScheme createDefaultColorScheme() {
        ColorScheme scheme = new ColorScheme();
        // Each color comes from a 0xRRGGBB int via Color(int), which is fully opaque; for example
        // 0x1f497d gives red 31, green 73, blue 125.
        scheme.setColor(
                ColorSchemeKey.dk1, new DrawingMLMSOColor(new Color(0x000000)));
        scheme.setColor(
                ColorSchemeKey.lt1, new DrawingMLMSOColor(new Color(0xffffff)));
        scheme.setColor(
                ColorSchemeKey.dk2, new DrawingMLMSOColor(new Color(0x1f497d)));
        scheme.setColor(
                ColorSchemeKey.lt2, new DrawingMLMSOColor(new Color(0xeeece1)));
        scheme.setColor(
                ColorSchemeKey.accent1,
                new DrawingMLMSOColor(new Color(0x4f81bd)));
        scheme.setColor(
                ColorSchemeKey.accent2,
                new DrawingMLMSOColor(new Color(0xc0504d)));
        scheme.setColor(
                ColorSchemeKey.accent3,
                new DrawingMLMSOColor(new Color(0x9bbb59)));
        scheme.setColor(
                ColorSchemeKey.accent4,
                new DrawingMLMSOColor(new Color(0x8064a2)));
        scheme.setColor(
                ColorSchemeKey.accent5,
                new DrawingMLMSOColor(new Color(0x4bacc6)));
        scheme.setColor(
                ColorSchemeKey.accent6,
                new DrawingMLMSOColor(new Color(0xf79646)));
        scheme.setColor(
                ColorSchemeKey.hlink,
                new DrawingMLMSOColor(new Color(0x0000ff)));
        scheme.setColor(
                ColorSchemeKey.folHlink,
                new DrawingMLMSOColor(new Color(0x800080)));

        // Every target key used by createDarkColorMap and createLightColorMap has an entry here,
        // so a name looked up through either map and then through this scheme finds a color.
        return scheme;
    }
}
