package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlurEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillOverlayEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGlowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInnerShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTReflectionEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSoftEdgesEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Builds a DrawingMLCTEffectList from an effect list element. In picture imports it gathers the
 * effects into pictureContext instead of filling the model object.
 */
public final class EffectListHandler extends TagHandler {
    public EffectListHandler(DrawingMLImportContext paramDrawingMLImportContext) {
        super(paramDrawingMLImportContext);
    }

    /**
     * One flag per effect kind. Each kind gets a handler only the first time it appears, and the
     * flags are never cleared.
     */
    private boolean blurSeen = false;
    private boolean fillOverlaySeen = false;
    private boolean glowSeen = false;
    private boolean innerShadowSeen = false;
    private boolean outerShadowSeen = false;
    private boolean presetShadowSeen = false;
    private boolean reflectionSeen = false;
    private boolean softEdgeSeen = false;

    /**
     * Returns a child handler for a recognised effect name. Returns null for an unknown name, or
     * for a kind that has already been seen.
     */
    public final TagHandler getNewHandler(String name) {
        TagHandler handler = null;
        if (name.equals("blur")) {
            if (!this.blurSeen) {
                handler = new BlurEffectHandler(this.getContext());
                handler.setParent(this);
                this.blurSeen = true;
                return handler;
            }
        } else if (name.equals("fillOverlay")) {
            if (!this.fillOverlaySeen) {
                handler = new FillOverlayHandler(this.getContext());
                handler.setParent(this);
                this.fillOverlaySeen = true;
                return handler;
            }
        } else if (name.equals("glow")) {
            if (!this.glowSeen) {
                handler = new GlowEffectHandler(this.getContext());
                handler.setParent(this);
                this.glowSeen = true;
                return handler;
            }
        } else if (name.equals("innerShdw")) {
            if (!this.innerShadowSeen) {
                handler = new InnerShadowHandler(this.getContext());
                handler.setParent(this);
                this.innerShadowSeen = true;
                return handler;
            }
        } else if (name.equals("outerShdw")) {
            if (!this.outerShadowSeen) {
                handler = new OuterShadowEffectHandler(this.getContext());
                handler.setParent(this);
                this.outerShadowSeen = true;
                return handler;
            }
        } else if (name.equals("prstShdw")) {
            if (!this.presetShadowSeen) {
                handler = new PresetShadowEffectTagHandler(this.getContext());
                handler.setParent(this);
                this.presetShadowSeen = true;
                return handler;
            }
        } else if (name.equals("reflection")) {
            if (!this.reflectionSeen) {
                handler = new ReflectionEffectHandler(this.getContext());
                handler.setParent(this);
                this.reflectionSeen = true;
                return handler;
            }
        } else {
            if (name.equals("softEdge")) {
                if (!this.softEdgeSeen) {
                    handler = new SoftEdgesEffectHandler(this.getContext());
                    handler.setParent(this);
                    this.softEdgeSeen = true;
                    return handler;
                }
            }
        }
        return null;
    }

    //picture
    public PictureContext pictureContext = null;

    public void start(String paramString, Attributes paramAttributes) {
        super.start(paramString, paramAttributes);
        this.object = new DrawingMLCTEffectList();
        // pictureContext exists only for picture imports. notifyElementEnd reads it under the same
        // type test, so the two checks must stay in step or it will be null there.
        if((this.getContext()).type==Type.PICTURE)
        	pictureContext = new PictureContext();
    }

    public void notifyElementEnd(String paramString, TagHandler paramTagHandler) {
    	
        // Picture mode copies the child handler's context objects, not its model object.
        // fillOverlay, outerShdw and prstShdw all write pictureContext.outerShadow, so whichever
        // of them ends last wins.
        if((this.getContext()).type==Type.PICTURE) {
	        // Each cast relies on getNewHandler having created the matching handler class for that
	        // element name.
	        if(paramString.equals("fillOverlay"))
	        	pictureContext.shadowFormat = ((FillOverlayHandler)paramTagHandler).shadowFormat;
	        else if(paramString.equals("innerShdw"))
	        	pictureContext.innerShadowFormat = ((InnerShadowHandler)paramTagHandler).shadowContext;
	        else if(paramString.equals("outerShdw"))
	        	pictureContext.shadowFormat = ((OuterShadowEffectHandler)paramTagHandler).shadowFormatContext;
	        else if(paramString.equals("prstShdw"))
	        	pictureContext.shadowFormat = ((PresetShadowEffectTagHandler)paramTagHandler).shadowFormatContext;
				else if(paramString.equals("glow"))
					pictureContext.glowFormat = ((GlowEffectHandler)paramTagHandler).glowContext;
				else if(paramString.equals("reflection"))
					pictureContext.reflectionFormat = ((ReflectionEffectHandler)paramTagHandler).formatContext;
				else if(paramString.equals("softEdge"))
					pictureContext.softEdgesFormat = ((SoftEdgesEffectHandler)paramTagHandler).pictureContext;
        } else {
	        // Otherwise the child's model object is stored through the effect list setter that
	        // matches the element name.
	        if (paramString.equals("blur")) {
	            ((DrawingMLCTEffectList) this.object).setBlur((DrawingMLCTBlurEffect) paramTagHandler.getObject());
	        } else if (paramString.equals("fillOverlay")) {
	            ((DrawingMLCTEffectList) this.object).setFillOverlay((DrawingMLCTFillOverlayEffect) paramTagHandler.getObject());
	        } else if (paramString.equals("glow")) {
	            ((DrawingMLCTEffectList) this.object).setGlow((DrawingMLCTGlowEffect) paramTagHandler.getObject());
	        } else if (paramString.equals("innerShdw")) {
	            ((DrawingMLCTEffectList) this.object).setInnerShdw((DrawingMLCTInnerShadowEffect) paramTagHandler.getObject());
	        } else if (paramString.equals("outerShdw")) {
	            ((DrawingMLCTEffectList) this.object).setOuterShdw((DrawingMLCTOuterShadowEffect) paramTagHandler.getObject());
	        } else if (paramString.equals("prstShdw")) {
	            ((DrawingMLCTEffectList) this.object).setPrstShdw((DrawingMLCTPresetShadowEffect) paramTagHandler.getObject());
	        } else if (paramString.equals("reflection")) {
	            ((DrawingMLCTEffectList) this.object).setReflection((DrawingMLCTReflectionEffect) paramTagHandler.getObject());
	        } else {
	            if (paramString.equals("softEdge")) {
	                ((DrawingMLCTEffectList) this.object).setSoftEdge((DrawingMLCTSoftEdgesEffect) paramTagHandler.getObject());
	            }
	        }
        }
    }
}
