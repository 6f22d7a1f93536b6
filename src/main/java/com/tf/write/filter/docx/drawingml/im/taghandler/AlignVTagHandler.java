/*
 * Turns an attribute's text into a DrawingMLSTAlignV through its valueOf lookup, serving as this
 * value handler's parseValue step.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ValueHandlerBase;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTAlignV;

public final class AlignVTagHandler extends ValueHandlerBase {

    protected final Object parseValue(String val) {
        return DrawingMLSTAlignV.valueOf(val);
    }
}
