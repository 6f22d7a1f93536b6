/*
 * Plain holder for the group transform values off, ext, chOff, chExt, rot, flipH and flipV, each
 * stored and returned unchanged by a matching final setter and getter. Every field starts as null,
 * so a getter returns null until its setter has run, and callers must treat null as not given. No
 * value is checked or copied on the way in, so the objects handed to a setter are shared with the
 * caller.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;

public class DrawingMLCTGroupTransform2D extends DrawingMLObject {

    private DrawingMLCTPoint2D off = null;

    private DrawingMLCTPositiveSize2D ext = null;

    private DrawingMLCTPoint2D chOff = null;

    private DrawingMLCTPositiveSize2D chExt = null;

    private DrawingMLSTAngle rot = null;

    /**
     * Boolean objects rather than boolean keep a third state, null, for a flag that no setter has
     * filled.
     */
    private Boolean flipH = null;

    private Boolean flipV = null;

    public final DrawingMLCTPoint2D getOff() {
        return off;
    }

    public final void setOff(DrawingMLCTPoint2D off) {
        this.off = off;
    }

    public final void setExt(DrawingMLCTPositiveSize2D ext) {
        this.ext = ext;
    }

    public final void setRot(DrawingMLSTAngle rot) {
        this.rot = rot;
    }

    public final void setFlipH(Boolean flipH) {
        this.flipH = flipH;
    }

    public final DrawingMLCTPositiveSize2D getExt() {
        return ext;
    }

    public final void setChOff(DrawingMLCTPoint2D chOff) {
        this.chOff = chOff;
    }

    public final void setChExt(DrawingMLCTPositiveSize2D chExt) {
        this.chExt = chExt;
    }

    public final void setFlipV(Boolean flipV) {
        this.flipV = flipV;
    }

    public final DrawingMLCTPoint2D getChOff() {
        return chOff;
    }

    public final DrawingMLCTPositiveSize2D getChExt() {
        return chExt;
    }

    public final DrawingMLSTAngle getRot() {
        return rot;
    }

    public final Boolean getFlipH() {
        return flipH;
    }

    public final Boolean getFlipV() {
        return flipV;
    }

}
