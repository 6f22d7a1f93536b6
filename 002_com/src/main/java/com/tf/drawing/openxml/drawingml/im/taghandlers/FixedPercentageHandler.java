package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFixedPercentage;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;

import org.xml.sax.Attributes;

public final class FixedPercentageHandler extends TagHandler {
    public FixedPercentageHandler(DrawingMLImportContext paramDrawingMLImportContext) {
        super(paramDrawingMLImportContext);
    }

    public void start(String paramString, Attributes paramAttributes) {
        super.start(paramString, paramAttributes);
        this.object = new DrawingMLCTFixedPercentage();
        // val is optional. When it is absent, the value stays at what a new
        // DrawingMLCTFixedPercentage holds.
        if (paramAttributes.getValue("val") != null) {
            ((DrawingMLCTFixedPercentage) this.object).setVal(DrawingMLSTFixedPercentage.parse((paramAttributes.getValue("val"))));
        }
    }
}
