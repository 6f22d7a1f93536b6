package com.tf.drawing;

/**
 * The kinds of theme style references of a shape (DrawingML lnRef, fillRef, effectRef, fontRef, bgRef).
 */
public enum StyleType {
    lnRef, fillRef, effectRef, fontRef, bgRef;

    public static final StyleType FONT = fontRef;
}
