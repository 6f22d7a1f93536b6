package com.tf.write.model.struct;

import java.awt.Color;
import java.util.HashMap;

/**
 * A class that represents a color in HTML or Word-ML.
 */
public final class WordColor {

    /**
     * AUTO holds 0 and the auto flag. Equality between auto colors ignores the stored value.
     */
    public static final WordColor AUTO = new WordColor(0x0, true);
    /**
     * Named constants keep 0xff in the top byte, as parse does, so parse("ff0000") equals RED.
     */
    public static final WordColor BLACK = new WordColor(0xff000000);
    public static final WordColor NAVY = new WordColor(0xff000080);
    public static final WordColor MAROON = new WordColor(0xff800000);
    public static final WordColor OLIVE = new WordColor(0xff808000);
    public static final WordColor GREEN = new WordColor(0xff008000);
    public static final WordColor TEAL = new WordColor(0xff008080);
    public static final WordColor BLUE = new WordColor(0xff0000ff);
    public static final WordColor GRAY = new WordColor(0xff808080);
    public static final WordColor RED = new WordColor(0xffff0000);
    public static final WordColor PURPLE = new WordColor(0xff800080);
    public static final WordColor FUCHSIA = new WordColor(0xffff00ff);
    public static final WordColor YELLOW = new WordColor(0xffffff00);
    public static final WordColor LIME = new WordColor(0xff00ff00);
    public static final WordColor AQUA = new WordColor(0xff00ffff);
    public static final WordColor SILVER = new WordColor(0xffc0c0c0);
    public static final WordColor WHITE = new WordColor(0xffffffff);

    private static final IllegalStateException AUTO_NOT_RGB_EXCEPTION = new IllegalStateException(
            "This color is auto not rgb.");

    // A map of known color names to Color values
    private static final HashMap NAMED_COLORS;

    static {

        NAMED_COLORS = new HashMap(17);

        NAMED_COLORS.put("auto",    AUTO);
        NAMED_COLORS.put("black",   BLACK);
        NAMED_COLORS.put("navy",    NAVY);
        NAMED_COLORS.put("maroon",  MAROON);
        NAMED_COLORS.put("olive",   OLIVE);
        NAMED_COLORS.put("green",   GREEN);
        NAMED_COLORS.put("teal",    TEAL);
        NAMED_COLORS.put("blue",    BLUE);
        NAMED_COLORS.put("gray",    GRAY);
        NAMED_COLORS.put("red",     RED);
        NAMED_COLORS.put("purple",  PURPLE);
        NAMED_COLORS.put("fuchsia", FUCHSIA);
        NAMED_COLORS.put("yellow",  YELLOW);
        NAMED_COLORS.put("lime",    LIME);
        NAMED_COLORS.put("aqua",    AQUA);
        NAMED_COLORS.put("silver",  SILVER);
        NAMED_COLORS.put("white",   WHITE);
    }

    private boolean auto;
    private int     value;

    /**
     * Create a WordColor corresponding to a solid rgb value.
     *
     * @param rgb
     *            the input rgb value.
     */
    public WordColor(final int rgb) {
        
        this(rgb, false);
    }

    /**
     * Create a WordColor from RGB components.
     *
     * @param red
     *            red component.
     * @param green
     *            green component.
     * @param blue
     *            blue component.
     */
    public WordColor(final int red, final int green, final int blue) {
        
        // Each component is masked to 8 bits and no top byte is added. So new WordColor(255, 0, 0)
        // holds 0x00ff0000 and does not equal RED, which holds 0xffff0000.
        this((0xff & red) << 16
            | (0xff & green) << 8
            | (0xff & blue) << 0, false);
    }

    /**
     * Create a WordColor corresponding to a solid rgb value.
     *
     * @param rgb
     *            the input rgb value.
     * @param al
     *            whether the color is auto.
     */
    private WordColor(final int rgb, final boolean al) {
        auto = al;
        value = rgb;
    }

    /**
     * Returns a parsed color from a chunk of HTML.
     * or Word-ML format.
     */
    public static WordColor parse(final String s) {
        
        if (s != null) {
            // Lower-casing lets named colors match in any case.
            String c = s.toLowerCase();
            if (NAMED_COLORS.containsKey(c)) {
                return (WordColor)NAMED_COLORS.get(c);
            } else if (c.matches("[a-fA-F0-9]{1,6}?")) {
                // Only 1 to 3 digits are expanded, so f0a becomes ff00aa. Strings of 4 or 5 digits
                // are parsed as given.
                if (c.length() <= 3) {
                    StringBuffer sb = new StringBuffer(6);
                    for (int i=0; i<c.length(); i++) {
                        String ch = "" + c.charAt(i);
                        sb.append("" + ch + ch);
                    }
                    // expand the short form by doubling each digit
                    c = sb.toString();
                }
                // At most 6 hex digits always fit in a positive int. The OR sets the top byte to
                // match the named constants.
                return new WordColor(Integer.parseInt(c, 16) | 0xff000000);
            }
        }

        // Null and unparseable input both give AUTO.
        return AUTO;
    }

    /**
     * checks the value is RGB or not.
     */
    private boolean isRgb() {
        
        return !auto;
    }

    /**
     * checks color that is auto or not.
     */
    public final boolean isAuto() {
        
        return auto;
    }

    /**
     * Get the selar value of the color.
     * returns the rgb value if the color source is rgb
     * and the value of the default color if the color source is AUTO.
     */
    public final int getRgb() {

        // Auto colors do not return the stored value.
        return auto ? Color.black.getRGB() : value;
    }

    /**
     * Get the selar value (HEXA DECIMAL) of the stored color value.
     */
    public final String getHex() {

        int colorvalue = value;

        // This uses the stored value even for auto colors. substring(2) drops the first two hex
        // digits, which leaves six only when the hex string has eight.
        return Integer.toHexString(new Color(colorvalue).getRGB()).substring(2).toUpperCase();
    }

    /**
     * Clone the attributes.
     */
    public final Object clone() {

        // Keeps both the auto flag and the stored value.
        return new WordColor(value, auto);
    }

    /**
     * checks two objects are equal or not.
     *
     * @param o the object to check
     */
    public final boolean equals(final Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            WordColor c = (WordColor)o;
            // Two auto colors are always equal, and an auto color never equals an rgb one.
            return (auto && c.auto)
                || (isRgb() && c.isRgb() && getRgb() == c.getRgb());
        }
    }

    public final String toString() {

        // The stored value prints unpadded: RED gives #ffff0000, but new WordColor(0, 0, 255)
        // gives #ff.
        return auto ? "auto" : "#" + Integer.toHexString(getRgb());
    }
}
