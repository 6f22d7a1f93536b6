/*
 * Holds outer shadow settings: a color choice, blurRad and dist coordinates, a dir angle, sx and
 * sy percentages, kx and ky angles, an algn string and a rotWithShape flag. Each value has a final
 * setter that stores it unchanged and a getter that returns it, with null meaning it was never
 * set. Unlike DrawingMLCTInnerShadowEffect, this class also returns the color choice through
 * getColorChoice.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

public class DrawingMLCTOuterShadowEffect extends DrawingMLObject {

    private DrawingMLEGColorChoice _EG_ColorChoice = null;

    private DrawingMLSTPositiveCoordinate blurRad = null;

    private DrawingMLSTPositiveCoordinate dist = null;

    /**
     * dir takes the positive fixed angle type while kx and ky take the plain fixed angle type, so
     * the compiler keeps the two kinds of angle apart.
     */
    private DrawingMLSTPositiveFixedAngle dir = null;

    /**
     * sx and sy are percentage values kept separately, so either can be set without the other.
     */
    private DrawingMLSTPercentage sx = null;

    private DrawingMLSTPercentage sy = null;

    private DrawingMLSTFixedAngle kx = null;

    private DrawingMLSTFixedAngle ky = null;

    private String algn = null;

    /**
     * Boxed Boolean, so an unset rotWithShape reads back as null instead of false.
     */
    private Boolean rotWithShape = null;

    public final DrawingMLEGColorChoice getColorChoice() {
        return _EG_ColorChoice;
    }

    /**
     * Replaces any color choice held before.
     */
    public final void setColorChoice(DrawingMLEGColorChoice colorChoice) {
        _EG_ColorChoice = colorChoice;
    }

    public final void setKx(DrawingMLSTFixedAngle kx) {
        this.kx = kx;
    }

    public final void setSx(DrawingMLSTPercentage sx) {
        this.sx = sx;
    }

    public final void setBlurRad(DrawingMLSTPositiveCoordinate blurRad) {
        this.blurRad = blurRad;
    }

    public final void setDir(DrawingMLSTPositiveFixedAngle dir) {
        this.dir = dir;
    }

    public final void setRotWithShape(Boolean rotWithShape) {
        this.rotWithShape = rotWithShape;
    }

    public final void setAlgn(String algn) {
        this.algn = algn;
    }

    public final DrawingMLSTPositiveCoordinate getBlurRad() {
        return blurRad;
    }

    public final void setKy(DrawingMLSTFixedAngle ky) {
        this.ky = ky;
    }

    public final void setSy(DrawingMLSTPercentage sy) {
        this.sy = sy;
    }

    public final void setDist(DrawingMLSTPositiveCoordinate dist) {
        this.dist = dist;
    }

    public final DrawingMLSTPositiveCoordinate getDist() {
        return dist;
    }

    public final DrawingMLSTPositiveFixedAngle getDir() {
        return dir;
    }

    public final DrawingMLSTPercentage getSx() {
        return sx;
    }

    public final DrawingMLSTPercentage getSy() {
        return sy;
    }

    public final DrawingMLSTFixedAngle getKx() {
        return kx;
    }

    public final DrawingMLSTFixedAngle getKy() {
        return ky;
    }

    public final String getAlgn() {
        return algn;
    }

    public final Boolean getRotWithShape() {
        return rotWithShape;
    }

}
