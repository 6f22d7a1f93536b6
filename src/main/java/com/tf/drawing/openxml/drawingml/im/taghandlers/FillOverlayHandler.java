/*
 * Parses a fill-overlay effect in one of two modes chosen by the import context type. In both
 * modes getNewHandler routes the first fill child through a FillHandler group named
 * _EG_FillProperties. For picture imports, start creates shadowFormat and notifyElementEnd turns
 * the fill into its shadow colour, which EffectListHandler then reads. Otherwise the fill
 * properties and the blend attribute are stored on a DrawingMLCTFillOverlayEffect.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillOverlayEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class FillOverlayHandler extends TagHandler {
    public FillOverlayHandler(DrawingMLImportContext context) {
        super(context);
    }

	/**
	 * This field is package-visible so EffectListHandler can copy it after the element ends. It is
	 * set only in picture mode.
	 */
	ShadowFormatContext shadowFormat = null;

    private boolean fillPropertiesSeen;

    public final TagHandler getNewHandler(String tagName) {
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
    	if((this.getContext()).type == Type.PICTURE) {
	        if(tagName.equals("_EG_FillProperties")) {
	            FillFormatContext fillFormat = ((FillHandler)childHandler).fillFormat;
	            // A gradient fill supplies the colour of its first gradient stop, wrapped in a
	            // DrawingMLMSOColor when it is another MSOColor type. A solid fill supplies
	            // fillColor as it is. When neither is set, shadowColor is left unchanged.
	            if(fillFormat.gradClrs != null) {
	            	MSOColor color = ((GradientColorElement) fillFormat.gradClrs.get(0)).color;
	            	
	            	if(!(color instanceof DrawingMLMSOColor)) {
	            		color = new DrawingMLMSOColor(color);
	            	}
	                shadowFormat.shadowColor = (DrawingMLMSOColor)color;
	            } else if(fillFormat.fillColor != null) {
	                shadowFormat.shadowColor = fillFormat.fillColor;
	            }
	        }
        } else {
	        if (tagName.equals("_EG_FillProperties")) {
	            ((DrawingMLCTFillOverlayEffect) this.object)._EG_FillProperties = (DrawingMLEGFillProperties) childHandler.getObject();
	        }
        }
    }

    public void start(String tagName, Attributes attributes) {
        super.start(tagName, attributes);
        this.object = new DrawingMLCTFillOverlayEffect();
        if (attributes.getValue("blend") != null) {
            ((DrawingMLCTFillOverlayEffect) this.object).blend = attributes.getValue("blend");
        }
		// It is created after the model so that, in picture mode, notifyElementEnd has a target
		// for the colour.
		if((this.getContext()).type == Type.PICTURE) {
			shadowFormat = new ShadowFormatContext();
		}
    }
}
