/*
 * Parses an effect-extent element into a DrawingMLImportCTEffectExtent by reading its l, t, r and
 * b attributes as coordinates; it accepts no child elements.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTEffectExtent;

import org.xml.sax.Attributes;

/**
 * CT_EffectExtent
 */
public final class EffectExtentHandler extends TagHandler{

    public EffectExtentHandler(DrawingMLImportContext importHandler){
        super(importHandler);
    }
    
    /**
     * Returns null for every name, so no child of effectExtent is handled.
     */
    public final TagHandler getNewHandler(String elementName) {
        return null;
    }

    @Override
    public final void start(String elementName, Attributes attrs) {
        // DrawingMLSTCoordinate.parse reads each edge on its own; an absent attribute leaves that
        // edge at the model's default.
        object = new DrawingMLImportCTEffectExtent();
        if (attrs.getValue("l") != null) {
            ((DrawingMLImportCTEffectExtent)object).l = DrawingMLSTCoordinate.parse( attrs.getValue("l"));
        }
        if (attrs.getValue("t") != null) {
            ((DrawingMLImportCTEffectExtent)object).t = DrawingMLSTCoordinate.parse(attrs.getValue("t"));
        }
        if (attrs.getValue("r") != null) {
            ((DrawingMLImportCTEffectExtent)object).r = DrawingMLSTCoordinate.parse(attrs.getValue("r"));
        }
        if (attrs.getValue("b") != null) {
            ((DrawingMLImportCTEffectExtent)object).b = DrawingMLSTCoordinate.parse(attrs.getValue("b"));
        }
    }
}
