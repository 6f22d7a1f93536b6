/*
 * Mutable float holder for three color channels plus alpha that every color operation edits in
 * place; the three channels carry RGB or HSL depending on the last conversion step applied.
 */
package com.tf.drawing.color.operations;

import java.awt.Color;

public final class ColorComponents {

    public float channelA = 0;
    public float channelB = 0;
    public float channelC = 0;
    public float alpha = 0;

    public ColorComponents() {
    }

    public ColorComponents(float a, float b, float c, float alpha) {
        this.channelA = a;
        this.channelB = b;
        this.channelC = c;
        this.alpha = alpha;
    }

    public ColorComponents(Color color) {
        // getRGBComponents returns red, green, blue and alpha as fractions from 0 to 1.
        final float[] array = color.getRGBComponents(null);
        this.channelA = array[0];
        this.channelB = array[1];
        this.channelC = array[2];
        this.alpha = array[3];
    }

    public final Color toColor() {
        // Requires every channel in 0 to 1; the AWT float constructor throws
        // IllegalArgumentException otherwise.
        return new Color(channelA, channelB, channelC, alpha);
    }

    public final void copyFrom(ColorComponents otherColor) {
        this.channelA = otherColor.channelA;
        this.channelB = otherColor.channelB;
        this.channelC = otherColor.channelC;
        this.alpha = otherColor.alpha;
    }
}
