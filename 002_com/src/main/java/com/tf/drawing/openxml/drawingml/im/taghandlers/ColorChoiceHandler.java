package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

public class ColorChoiceHandler extends TagHandler {

    public ColorChoiceHandler(DrawingMLImportContext context) {
        super(context);
    }
    public Object pictureColor;
}
