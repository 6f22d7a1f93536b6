package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

public class BackgroundFillStyleListHandler extends TagHandler {

    public BackgroundFillStyleListHandler(DrawingMLImportContext context) {
        super(context);
    }
}
