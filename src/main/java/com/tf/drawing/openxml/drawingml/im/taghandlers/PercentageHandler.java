/*
 * Reads a percentage element: start builds a DrawingMLCTPercentage and, when val is present,
 * parses it with DrawingMLSTPercentage.parse.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPercentage;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;

/** Reads a percentage value from the val attribute. */
public final class PercentageHandler extends TagHandler {

    public PercentageHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final void start(String string, Attributes attributes) {
        super.start(string, attributes);
        object = new DrawingMLCTPercentage();
        // An absent val skips the setter, so the model keeps its default value.
        if (attributes.getValue("val") != null) {
            ((DrawingMLCTPercentage)object).setVal(DrawingMLSTPercentage.parse(attributes.getValue("val")));
        }
    }
    
}
