/*
 * Holds every attribute of a reflection effect as a separate nullable field, each with a setter
 * and a getter that pass the stored reference through unchanged. Nothing is computed or checked
 * here: values arrive already typed as simple-type objects, and a field left unset reads back as
 * null, so a reader can tell an absent attribute from one that was given a value.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

public class DrawingMLCTReflectionEffect extends DrawingMLObject {
	private DrawingMLSTPositiveCoordinate blurRad = null;                    // attribute                                   
	/**
	 * stA, stPos, endA and endPos all use the positive fixed percentage type, so a value prepared
	 * for one can be passed to any of the four setters; nothing compares them with each other.
	 */
	private DrawingMLSTPositiveFixedPercentage stA = null;                   // attribute                                   
	private DrawingMLSTPositiveFixedPercentage stPos = null;                 // attribute                                   
	private DrawingMLSTPositiveFixedPercentage endA = null;                  // attribute                                   
	private DrawingMLSTPositiveFixedPercentage endPos = null;                // attribute                                  
	private DrawingMLSTPositiveCoordinate dist = null;                       // attribute                                  
	/**
	 * dir and fadeDir use the positive fixed angle type, while kx and ky below use the plain fixed
	 * angle type, so the two pairs are not interchangeable at compile time.
	 */
	private DrawingMLSTPositiveFixedAngle dir = null;                        // attribute                                  
	private DrawingMLSTPositiveFixedAngle fadeDir = null;                    // attribute                                  
	/**
	 * sx and sy take the plain percentage type, not the positive fixed one used by the stA, stPos,
	 * endA and endPos fields.
	 */
	private DrawingMLSTPercentage sx = null;                                 // attribute                                   
	private DrawingMLSTPercentage sy = null;                                 // attribute                                   
	private DrawingMLSTFixedAngle kx = null;                                 // attribute                                   
	private DrawingMLSTFixedAngle ky = null;                                 // attribute                                   
	/**
	 * algn is kept as a raw string with no check, so any text set on it comes back unchanged from
	 * getAlgn.
	 */
	private String algn = null;                                              // attribute                                   
	/**
	 * A Boolean object rather than boolean, so null means never set; callers unboxing it must
	 * check for null first.
	 */
	private Boolean rotWithShape = null;                                     // attribute                                   

	/**
	 * Setters and getters appear in no fixed order, yet every field has one of each, so both must
	 * be updated when a field is added or removed.
	 */
	public final DrawingMLSTPositiveCoordinate getBlurRad() {return blurRad;}
	public final void setKx(DrawingMLSTFixedAngle kx) {this.kx = kx;}
	public final void setSx(DrawingMLSTPercentage sx) {this.sx = sx;}
	public final void setBlurRad(DrawingMLSTPositiveCoordinate blurRad) {this.blurRad = blurRad;}
	public final void setDir(DrawingMLSTPositiveFixedAngle dir) {this.dir = dir;}
	public final void setStA(DrawingMLSTPositiveFixedPercentage stA) {this.stA = stA;}
	public final void setRotWithShape(Boolean rotWithShape) {this.rotWithShape = rotWithShape;}
	public final void setAlgn(String algn) {this.algn = algn;}
	public final DrawingMLSTPositiveFixedPercentage getStA() {return stA;}
	public final void setKy(DrawingMLSTFixedAngle ky) {this.ky = ky;}
	public final void setSy(DrawingMLSTPercentage sy) {this.sy = sy;}
	public final void setDist(DrawingMLSTPositiveCoordinate dist) {this.dist = dist;}
	public final void setFadeDir(DrawingMLSTPositiveFixedAngle fadeDir) {this.fadeDir = fadeDir;}
	public final void setStPos(DrawingMLSTPositiveFixedPercentage stPos) {this.stPos = stPos;}
	public final DrawingMLSTPositiveFixedPercentage getStPos() {return stPos;}
	public final void setEndA(DrawingMLSTPositiveFixedPercentage endA) {this.endA = endA;}
	public final DrawingMLSTPositiveFixedPercentage getEndA() {return endA;}
	public final void setEndPos(DrawingMLSTPositiveFixedPercentage endPos) {this.endPos = endPos;}
	public final DrawingMLSTPositiveFixedPercentage getEndPos() {return endPos;}
	
	public final DrawingMLSTPositiveCoordinate getDist() {return dist;}
	public final DrawingMLSTPositiveFixedAngle getDir() {return dir;}
	public final DrawingMLSTPositiveFixedAngle getFadeDir() {return fadeDir;}
	public final DrawingMLSTPercentage getSx() {return sx;}
	public final DrawingMLSTPercentage getSy() {return sy;}
	public final DrawingMLSTFixedAngle getKx() {return kx;}
	public final DrawingMLSTFixedAngle getKy() {return ky;}
	public final String getAlgn() {return algn;}
	public final Boolean getRotWithShape() {return rotWithShape;}

}
