package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture;

import com.tf.drawing.openxml.drawingml.defaultImpl.FormulaArgument;

/**
 * A position given by two guide formula operands.
 */
public class PicturePosition {
    public final FormulaArgument x;
    public final FormulaArgument y;

    public PicturePosition(FormulaArgument x, FormulaArgument y) {
        this.x = x;
        this.y = y;
    }
}
