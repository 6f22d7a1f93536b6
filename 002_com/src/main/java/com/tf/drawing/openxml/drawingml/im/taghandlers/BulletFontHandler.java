package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

public class BulletFontHandler extends TagHandler {

    public BulletFontHandler(DrawingMLImportContext context) {
        super(context);
    }
}
