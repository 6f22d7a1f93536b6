/*
 * Creates an empty DrawingMLCTTextLineBreak as its object when its element starts. It reads no
 * attributes and declares no handlers for children.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextLineBreak;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a line break (a:br); its run properties are not kept.
 */
public class LineBreakHandler extends TagHandler {

    public LineBreakHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public void start(String name, Attributes attrs) {
        super.start(name, attrs);
        // The object is made after super.start has run, so it is in place as soon as start
        // returns.
        object = new DrawingMLCTTextLineBreak();
    }
}
