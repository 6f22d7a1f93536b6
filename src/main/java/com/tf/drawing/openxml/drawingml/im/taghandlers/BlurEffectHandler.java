/*
 * Only passes the import context to TagHandler; all other behaviour is inherited unchanged.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

public class BlurEffectHandler extends TagHandler {

    public BlurEffectHandler(DrawingMLImportContext context) {
        super(context);
    }
}
