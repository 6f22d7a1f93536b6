/*
 * Converts between RGB and HSL and picks the color to draw text in. pickContrastingColor checks a
 * field attribute first, then the font color. When that color is null or AUTO, it takes the first
 * visible shading from the section, resolveWidth and the font border, and shadingToColor chooses
 * white or black against contrastThreshold. hslToColor and colorToHsl convert in opposite
 * directions on 0..1 components, and hueToChannel computes each RGB channel for hslToColor.
 */
package com.tf.write.util;

import com.tf.write.model.properties.DocumentPropertiesAccessor;
import com.tf.write.model.properties.FontProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.WordColor;

import java.awt.Color;

public final class ColorUtil {

    /**
     * Holds the darkness of one fixed color, computed once in the static initializer; a fill
     * darker than this gets white text.
     */
    private static final double contrastThreshold;

    private static float hueToChannel(float p, float q, float hue) {
        // Wraps the hue into 0..1 once, which is enough for the ±1/3 offsets hslToColor adds when
        // the base hue is in 0..1.
        if ((double) hue < 0.0D) {
            hue = (float) ((double) hue + 1.0D);
        }

        if ((double) hue > 1.0D) {
            hue = (float) ((double) hue - 1.0D);
        }

        // The curve works in sixths: it rises from p to q below 1/6, stays at q up to 1/2, falls
        // back to p by 2/3, then stays at p. For example, p=0, q=1 and hue=0.1 give 0.6.
        if ((double) (6.0F * hue) < 1.0D) {
            return p + (q - p) * 6.0F * hue;
        } else if ((double) (2.0F * hue) < 1.0D) {
            return q;
        } else if ((double) (3.0F * hue) < 2.0D) {
            return p + (q - p) * (0.6666667F - hue) * 6.0F;
        } else {
            return p;
        }
    }

    public static int pickContrastingColor(TableCellStateTracker tracker) {
        FontProperties fontProps = tracker.startTracker;
        StatusProperties fieldProp = fontProps.getFieldProp();
        // A Boolean true in attribute 1 of the field properties overrides everything else with a
        // fixed color.
        if (fieldProp != null) {
            Object attribute = fieldProp.getAttribute(1);
            if (attribute != null && attribute instanceof Boolean && (Boolean) attribute) {
                return -8388480;
            }
        }

        DocumentPropertiesAccessor docProps = tracker.endTracker;
        WordColor color = fontProps.getColor();
        // Shading is consulted only for automatic text, and the first visible source in this order
        // wins.
        if (color == null || color == WordColor.AUTO) {
            Shading sectionShading = docProps.getSection();
            if (sectionShading != null && sectionShading.isVisible()) {
                return shadingToColor(sectionShading);
            }

            Shading widthShading = tracker.resolveWidth();
            if (widthShading != null && widthShading.isVisible()) {
                return shadingToColor(widthShading);
            }

            Shading borderShading = fontProps.getBorder();
            if (borderShading != null && borderShading.isVisible()) {
                return shadingToColor(borderShading);
            }
        }

        // An explicit color is returned as its RGB value. Automatic text with no visible shading
        // gets the fixed fallback value.
        return color != null && color != WordColor.AUTO ? color.getRgb() : -16777216;
    }

    /**
     * White when the fill is darker than the threshold (AUTO fill counts as white) or a style
     * 80..100 pattern color is (AUTO counts as gray); black, as automatic text is, otherwise.
     */
    private static int shadingToColor(Shading shading) {
        // The fill test runs first, so a dark fill yields white even when the pattern is light.
        if (shading.fill != null) {
            int fillRgb = shading.fill == WordColor.AUTO ? WordColor.WHITE.getRgb() : shading.fill.getRgb();
            if (com.tf.common.util.ColorUtil.darkness(fillRgb) > contrastThreshold) {
                return WordColor.WHITE.getRgb();
            }
        }

        if (shading.style >= 80 && shading.style <= 100) {
            int colorRgb = shading.color == null || shading.color == WordColor.AUTO ? WordColor.GRAY.getRgb() : shading.color.getRgb();
            if (com.tf.common.util.ColorUtil.darkness(colorRgb) > contrastThreshold) {
                return WordColor.WHITE.getRgb();
            }
        }

        return WordColor.BLACK.getRgb();
    }

    public static Color hslToColor(float[] hsl) {
        float h = hsl[0];
        float s = hsl[1];
        float l = hsl[2];
        float red;
        float green;
        float blue;
        // Zero saturation gives gray. This branch truncates l*255 instead of rounding, so l=0.5
        // gives 127.
        if (s == 0.0F) {
            red = l * 255.0F;
            green = red;
            blue = red;
        } else {
            float q;
            // q and p are the upper and lower channel bounds. For example, h=0, s=1 and l=0.5 give
            // q=1 and p=0, and the color (255, 0, 0).
            if ((double) l < 0.5D) {
                q = (s + 1.0F) * l;
            } else {
                q = l + s - l * s;
            }

            float p = 2.0F * l - q;
            red = hueToChannel(p, q, h + 0.33333334F);
            green = hueToChannel(p, q, h);
            blue = hueToChannel(p, q, h - 0.33333334F);
            red = (float) Math.round(red * 255.0F);
            green = (float) Math.round(green * 255.0F);
            blue = (float) Math.round(blue * 255.0F);
        }

        return new Color((int) red, (int) green, (int) blue);
    }

    public static float[] colorToHsl(int rgb) {
        // The alpha bits above bit 23 are masked off, and each channel becomes a value in 0..1.
        float r = (float) (rgb >> 16 & 255) / 255.0F;
        float g = (float) (rgb >> 8 & 255) / 255.0F;
        float b = (float) (rgb & 255) / 255.0F;
        float min = Math.min(r, Math.min(g, b));
        float max = Math.max(r, Math.max(g, b));
        float delta = max - min;
        float lightness = (max + min) / 2.0F;
        float h;
        float deltaR;
        float deltaG;
        float deltaB;
        float s;
        if (delta == 0.0F) {
            h = 0.0F;
            s = 0.0F;
        } else {
            if ((double) lightness < 0.5D) {
                s = delta / (min + max);
            } else {
                s = delta / (2.0F - max - min);
            }

            // For example, 0xFF0000 gives max 1, min 0, lightness 0.5 and s = 1/(2-1-0) = 1. It
            // also gives deltaB = deltaG = 2/3, so h = 0 and the result is {0, 1, 0.5}.
            deltaR = ((max - r) / 6.0F + delta / 2.0F) / delta;
            deltaG = ((max - g) / 6.0F + delta / 2.0F) / delta;
            deltaB = ((max - b) / 6.0F + delta / 2.0F) / delta;
            if (r == max) {
                h = deltaB - deltaG;
            } else if (g == max) {
                h = 0.33333334F + deltaR - deltaB;
            } else if (b == max) {
                h = 0.6666667F + deltaG - deltaR;
            } else {
                h = 0.0F;
            }

            // Keeps the hue in 0..1; when red is the maximum and blue is above green, the raw hue
            // is negative here.
            if ((double) h < 0.0D) {
                h = (float) ((double) h + 1.0D);
            }

            if ((double) h > 1.0D) {
                h = (float) ((double) h - 1.0D);
            }
        }

        return new float[]{h, s, lightness};
    }

    static {
        contrastThreshold = com.tf.common.util.ColorUtil.darkness(-3407872);
    }
}
