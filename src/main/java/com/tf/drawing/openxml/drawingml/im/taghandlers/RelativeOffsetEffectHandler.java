/*
 * Builds a DrawingMLCTRelativeOffsetEffect from the element's tx and ty attributes, parsing each
 * as a percentage and assigning it straight to the model's public fields.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeOffsetEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;

public final class RelativeOffsetEffectHandler extends TagHandler {

    public RelativeOffsetEffectHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final void start(String tagName, Attributes attr) {
        super.start(tagName, attr);
        object = new DrawingMLCTRelativeOffsetEffect();
        // An absent tx or ty leaves that field as the model initialises it; it is not set to zero
        // here.
        if (attr.getValue("tx")!=null)
            ((DrawingMLCTRelativeOffsetEffect)object).tx=DrawingMLSTPercentage.parse(attr.getValue("tx"));
        if (attr.getValue("ty")!=null)
            ((DrawingMLCTRelativeOffsetEffect)object).ty=DrawingMLSTPercentage.parse(attr.getValue("ty"));

    }

}
