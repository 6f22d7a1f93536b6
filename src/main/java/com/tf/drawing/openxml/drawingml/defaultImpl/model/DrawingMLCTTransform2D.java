/*
 * Holds a 2D transform made of an offset, an extent, a rotation angle and horizontal and vertical
 * flip flags, each null until set. getOffset, getExtent and getRotation and their setters forward
 * to getOff, getExt and getRot and their setters, so both names read and write the same field.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;

public class DrawingMLCTTransform2D extends DrawingMLObject {

	public static int ANGLE_UNIT = 60000;
	
    private DrawingMLCTPoint2D off = null;
    private DrawingMLCTPositiveSize2D ext = null;
    private DrawingMLSTAngle rot = null;
    /**
     * The flip flags are Boolean objects, so null stays distinct from an explicit false.
     */
    private Boolean flipH = null;
    private Boolean flipV = null;
    
    private AutoShape shape = null;

    public DrawingMLCTTransform2D() {}
    
    public final void setOff(DrawingMLCTPoint2D arg) {
        this.off = arg; 
    }

    public final void setExt(DrawingMLCTPositiveSize2D arg) {
        this.ext = arg; 
    }

    public final void setRot(DrawingMLSTAngle arg) {
        this.rot = arg;
    }

    public final void setFlipH(Boolean arg) {
        this.flipH = arg;
    }
    
    public final DrawingMLCTPositiveSize2D getExt() {
    	return ext;
    }

    public final void setFlipV(Boolean arg) {
        this.flipV = arg;
    }
    
    public final DrawingMLSTAngle getRot() {
        return rot;
    }
    
    /**
     * Returns null when no flip was set, and unboxing that result into a boolean throws
     * NullPointerException.
     */
    public final Boolean getFlipH() {
        return flipH;
    }
    public final Boolean getFlipV() {
        return flipV;
    }

	public final DrawingMLCTPoint2D getOff() {
		return off;
	}

    /** Accessors under the names the importers use. */
    public final DrawingMLCTPositiveSize2D getExtent() {
        return getExt();
    }

    public final void setExtent(DrawingMLCTPositiveSize2D arg) {
        setExt(arg);
    }

    public final DrawingMLCTPoint2D getOffset() {
        return getOff();
    }

    public final void setOffset(DrawingMLCTPoint2D arg) {
        setOff(arg);
    }

    public final com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle getRotation() {
        return getRot();
    }

    public final void setRotation(com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle arg) {
        setRot(arg);
    }
}
