package com.tf.drawing.vml.model;

import java.awt.Color;

/**
 * Writes colours as VML attribute values.
 */
final class VmlColor {

    private VmlColor() {
    }

    /** "#rrggbb". */
    static String format(Color color) {
        return VmlUtils.toHexColor(color);
    }
}
