/*
 * Only passes the import context up; all behaviour is inherited from TagHandler.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

public class BevelHandler extends TagHandler {

    public BevelHandler(DrawingMLImportContext context) {
        super(context);
    }
}
