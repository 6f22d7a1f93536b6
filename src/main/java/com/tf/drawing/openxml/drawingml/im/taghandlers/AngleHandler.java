/*
 * Builds an angle model from an element's start tag: start creates a fresh DrawingMLCTAngle as
 * this handler's object and stores the value parsed by DrawingMLSTAngle.parse.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAngle;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;

import org.xml.sax.Attributes;

/**
 * Tag handler for an angle element with a "val" attribute.
 */
public final class AngleHandler extends TagHandler {
    public AngleHandler(DrawingMLImportContext context) {
        super(context);
    }

        @Override
    public final void start(String qName, Attributes attributes) {
        super.start(qName, attributes);

                DrawingMLCTAngle model = new DrawingMLCTAngle();
                object = model;

            // When val is absent the model keeps whatever its constructor set; the attribute is
            // looked up once for the test and again for the parse.
            if(attributes.getValue("val") != null)
                    model.setVal((DrawingMLSTAngle.parse(attributes.getValue("val"))));
    }
}
