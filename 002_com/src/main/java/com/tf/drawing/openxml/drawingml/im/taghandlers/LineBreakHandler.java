package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

public class LineBreakHandler extends TagHandler {

    public LineBreakHandler(DrawingMLImportContext context) {
        super(context);
    }
}
