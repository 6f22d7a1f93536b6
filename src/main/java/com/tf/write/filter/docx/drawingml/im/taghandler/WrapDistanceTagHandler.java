/*
 * Parses wrap distance text into a DrawingMLSTWrapDistance; the static parseDistance is also used
 * by the wrap handlers for their dist attributes.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ValueHandlerBase;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTWrapDistance;

/**
 * DrawingML Wrap Distance import tag handler.
 */
public final class WrapDistanceTagHandler extends ValueHandlerBase {

    public static DrawingMLSTWrapDistance parseDistance(String val) {

        DrawingMLSTWrapDistance distance = new DrawingMLSTWrapDistance();
        // Long.parseLong throws NumberFormatException on non-numeric text; "114300" yields 114300.
        distance.value = Long.parseLong(val);

        return distance;
    }

    public final Object parseValue(String val) {
        return parseDistance(val);
    }
}
