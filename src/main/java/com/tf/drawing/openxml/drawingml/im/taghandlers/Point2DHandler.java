/*
 * Reads a 2D point: start builds a DrawingMLCTPoint2D and sets x and y with
 * DrawingMLSTCoordinate.parse, each only when its attribute is present.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;

import org.xml.sax.Attributes;

/** Reads a 2D point from the x and y attributes. */
public final class Point2DHandler extends TagHandler {

    public Point2DHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final void start(String string, Attributes attributes) {
        super.start(string, attributes);
        object = new DrawingMLCTPoint2D();
        // A missing coordinate skips its setter, so the model keeps that coordinate's default
        // value.
        if(attributes.getValue("x") != null){
            ((DrawingMLCTPoint2D)object).setX(DrawingMLSTCoordinate.parse(attributes.getValue("x")));
        }
        if(attributes.getValue("y") != null){
            ((DrawingMLCTPoint2D)object).setY(DrawingMLSTCoordinate.parse(attributes.getValue("y")));
        }
    }
}
