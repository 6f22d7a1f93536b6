/*
 * Has no members beyond a constructor handing the import context to TagHandler; everything else is
 * inherited unchanged.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

public class GeomRectTagHandler extends TagHandler {

    public GeomRectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
