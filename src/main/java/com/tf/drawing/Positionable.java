package com.tf.drawing;

import java.awt.Rectangle;

/**
 * Bounds that can give the absolute rectangle of a shape. Implementations name the method
 * getRectangle or getBounds; each name answers through the other, so an implementation overrides
 * one of them.
 */
public interface Positionable {

    default Rectangle getRectangle(IShape shape) {
        return getBounds(shape);
    }

    default Rectangle getBounds(IShape shape) {
        return getRectangle(shape);
    }

    /** The same as getRectangle. */
    default Rectangle getRect(IShape shape) {
        return getRectangle(shape);
    }

    /** The same as getRectangle. */
    default Rectangle getAnchor(IShape shape) {
        return getRectangle(shape);
    }
}
