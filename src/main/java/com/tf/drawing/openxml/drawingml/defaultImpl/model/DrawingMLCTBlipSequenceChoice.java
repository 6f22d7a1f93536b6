/*
 * Holds exactly one blip effect in a single untyped field; each typed setter stores its argument
 * there and overwrites any earlier effect, so the last setter called decides the content. Callers
 * read it back through getObject or getChoice and must test its runtime class with instanceof to
 * learn which effect it is. Nothing records which setter ran apart from the stored object's own
 * class.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBlipSequenceChoice extends DrawingMLObject {

    /**
     * Null until a setter runs; passing null to any setter also clears it, leaving no effect.
     */
    private Object object = null;

    /**
     * Gets the wild card <code>object</code>.
     * @return wild card <code>object</code>.
     */
    public final Object getObject() {
        return object; 
    }

    /**
     * Every setter follows this pattern: assignment replaces rather than adds, so a blip with
     * several effects needs one choice object per effect, each added to the blip's list.
     */
    public final void setAlphaBiLevelEffect(DrawingMLCTAlphaBiLevelEffect object) {
        this.object = object;
    }
    
    public final void setAlphaCeilingEffect(DrawingMLCTAlphaCeilingEffect object) {
        this.object = object;
    }
    
    public final void setAlphaFloorEffect(DrawingMLCTAlphaFloorEffect object) {
        this.object = object;
    }
    
    public final void setAlphaInverseEffect(DrawingMLCTAlphaInverseEffect object) {
        this.object = object;
    }
    
    public final void setAlphaModulateEffect(DrawingMLCTAlphaModulateEffect object) {
        this.object = object;
    }
    
    public final void setAlphaModulateFixedEffect(DrawingMLCTAlphaModulateFixedEffect object) {
        this.object = object;
    }
    
    public final void setAlphaReplaceEffect(DrawingMLCTAlphaReplaceEffect object) {
        this.object = object;
    }
    
    public final void setBiLevelEffect(DrawingMLCTBiLevelEffect object) {
        this.object = object;
    }
    
    public final void setBlurEffect(DrawingMLCTBlurEffect object) {
        this.object = object;
    }
    
    public final void setColorChangeEffect(DrawingMLCTColorChangeEffect object) {
        this.object = object;
    }
    
    public final void setColorReplaceEffect(DrawingMLCTColorReplaceEffect object) {
        this.object = object;
    }
    
    public final void setDuotoneEffect(DrawingMLCTDuotoneEffect object) {
        this.object = object;
    }
    
    public final void setFillOverlayEffect(DrawingMLCTFillOverlayEffect object) {
        this.object = object;
    }
    
    public final void setGrayscaleEffect(DrawingMLCTGrayscaleEffect object) {
        this.object = object;
    }
    
    public final void setHSLEffect(DrawingMLCTHSLEffect object) {
        this.object = object;
    }
    
    public final void setLuminanceEffect(DrawingMLCTLuminanceEffect object) {
        this.object = object;
    }
    
    public final void setTintEffect(DrawingMLCTTintEffect object) {
        this.object = object;
    }

    /** Accessors under the names the importers use. */
    public final Object getChoice() {
        // Returns the same object as getObject; both names read the one field.
        return getObject();
    }
}
