/*
 * Parses an effect-list element, in which each of eight effect kinds may appear once, into one of
 * two results chosen by the import context type. getNewHandler gives each child its own handler on
 * the first occurrence of its tag and null on repeats. notifyElementEnd collects each finished
 * child. In picture imports the children's format contexts are copied into the public
 * pictureContext; otherwise their model objects are set on a DrawingMLCTEffectList. start must run
 * before any child ends, since both results are created there.
 */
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

public final class EffectListHandler extends TagHandler {
    public EffectListHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * There is one flag per effect tag, and each becomes true when its first handler is handed
     * out. A second blur, glow or other repeated effect therefore gets no handler, and only the
     * first occurrence of each kind is parsed.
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
     * Each new handler is linked to this one with setParent before it is returned. Tags outside
     * the eight effect names fall through every branch and get null.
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

    /**
     * The DrawingMLCTEffectList model is always created here, but pictureContext only when the
     * context type is PICTURE. For other imports pictureContext stays null, and this handler reads
     * it only in the picture branch of notifyElementEnd.
     */
    public void start(String tagName, Attributes attributes) {
        super.start(tagName, attributes);
        this.object = new DrawingMLCTEffectList();
        if((this.getContext()).type==Type.PICTURE)
        	pictureContext = new PictureContext();
    }

    public void notifyElementEnd(String tagName, TagHandler childHandler) {
    	
        // fillOverlay, outerShdw and prstShdw all write pictureContext.shadowFormat, so the one
        // that ends last wins; outerShdw followed by prstShdw leaves the preset shadow. A blur
        // child has no branch here and adds nothing in picture mode. Each cast matches the handler
        // class that getNewHandler created for that tag, and reads that handler's package-visible
        // context field.
        if((this.getContext()).type==Type.PICTURE) {
	        if(tagName.equals("fillOverlay"))
	        	pictureContext.shadowFormat = ((FillOverlayHandler)childHandler).shadowFormat;
	        else if(tagName.equals("innerShdw"))
	        	pictureContext.innerShadowFormat = ((InnerShadowHandler)childHandler).shadowContext;
	        else if(tagName.equals("outerShdw"))
	        	pictureContext.shadowFormat = ((OuterShadowEffectHandler)childHandler).shadowFormatContext;
	        else if(tagName.equals("prstShdw"))
	        	pictureContext.shadowFormat = ((PresetShadowEffectTagHandler)childHandler).shadowFormatContext;
				else if(tagName.equals("glow"))
					pictureContext.glowFormat = ((GlowEffectHandler)childHandler).glowContext;
				else if(tagName.equals("reflection"))
					pictureContext.reflectionFormat = ((ReflectionEffectHandler)childHandler).formatContext;
				else if(tagName.equals("softEdge"))
					pictureContext.softEdgesFormat = ((SoftEdgesEffectHandler)childHandler).pictureContext;
        } else {
	        // Outside picture imports, each child's model object is passed to the effect list
	        // setter named for its tag. A tag not listed changes nothing.
	        if (tagName.equals("blur")) {
	            ((DrawingMLCTEffectList) this.object).setBlur((DrawingMLCTBlurEffect) childHandler.getObject());
	        } else if (tagName.equals("fillOverlay")) {
	            ((DrawingMLCTEffectList) this.object).setFillOverlay((DrawingMLCTFillOverlayEffect) childHandler.getObject());
	        } else if (tagName.equals("glow")) {
	            ((DrawingMLCTEffectList) this.object).setGlow((DrawingMLCTGlowEffect) childHandler.getObject());
	        } else if (tagName.equals("innerShdw")) {
	            ((DrawingMLCTEffectList) this.object).setInnerShdw((DrawingMLCTInnerShadowEffect) childHandler.getObject());
	        } else if (tagName.equals("outerShdw")) {
	            ((DrawingMLCTEffectList) this.object).setOuterShdw((DrawingMLCTOuterShadowEffect) childHandler.getObject());
	        } else if (tagName.equals("prstShdw")) {
	            ((DrawingMLCTEffectList) this.object).setPrstShdw((DrawingMLCTPresetShadowEffect) childHandler.getObject());
	        } else if (tagName.equals("reflection")) {
	            ((DrawingMLCTEffectList) this.object).setReflection((DrawingMLCTReflectionEffect) childHandler.getObject());
	        } else {
	            if (tagName.equals("softEdge")) {
	                ((DrawingMLCTEffectList) this.object).setSoftEdge((DrawingMLCTSoftEdgesEffect) childHandler.getObject());
	            }
	        }
        }
    }
}
