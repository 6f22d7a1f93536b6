/*
 * Only forwards the import context to the TagHandler constructor, so every method it answers comes
 * from the base.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

public class NormalAutofitTagHandler extends TagHandler {

    public NormalAutofitTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
