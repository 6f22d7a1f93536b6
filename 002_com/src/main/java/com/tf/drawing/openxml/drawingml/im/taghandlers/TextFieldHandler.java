package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

public class TextFieldHandler extends TagHandler {

    public TextFieldHandler(DrawingMLImportContext context) {
        super(context);
    }
}
