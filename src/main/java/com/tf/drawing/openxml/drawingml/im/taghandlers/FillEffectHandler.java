/*
 * Parses a fill effect whose one child is a fill-properties group. getNewHandler lets a
 * FillHandler decide whether the child tag is a fill, starts that group under the synthetic name
 * _EG_FillProperties and returns its inner handler. notifyElementEnd then stores the group's
 * result on the DrawingMLCTFillEffect made in start.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class FillEffectHandler extends TagHandler {
    public FillEffectHandler(DrawingMLImportContext context) {
        super(context);
    }

    private boolean fillPropertiesSeen;

    public final TagHandler getNewHandler(String tagName) {
        // Only the first recognised fill is taken. After it, and for any tag that FillHandler
        // rejects, the method returns null.
        if(!this.fillPropertiesSeen) {
        	FillHandler fillHandler = new FillHandler(this.getContext());
            TagHandler handler = fillHandler.getHandler(tagName);
            if(handler == null) return handler;

            fillHandler.setParent(this);
            fillHandler.start("_EG_FillProperties", null);
            this.fillPropertiesSeen = true;
            return handler;
        }
        return null;
    }

    public final void notifyElementEnd(String tagName, TagHandler childHandler) {
        if (tagName.equals("_EG_FillProperties")) {
            ((DrawingMLCTFillEffect) this.object).setFillProperties(((DrawingMLEGFillProperties) childHandler.getObject()));
        }
    }

    public void start(String tagName, Attributes attributes) {
        super.start(tagName, attributes);
        this.object = new DrawingMLCTFillEffect();
    }
}
