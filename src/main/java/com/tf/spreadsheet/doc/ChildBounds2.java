/*
 * Holds the bounds rectangle of a drawing child. The constructor stores its own copy, but
 * getBounds returns that stored rectangle itself, so callers can change it.
 */
package com.tf.spreadsheet.doc;

import java.awt.Rectangle;

public final class ChildBounds2 implements com.tf.drawing.Bounds {
    private Rectangle bounds;

    public ChildBounds2(Rectangle bounds) {
        this.bounds = new Rectangle(bounds);
    }

    public final Rectangle getBounds() {
        return bounds;
    }

    @Override
    public final Object clone() {
        // Cloning always throws IllegalStateException.
        throw new IllegalStateException("CVChildBounds only supports toRectangle()");
    }
}
