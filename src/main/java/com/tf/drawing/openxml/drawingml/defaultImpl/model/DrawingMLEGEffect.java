/*
 * Holds one effect element chosen among the alpha, color, blur, glow, shadow, reflection,
 * container and other effect types. Every typed setter, and setEffect, overwrites the single
 * stored object, so only the last call counts; getObject returns it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGEffect extends DrawingMLObject {
    
    /**
     * Null until a setter runs. Nothing records which setter was used, so readers must check the
     * runtime type with instanceof.
     */
    private Object object = null;
    
    public DrawingMLEGEffect() {}

    /**
     * Returns the current choice or null; it is the only reader in this class.
     */
    public final Object getObject() {
    	return object;
    }

    /**
     * Each alpha setter from here on replaces any earlier effect, even one from another family
     * such as a blur.
     */
    public final void setAlphaBiLevelEffect(DrawingMLCTAlphaBiLevelEffect arg) {
        this.object = arg; 
    }

    public final void setAlphaCeilingEffect(DrawingMLCTAlphaCeilingEffect arg) {
        this.object = arg; 
    }

    public final void setAlphaFloorEffect(DrawingMLCTAlphaFloorEffect arg) {
        this.object = arg; 
    }

    public final void setAlphaInverseEffect(DrawingMLCTAlphaInverseEffect arg) {
        this.object = arg; 
    }

    public final void setAlphaModulateEffect(DrawingMLCTAlphaModulateEffect arg) {
        this.object = arg; 
    }

    public final void setAlphaModulateFixedEffect(DrawingMLCTAlphaModulateFixedEffect arg) {
        this.object = arg; 
    }

    public final void setAlphaOutsetEffect(DrawingMLCTAlphaOutsetEffect arg) {
        this.object = arg; 
    }

    public final void setAlphaReplaceEffect(DrawingMLCTAlphaReplaceEffect arg) {
        this.object = arg; 
    }

    public final void setBiLevelEffect(DrawingMLCTBiLevelEffect arg) {
        this.object = arg; 
    }

    public final void setBlendEffect(DrawingMLCTBlendEffect arg) {
        this.object = arg; 
    }

    public final void setBlurEffect(DrawingMLCTBlurEffect arg) {
        this.object = arg; 
    }

    public final void setColorChangeEffect(DrawingMLCTColorChangeEffect arg) {
        this.object = arg; 
    }

    public final void setColorReplaceEffect(DrawingMLCTColorReplaceEffect arg) {
        this.object = arg; 
    }

    public final void setDuotoneEffect(DrawingMLCTDuotoneEffect arg) {
        this.object = arg; 
    }

    /**
     * A container or a reference is stored like any plain effect, and nothing but the object's
     * type tells them apart.
     */
    public final void setEffectContainer(DrawingMLCTEffectContainer arg) {
        this.object = arg; 
    }

    public final void setEffectReference(DrawingMLCTEffectReference arg) {
        this.object = arg; 
    }

    public final void setFillEffect(DrawingMLCTFillEffect arg) {
        this.object = arg; 
    }
  
    public final void setFillOverlayEffect(DrawingMLCTFillOverlayEffect arg) {
        this.object = arg; 
    }

    public final void setGlowEffect(DrawingMLCTGlowEffect arg) {
        this.object = arg; 
    }

    public final void setGrayscaleEffect(DrawingMLCTGrayscaleEffect arg) {
        this.object = arg; 
    }

    public final void setHSLEffect(DrawingMLCTHSLEffect arg) {
        this.object = arg; 
    }

    /**
     * Inner, outer and preset shadows are separate types, so instanceof can tell them apart
     * afterwards.
     */
    public final void setInnerShadowEffect(DrawingMLCTInnerShadowEffect arg) {
        this.object = arg; 
    }

    public final void setLuminanceEffect(DrawingMLCTLuminanceEffect arg) {
        this.object = arg; 
    }

    public final void setOuterShadowEffect(DrawingMLCTOuterShadowEffect arg) {
        this.object = arg; 
    }

    public final void setPresetShadowEffect(DrawingMLCTPresetShadowEffect arg) {
        this.object = arg; 
    }

    public final void setReflectionEffect(DrawingMLCTReflectionEffect arg) {
        this.object = arg; 
    }

    public final void setRelativeOffsetEffect(DrawingMLCTRelativeOffsetEffect arg) {
        this.object = arg; 
    }

    public final void setSoftEdgesEffect(DrawingMLCTSoftEdgesEffect arg) {
        this.object = arg; 
    }

    public final void setTintEffect(DrawingMLCTTintEffect arg) {
        this.object = arg; 
    }

    public final void setTransformEffect(DrawingMLCTTransformEffect arg) {
        this.object = arg; 
    }

    /** The chosen element, under the name its callers use. */
    public final void setEffect(Object arg) {
        // Takes any Object with no type check, unlike the typed setters above. A value that is not
        // an effect still replaces the stored one, and getObject then returns it as given.
        this.object = arg;
    }
}
