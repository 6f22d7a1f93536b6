/*
 * Reads an element's optional val attribute, parsed by DrawingMLSTFixedPercentage, into a new
 * DrawingMLCTFixedPercentage that becomes this handler's object.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFixedPercentage;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;

import org.xml.sax.Attributes;

public final class FixedPercentageHandler extends TagHandler {
    public FixedPercentageHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * The base start runs first, then the model object is built from the attributes.
     */
    public void start(String tagName, Attributes attributes) {
        super.start(tagName, attributes);
        // Each call creates a fresh object, replacing any object left by an earlier start.
        this.object = new DrawingMLCTFixedPercentage();
        // val is optional. When it is absent, the value stays at what a new
        // DrawingMLCTFixedPercentage holds.
        if (attributes.getValue("val") != null) {
            ((DrawingMLCTFixedPercentage) this.object).setVal(DrawingMLSTFixedPercentage.parse((attributes.getValue("val"))));
        }
    }
}
