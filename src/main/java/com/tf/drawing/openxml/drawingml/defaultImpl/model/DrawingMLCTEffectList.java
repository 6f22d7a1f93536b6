/*
 * Holds at most one of each of eight effect kinds, blur, fill overlay, glow, inner, outer and
 * preset shadow, reflection and soft edge, each in its own field. Every field starts null, and
 * each setter replaces only its own field, so setting one kind leaves the rest intact while a
 * second call for the same kind discards the first. Callers test each getter for null to learn
 * which effects are present. getShadow is an alias that returns only the outer shadow.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTEffectList extends DrawingMLObject {

    /**
     * A null in any of these fields means that effect was not set on this list.
     */
    private DrawingMLCTBlurEffect blur = null; 
    private DrawingMLCTFillOverlayEffect fillOverlay = null;
    private DrawingMLCTGlowEffect  glow = null;
    private DrawingMLCTInnerShadowEffect  innerShdw = null;
    private DrawingMLCTOuterShadowEffect  outerShdw = null;
    private DrawingMLCTPresetShadowEffect  prstShdw = null;
    private DrawingMLCTReflectionEffect  reflection = null;
    private DrawingMLCTSoftEdgesEffect  softEdge = null;
    
    public final DrawingMLCTBlurEffect getBlur() {
        return blur;
    }

    public final void setBlur(DrawingMLCTBlurEffect blur) {
        this.blur = blur;
    }

    public final void setFillOverlay(DrawingMLCTFillOverlayEffect fillOverlay) {
        this.fillOverlay = fillOverlay;
    }

    public final void setGlow(DrawingMLCTGlowEffect glow) {
        this.glow = glow;
    }

    public final void setInnerShdw(DrawingMLCTInnerShadowEffect innerShdw) {
        this.innerShdw = innerShdw;
    }

    public final void setOuterShdw(DrawingMLCTOuterShadowEffect outerShdw) {
        this.outerShdw = outerShdw;
    }

    public final void setPrstShdw(DrawingMLCTPresetShadowEffect prstShdw) {
        this.prstShdw = prstShdw;
    }

    public final void setReflection(DrawingMLCTReflectionEffect reflection) {
        this.reflection = reflection;
    }

    public final void setSoftEdge(DrawingMLCTSoftEdgesEffect softEdge) {
        this.softEdge = softEdge;
    }

    public final DrawingMLCTFillOverlayEffect getFillOverlay() {
        return fillOverlay;
    }

    public final DrawingMLCTGlowEffect getGlow() {
        return glow;
    }

    public final DrawingMLCTInnerShadowEffect getInnerShdw() {
        return innerShdw;
    }

    public final DrawingMLCTOuterShadowEffect getOuterShdw() {
        return outerShdw;
    }

    public final DrawingMLCTPresetShadowEffect getPrstShdw() {
        return prstShdw;
    }

    public final DrawingMLCTReflectionEffect getReflection() {
        return reflection;
    }

    public final DrawingMLCTSoftEdgesEffect getSoftEdge() {
        return softEdge;
    }

    /** The outer shadow; the same as getOuterShdw. */
    public final DrawingMLCTOuterShadowEffect getShadow() {
        // Inner and preset shadows are never returned here, even when the outer shadow is null;
        // read them through their own getters.
        return getOuterShdw();
    }
}
