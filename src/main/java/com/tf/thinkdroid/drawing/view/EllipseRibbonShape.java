package com.tf.thinkdroid.drawing.view;

/**
 * Renderer of this autoshape type: the shape's own path, in one part.
 */
public final class EllipseRibbonShape extends OwnPathShape {
}
