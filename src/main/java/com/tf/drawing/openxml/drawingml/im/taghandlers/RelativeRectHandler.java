/*
 * Reads the l, t, r and b edge attributes of a relative-rectangle element into a new
 * DrawingMLCTRelativeRect, parsing each one as a percentage and storing it through the model's
 * setters.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;

public final class RelativeRectHandler extends TagHandler {

    public RelativeRectHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final void start(String tagName, Attributes attr) {
        super.start(tagName, attr);
        object = new DrawingMLCTRelativeRect();
        // The four edges are handled independently, so an element that gives only some of them
        // leaves the other edges at whatever the model initialises them to.
        if (attr.getValue("l")!=null){
            ((DrawingMLCTRelativeRect)object).setL(DrawingMLSTPercentage.parse(attr.getValue("l")));
        }
        if (attr.getValue("t")!=null){
            ((DrawingMLCTRelativeRect)object).setT(DrawingMLSTPercentage.parse(attr.getValue("t")));
        }
        if (attr.getValue("r")!=null){
            ((DrawingMLCTRelativeRect)object).setR(DrawingMLSTPercentage.parse(attr.getValue("r")));
        }
        if (attr.getValue("b")!=null){
            ((DrawingMLCTRelativeRect)object).setB(DrawingMLSTPercentage.parse(attr.getValue("b")));
        }

    }
}
