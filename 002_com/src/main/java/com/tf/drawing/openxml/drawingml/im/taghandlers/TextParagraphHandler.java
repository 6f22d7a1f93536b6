package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

public class TextParagraphHandler extends TagHandler {

    public TextParagraphHandler(DrawingMLImportContext context) {
        super(context);
    }
}
