package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

import java.io.Serializable;

/**
 * An operand of a guide formula: an integer literal (IntegerArgument) or the name of a guide,
 * adjust value or shape quantity (ParseContext).
 */
public abstract class FormulaArgument implements Serializable {

    /** "5400" gives an IntegerArgument, "adj" or "w" a ParseContext. */
    public static FormulaArgument parse(String text) {
        try {
            return new IntegerArgument(Long.parseLong(text.trim()));
        } catch (NumberFormatException e) {
            return new ParseContext(text.trim());
        }
    }

    public static FormulaArgument of(DrawingMLSTAdjCoordinate coordinate) {
        if (coordinate.coordinate != null) {
            return new IntegerArgument(coordinate.coordinate.value.longValue());
        }
        return new ParseContext(coordinate.geomGuideName);
    }

    public static FormulaArgument of(DrawingMLSTAdjAngle angle) {
        if (angle.angle != null) {
            return new IntegerArgument(angle.angle.value.longValue());
        }
        return new ParseContext(angle.geomGuideName);
    }
}
