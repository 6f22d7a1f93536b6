/*
 * Stores one color transform element together with its element name. Each setter wraps its
 * argument in a new DrawingMLNamedObject carrying a fixed name and replaces any earlier choice;
 * getNamedObject or getChoice returns that pair. The name is needed because many transforms share
 * an argument type, so the type alone cannot tell them apart.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Color Transform.
 */
public class DrawingMLEGColorTransform extends DrawingMLObject {
    
    /**
     * Null until a setter runs; after that it holds the pair from the most recent setter call.
     */
    private DrawingMLNamedObject object = null;
    
    public DrawingMLEGColorTransform() {}
    
    public final DrawingMLNamedObject getNamedObject() {
    	return object;
    }

    /**
     * For example, setHueOff(a) followed by setHue(b) leaves a pair named "hue" holding b, and the
     * hue offset is gone.
     */
    public final void setHueOff(DrawingMLCTAngle arg) {
        this.object = new DrawingMLNamedObject("hueOff", arg); 
    }

    public final void setComp(DrawingMLCTComplementTransform arg) {
        this.object = new DrawingMLNamedObject("comp", arg); 
    }

    public final void setAlphaOff(DrawingMLCTFixedPercentage arg) {
        this.object = new DrawingMLNamedObject("alphaOff", arg); 
    }

    public final void setGamma(DrawingMLCTGammaTransform arg) {
        this.object = new DrawingMLNamedObject("gamma", arg); 
    }

    public final void setGray(DrawingMLCTGrayscaleTransform arg) {
        this.object = new DrawingMLNamedObject("gray", arg); 
    }

    public final void setInvGamma(DrawingMLCTInverseGammaTransform arg) {
        this.object = new DrawingMLNamedObject("invGamma", arg); 
    }

    public final void setInv(DrawingMLCTInverseTransform arg) {
        this.object = new DrawingMLNamedObject("inv", arg); 
    }

    /**
     * sat, satOff, satMod, lum, lumOff, lumMod and the red, green and blue families all take
     * DrawingMLCTPercentage, so only the stored name records which one was meant.
     */
    public final void setSat(DrawingMLCTPercentage arg) {
        this.object = new DrawingMLNamedObject("sat", arg); 
    }

    public final void setHue(DrawingMLCTPositiveFixedAngle arg) {
        this.object = new DrawingMLNamedObject("hue", arg); 
    }

    /**
     * tint, shade and alpha share DrawingMLCTPositiveFixedPercentage, so a reader must compare the
     * name string, for instance "tint", to pick the meaning.
     */
    public final void setTint(DrawingMLCTPositiveFixedPercentage arg) {
        this.object = new DrawingMLNamedObject("tint", arg); 
    }

    /**
     * alphaMod and hueMod both take DrawingMLCTPositivePercentage and likewise differ only by
     * name.
     */
    public final void setAlphaMod(DrawingMLCTPositivePercentage arg) {
        this.object = new DrawingMLNamedObject("alphaMod", arg); 
    }

    public final void setSatOff(DrawingMLCTPercentage arg) {
        this.object = new DrawingMLNamedObject("satOff", arg); 
    }

    public final void setShade(DrawingMLCTPositiveFixedPercentage arg) {
        this.object = new DrawingMLNamedObject("shade", arg); 
    }

    public final void setHueMod(DrawingMLCTPositivePercentage arg) {
        this.object = new DrawingMLNamedObject("hueMod", arg); 
    }

    public final void setSatMod(DrawingMLCTPercentage arg) {
        this.object = new DrawingMLNamedObject("satMod", arg); 
    }

    public final void setAlpha(DrawingMLCTPositiveFixedPercentage arg) {
        this.object = new DrawingMLNamedObject("alpha", arg); 
    }

    public final void setLum(DrawingMLCTPercentage arg) {
        this.object = new DrawingMLNamedObject("lum", arg); 
    }

    public final void setLumOff(DrawingMLCTPercentage arg) {
        this.object = new DrawingMLNamedObject("lumOff", arg); 
    }

    public final void setLumMod(DrawingMLCTPercentage arg) {
        this.object = new DrawingMLNamedObject("lumMod", arg); 
    }

    /**
     * The name strings are case-sensitive literals, so a reader matching on "redOff" must use
     * exactly this spelling.
     */
    public final void setRed(DrawingMLCTPercentage arg) {
        this.object = new DrawingMLNamedObject("red", arg); 
    }

    public final void setRedOff(DrawingMLCTPercentage arg) {
        this.object = new DrawingMLNamedObject("redOff", arg); 
    }

    public final void setRedMod(DrawingMLCTPercentage arg) {
        this.object = new DrawingMLNamedObject("redMod", arg); 
    }

    public final void setGreen(DrawingMLCTPercentage arg) {
        this.object = new DrawingMLNamedObject("green", arg); 
    }

    public final void setGreenOff(DrawingMLCTPercentage arg) {
        this.object = new DrawingMLNamedObject("greenOff", arg); 
    }

    public final void setGreenMod(DrawingMLCTPercentage arg) {
        this.object = new DrawingMLNamedObject("greenMod", arg); 
    }

    public final void setBlue(DrawingMLCTPercentage arg) {
        this.object = new DrawingMLNamedObject("blue", arg); 
    }

    public final void setBlueOff(DrawingMLCTPercentage arg) {
        this.object = new DrawingMLNamedObject("blueOff", arg); 
    }

    public final void setBlueMod(DrawingMLCTPercentage arg) {
        this.object = new DrawingMLNamedObject("blueMod", arg); 
    }

    /** The transform element with its name; the same as getNamedObject. */
    public final DrawingMLNamedObject getChoice() {
        // Returns the same reference as getNamedObject, or null if no setter has run.
        return object;
    }
}
