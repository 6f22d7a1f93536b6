/*
 * Turns one DrawingML effect element into a DrawingMLEGEffect model object as the import walks the
 * XML through SAX callbacks. start creates the empty holder in the inherited object field.
 * getNewHandler picks a handler class for the child element by its tag name and links it back with
 * setParent. notifyElementEnd takes the finished child's model object and stores it in the holder
 * through setEffect, so start must run before any child ends. Only the first recognised child is
 * given a handler. For alphaCeiling, alphaFloor and grayscl, the stored effect is built here
 * rather than taken from the child.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaBiLevelEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaCeilingEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaFloorEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaInverseEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaModulateEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaModulateFixedEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaOutsetEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaReplaceEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBiLevelEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlendEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlurEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorChangeEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorReplaceEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDuotoneEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectReference;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillOverlayEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGlowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGrayscaleEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHSLEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInnerShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLuminanceEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTReflectionEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeOffsetEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSoftEdgesEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTintEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransformEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

/**
 * The concrete effect type is chosen twice by tag name: once when the child opens and once when it
 * closes. Both if-chains must list the same names, or a child would be parsed but never stored, or
 * stored without a handler.
 */
public final class EffectsHandler extends ElementHandler{
    
    /**
     * The context is kept by the superclass, and every child handler below is built with
     * getContext(), so they all work against the same context.
     */
    public EffectsHandler(DrawingMLImportContext context){
        super(context);
    }
    /**
     * Set by the first recognised child and never cleared by this class, so any later child tag,
     * even a valid one, gets null from getNewHandler.
     */
    private boolean childStarted = false;
    
    @Override
	public void start(String tagName, Attributes attributes) {
	    // The superclass handles the element's start before the holder is created.
	    super.start(tagName, attributes);
	    // A fresh holder for each element. notifyElementEnd casts object to DrawingMLEGEffect, so
	    // it must have this type before any child element ends.
	    object = new DrawingMLEGEffect();
	}
    
    /**
     * Returns a handler for the first child whose tag is a known effect name, otherwise null.
     * Example: children blur then glow give a BlurEffectHandler and then null. An unknown tag
     * followed by blur gives null and then a BlurEffectHandler, because only a match sets
     * childStarted.
     */
    @Override
    public TagHandler getNewHandler(String tagName) {
        TagHandler handler = null;
        // Once a child has been accepted, every call skips the tag checks and returns null.
        if (!childStarted) {
            if(tagName.equals("alphaBiLevel")){
                handler = new AlphaBiLevelEffectHandler(getContext());
                // Every branch makes the same three steps: build the handler with the shared
                // context, link it to this parent, and mark the child slot as used. A new tag
                // needs all three, plus a matching branch in notifyElementEnd.
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("alphaCeiling")){
                // alphaCeiling, alphaFloor and grayscl get a ClosePathHandler. notifyElementEnd
                // does not read that handler's object for these tags; it stores an empty effect
                // model of the matching type instead.
                handler = new ClosePathHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("alphaFloor")){
                handler = new ClosePathHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("alphaInv")){
                handler = new AlphaInverseEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("alphaMod")){
                handler = new AlphaModulateEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("alphaModFix")){
                handler = new AlphaModulateFixedEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("alphaOutset")){
                handler = new AlphaOutsetEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("alphaRepl")){
                handler = new AlphaReplaceEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("biLevel")){
                handler = new BiLevelEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("blend")){
                handler = new BlendEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("blur")){
                handler = new BlurEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("clrChange")){
                handler = new ColorChangeHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("clrRepl")){
                handler = new ColorReplaceEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("cont")){
                // cont yields a DrawingMLCTEffectContainer, which is stored through the same
                // setEffect call as the single effects.
                handler = new EffectContainerTagHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("duotone")){
                handler = new DuotoneEffectTagHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("effect")){
                // effect yields a DrawingMLCTEffectReference, which is also stored through
                // setEffect like any concrete effect.
                handler = new EffectReferenceHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("fill")){
                handler = new FillEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("fillOverlay")){
                handler = new FillOverlayHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("glow")){
                handler = new GlowEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("grayscl")){
                // grayscl, like alphaCeiling and alphaFloor, gets a ClosePathHandler whose object
                // is not used when the element ends.
                handler = new ClosePathHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("hsl")){
                handler = new HSLEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("innerShdw")){
                handler = new InnerShadowHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("lum")){
                handler = new LuminanceEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("outerShdw")){
                handler = new OuterShadowEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("prstShdw")){
                handler = new PresetShadowEffectTagHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("reflection")){
                handler = new ReflectionEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("relOff")){
                handler = new RelativeOffsetEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("softEdge")){
                handler = new SoftEdgesEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("tint")){
                handler = new TintEffectHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if(tagName.equals("xfrm")){
                handler = new TransformEffectTagHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            }
        }
        // Null is also returned for an unknown tag, and in that case childStarted stays false.
        return handler;
    }

    /**
     * Runs when a child element ends, and tagName chooses both the cast and the model stored in
     * the holder. The child handler's getObject must return the type named in the cast, or a
     * ClassCastException is thrown before the superclass sees the end.
     */
    @Override
    public void notifyElementEnd(String tagName, TagHandler tagHandler){
        // The branches follow the same order as in getNewHandler. For alphaCeiling, alphaFloor and
        // grayscl, tagHandler is not read at all. A tag that matches no branch changes nothing
        // here and goes straight to the superclass.
        if(tagName.equals("alphaBiLevel")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTAlphaBiLevelEffect) tagHandler.getObject());
        } else if(tagName.equals("alphaCeiling")){
            ((DrawingMLEGEffect) object).setEffect(new DrawingMLCTAlphaCeilingEffect());
        } else if(tagName.equals("alphaFloor")){
            ((DrawingMLEGEffect) object).setEffect(new DrawingMLCTAlphaFloorEffect());
        } else if(tagName.equals("alphaInv")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTAlphaInverseEffect) tagHandler.getObject());
        } else if(tagName.equals("alphaMod")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTAlphaModulateEffect) tagHandler.getObject());
        } else if(tagName.equals("alphaModFix")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTAlphaModulateFixedEffect) tagHandler.getObject());
        } else if(tagName.equals("alphaOutset")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTAlphaOutsetEffect) tagHandler.getObject());
        } else if(tagName.equals("alphaRepl")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTAlphaReplaceEffect) tagHandler.getObject());
        } else if(tagName.equals("biLevel")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTBiLevelEffect) tagHandler.getObject());
        } else if(tagName.equals("blend")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTBlendEffect) tagHandler.getObject());
        } else if(tagName.equals("blur")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTBlurEffect) tagHandler.getObject());
        } else if(tagName.equals("clrChange")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTColorChangeEffect) tagHandler.getObject());
        } else if(tagName.equals("clrRepl")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTColorReplaceEffect) tagHandler.getObject());
        } else if(tagName.equals("cont")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTEffectContainer) tagHandler.getObject());
        } else if(tagName.equals("duotone")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTDuotoneEffect) tagHandler.getObject());
        } else if(tagName.equals("effect")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTEffectReference) tagHandler.getObject());
        } else if(tagName.equals("fill")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTFillEffect) tagHandler.getObject());
        } else if(tagName.equals("fillOverlay")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTFillOverlayEffect) tagHandler.getObject());
        } else if(tagName.equals("glow")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTGlowEffect) tagHandler.getObject());
        } else if(tagName.equals("grayscl")){
            ((DrawingMLEGEffect) object).setEffect(new DrawingMLCTGrayscaleEffect());
        } else if(tagName.equals("hsl")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTHSLEffect) tagHandler.getObject());
        } else if(tagName.equals("innerShdw")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTInnerShadowEffect) tagHandler.getObject());
        } else if(tagName.equals("lum")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTLuminanceEffect) tagHandler.getObject());
        } else if(tagName.equals("outerShdw")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTOuterShadowEffect) tagHandler.getObject());
        } else if(tagName.equals("prstShdw")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTPresetShadowEffect) tagHandler.getObject());
        } else if(tagName.equals("reflection")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTReflectionEffect) tagHandler.getObject());
        } else if(tagName.equals("relOff")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTRelativeOffsetEffect) tagHandler.getObject());
        } else if(tagName.equals("softEdge")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTSoftEdgesEffect) tagHandler.getObject());
        } else if(tagName.equals("tint")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTTintEffect) tagHandler.getObject());
        } else if(tagName.equals("xfrm")){
            ((DrawingMLEGEffect) object).setEffect((DrawingMLCTTransformEffect) tagHandler.getObject());
        }
        // Runs for every tag, matched or not, and always after the holder has been updated.
        super.notifyElementEnd(tagName, tagHandler);
    }
}
