package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class FillEffectHandler extends TagHandler {
    public FillEffectHandler(DrawingMLImportContext paramDrawingMLImportContext) {
        super(paramDrawingMLImportContext);
    }

    private boolean fillPropertiesSeen;

    /**
     * Only the first fill child is accepted. A name FillHandler does not recognise returns null
     * without setting the flag, so a later fill can still be taken.
     */
    public final TagHandler getNewHandler(String paramString) {
        if(!this.fillPropertiesSeen) {
        	FillHandler fillHandler = new FillHandler(this.getContext());
            TagHandler localObject = fillHandler.getHandler(paramString);
            if(localObject == null) return localObject;

            fillHandler.setParent(this);
            // Started under the synthetic name that notifyElementEnd matches.
            fillHandler.start("_EG_FillProperties", null);
            this.fillPropertiesSeen = true;
            return localObject;
        }
        return null;
    }

    public final void notifyElementEnd(String paramString, TagHandler paramTagHandler) {
        if (paramString.equals("_EG_FillProperties")) {
            ((DrawingMLCTFillEffect) this.object).setFillProperties(((DrawingMLEGFillProperties) paramTagHandler.getObject()));
        }
    }

    public void start(String paramString, Attributes paramAttributes) {
        super.start(paramString, paramAttributes);
        this.object = new DrawingMLCTFillEffect();
    }
}
