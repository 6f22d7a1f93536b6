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

/**
 * Reads a fillOverlay effect. Picture imports turn its fill into a shadow colour; other imports
 * store the fill properties on the model.
 */
public final class FillOverlayHandler extends TagHandler {
    public FillOverlayHandler(DrawingMLImportContext paramDrawingMLImportContext) {
        super(paramDrawingMLImportContext);
    }

	/**
	 * Created in start only for picture imports. notifyElementEnd uses it under the same type
	 * test.
	 */
	ShadowFormatContext shadowFormat = null;

    private boolean fillPropertiesSeen;

    public final TagHandler getNewHandler(String paramString) {
        // Only the first recognised fill child is accepted. Unrecognised names return null without
        // using up that slot.
        if(!this.fillPropertiesSeen) {
        	FillHandler fillHandler = new FillHandler(this.getContext());
            TagHandler localObject = fillHandler.getHandler(paramString);
            if(localObject == null) return localObject;

            fillHandler.setParent(this);
            fillHandler.start("_EG_FillProperties", null);
            this.fillPropertiesSeen = true;
            return localObject;
        }
        return null;
    }

    public final void notifyElementEnd(String paramString, TagHandler paramTagHandler) {
    	if((this.getContext()).type == Type.PICTURE) {
	        if(paramString.equals("_EG_FillProperties")) {
	            FillFormatContext fillFormat = ((FillHandler)paramTagHandler).fillFormat;
	            // A gradient takes precedence over a solid fill colour. The first stop's colour is
	            // used, so gradClrs must hold at least one element. With neither set, shadowColor
	            // stays unchanged.
	            if(fillFormat.gradClrs != null) {
	            	MSOColor color = ((GradientColorElement) fillFormat.gradClrs.get(0)).color;
	            	
	            	// shadowColor is typed DrawingMLMSOColor, so a plain MSOColor is wrapped
	            	// before the cast.
	            	if(!(color instanceof DrawingMLMSOColor)) {
	            		color = new DrawingMLMSOColor(color);
	            	}
	                shadowFormat.shadowColor = (DrawingMLMSOColor)color;
	            } else if(fillFormat.fillColor != null) {
	                shadowFormat.shadowColor = fillFormat.fillColor;
	            }
	        }
        } else {
	        if (paramString.equals("_EG_FillProperties")) {
	            ((DrawingMLCTFillOverlayEffect) this.object)._EG_FillProperties = (DrawingMLEGFillProperties) paramTagHandler.getObject();
	        }
        }
    }

    public void start(String paramString, Attributes paramAttributes) {
        super.start(paramString, paramAttributes);
        this.object = new DrawingMLCTFillOverlayEffect();
        if (paramAttributes.getValue("blend") != null) {
            ((DrawingMLCTFillOverlayEffect) this.object).blend = paramAttributes.getValue("blend");
        }
		if((this.getContext()).type == Type.PICTURE) {
			shadowFormat = new ShadowFormatContext();
		}
    }
}
