package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

public class TextCharPropsHandler extends TagHandler {

    public TextCharPropsHandler(DrawingMLImportContext context) {
        super(context);
    }
}
