/*
 * Reads a 3D point: start builds a DrawingMLCTPoint3D and assigns x, y and z directly from
 * DrawingMLSTCoordinate.parse, each only when its attribute is present.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint3D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;

import org.xml.sax.Attributes;

/** Reads a 3D point from the x, y and z attributes. */
public final class Point3DHandler extends TagHandler {

    public Point3DHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final void start(String string, Attributes attributes) {
        super.start(string, attributes);
        this.object = new DrawingMLCTPoint3D();
        // The fields are assigned directly, and a missing attribute leaves that coordinate at the
        // model's default value.
        if (attributes.getValue("x") != null) {
            ((DrawingMLCTPoint3D)this.object).x = DrawingMLSTCoordinate.parse(attributes.getValue("x")); 
        }
        if (attributes.getValue("y") != null) {
            ((DrawingMLCTPoint3D)this.object).y = DrawingMLSTCoordinate.parse(attributes.getValue("y"));
        }
        if (attributes.getValue("z") != null) {
            ((DrawingMLCTPoint3D)this.object).z = DrawingMLSTCoordinate.parse(attributes.getValue("z"));
        }
    }
}
