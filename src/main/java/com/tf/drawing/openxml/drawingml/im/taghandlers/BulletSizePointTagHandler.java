/*
 * Only hands the import context to TagHandler; every other behaviour comes unchanged from that
 * base.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

public class BulletSizePointTagHandler extends TagHandler {

    public BulletSizePointTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
