/*
 * Holds a preset shadow effect: one color choice plus the prst, dist and dir attribute values.
 * Every field starts null and each getter returns the stored reference as is, so attributes that
 * were never set read back as null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

public class DrawingMLCTPresetShadowEffect extends DrawingMLObject {
	/**
	 * Only one color choice is held; calling setColorChoice again replaces the previous one rather
	 * than adding to it.
	 */
	private DrawingMLEGColorChoice _EG_ColorChoice = null;
	private String prst = null;                          // attribute                 
	private DrawingMLSTPositiveCoordinate dist = null;   // attribute                 
	private DrawingMLSTPositiveFixedAngle dir = null;    // attribute                  

	public final DrawingMLEGColorChoice getColorChoice() {return _EG_ColorChoice;}
	public final void setColorChoice(DrawingMLEGColorChoice colorChoice) {this._EG_ColorChoice = colorChoice;}
	public final void setDist(DrawingMLSTPositiveCoordinate dist) {this.dist = dist;}
	public final void setDir(DrawingMLSTPositiveFixedAngle dir) {this.dir = dir;}
	public final void setPrst(String prst) {this.prst = prst;}
	public final String getPrst() {return prst;}
	
	public final DrawingMLSTPositiveCoordinate getDist() {return dist;}
	public final DrawingMLSTPositiveFixedAngle getDir() {return dir;}

}
