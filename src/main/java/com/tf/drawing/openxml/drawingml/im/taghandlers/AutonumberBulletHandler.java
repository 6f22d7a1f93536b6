/*
 * Builds a DrawingMLCTTextAutonumberBullet from an element's attributes when the element opens. It
 * handles no child elements and keeps no state beyond the inherited object.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextAutonumberBullet;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextBulletStartAtNum;

import org.xml.sax.Attributes;

public final class AutonumberBulletHandler extends TagHandler {

    public AutonumberBulletHandler(DrawingMLImportContext context) {
        super(context);
    }

    public void start(String name, Attributes att) {
        super.start(name, att);
        object = new DrawingMLCTTextAutonumberBullet();


        // A missing attribute leaves its model field as the constructor set it. startAt is
        // converted by DrawingMLSTTextBulletStartAtNum.parse, while type is stored as the raw
        // string.
        if (att.getValue("type") != null) {
            ((DrawingMLCTTextAutonumberBullet) object).type = att.getValue("type");
        }
        if (att.getValue("startAt") != null) {
            ((DrawingMLCTTextAutonumberBullet) object).startAt = DrawingMLSTTextBulletStartAtNum.parse(att.getValue("startAt"));
        }

    }
}
