/*
 * Parses an attribute's text as a whole number and wraps it in a new DrawingMLSTPositionOffset.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ValueHandlerBase;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTPositionOffset;

/**
 * DrawingML Position Offset import tag handler.
 */
public final class PositionOffsetTagHandler extends ValueHandlerBase {

    public final Object parseValue(String val) {

        DrawingMLSTPositionOffset offset = new DrawingMLSTPositionOffset();
        // Integer.parseInt throws NumberFormatException for text that is not a decimal int, such
        // as "1.5" or a value beyond the int range; "-9525" gives -9525.
        offset.value = Integer.parseInt(val);

        return offset;
    }
}
