/*
 * Declares only a constructor that passes the import context to TagHandler, so all its behavior is
 * inherited.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

public class FlatTextTagHandler extends TagHandler {

    public FlatTextTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
