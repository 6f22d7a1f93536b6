/*
 * Checks that scheme colour references resolve through DrawingML colour operations to the expected
 * ARGB values. Each test stores base colours in a fresh scheme and chains operations in a group.
 * It resolves a reference by looking up the base colour, applying the group to its components and
 * converting the result back to a colour.
 */
package com.tf.drawing.color.operations;

import static org.junit.Assert.assertEquals;

import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorSchemeKey;

import java.awt.Color;

import org.junit.Test;

/**
 * A scheme color reference with DrawingML transforms (lumMod, tint, shade, alpha) resolves to the
 * ARGB Office shows.
 */
public class SchemeColorTransformTest {

    private static Color resolve(ColorScheme scheme, String ref, GroupColorOperation ops) {
        Color base = scheme.getAwtColor(ColorSchemeKey.fromName(ref));
        ColorComponents cc = new ColorComponents(base);
        ops.apply(cc);
        return cc.toColor();
    }

    /**
     * Each channel may differ from the expected value by one, allowing for rounding between float
     * components and 8-bit channels; alpha 0.5 gives 127.5, expected as 0x80.
     */
    private static void assertArgb(int expected, Color actual) {
        assertEquals("alpha", (expected >>> 24) & 0xff, actual.getAlpha(), 1);
        assertEquals("red", (expected >> 16) & 0xff, actual.getRed(), 1);
        assertEquals("green", (expected >> 8) & 0xff, actual.getGreen(), 1);
        assertEquals("blue", expected & 0xff, actual.getBlue(), 1);
    }

    @Test
    public void schemeColorWithLumModAndAlpha() {
        ColorScheme scheme = new ColorScheme();
        scheme.setAwtColor(ColorSchemeKey.fromName("accent1"), new Color(0x4F81BD));
        GroupColorOperation ops = new GroupColorOperation();
        ops.add(ColorOperations.createLumMod(0.75f));
        ops.add(ColorOperations.createAlphaSet(0.5f));
        // accent1 darker 25%: luminance 0.525 becomes 0.394, hue and saturation kept
        assertArgb(0x80376092, resolve(scheme, "accent1", ops));
    }

    @Test
    public void tintAndShadeWorkInLinearLight() {
        ColorScheme scheme = new ColorScheme();
        scheme.setAwtColor(ColorSchemeKey.fromName("tx1"), Color.BLACK);
        scheme.setAwtColor(ColorSchemeKey.fromName("bg1"), Color.WHITE);
        GroupColorOperation tint = new GroupColorOperation();
        tint.add(ColorOperations.createTint(0.5f));
        GroupColorOperation shade = new GroupColorOperation();
        shade.add(ColorOperations.createShade(0.5f));
        // half of black towards white in linear light is 0.5, 0.735 after the sRGB curve
        assertArgb(0xFFBCBCBC, resolve(scheme, "tx1", tint));
        // Half a shade from white must give the same grey as half a tint from black, since both
        // are mixed in linear light.
        assertArgb(0xFFBCBCBC, resolve(scheme, "bg1", shade));
    }

    @Test
    public void lumOffIsClampedAndHueOffWraps() {
        ColorScheme scheme = new ColorScheme();
        scheme.setAwtColor(ColorSchemeKey.fromName("accent2"), new Color(0xC0504D));
        scheme.setAwtColor(ColorSchemeKey.fromName("accent3"), new Color(0xFF0000));
        GroupColorOperation lumOff = new GroupColorOperation();
        lumOff.add(ColorOperations.createLumOff(0.9f));
        // The luminance of 0xC0504D is (192 + 77) / 510, about 0.527; adding 0.9 takes it past 1,
        // so it is clamped to 1 and the colour becomes white.
        assertArgb(0xFFFFFFFF, resolve(scheme, "accent2", lumOff));

        GroupColorOperation hueOff = new GroupColorOperation();
        // red (hue 0) turned by 2/3 of a turn becomes blue
        hueOff.add(ColorOperations.createHueOff(2f / 3f));
        assertArgb(0xFF0000FF, resolve(scheme, "accent3", hueOff));
    }

    @Test
    public void changingACopiedTransformLeavesTheOriginal() {
        ColorTransform original = new ColorTransform();
        ((ColorTransform) original.copy()).setValue(0, 4, 0.5f);
        ColorComponents black = new ColorComponents(0f, 0f, 0f, 1f);
        original.apply(black);
        assertEquals(0f, black.channelA, 0f);
    }
}
