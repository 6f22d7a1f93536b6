/*
 * Declares only a constructor that passes the import context to TagHandler, so all of its behavior
 * is inherited.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

public class UnderlineFillGroupHandler extends TagHandler {

    public UnderlineFillGroupHandler(DrawingMLImportContext context) {
        super(context);
    }
}
