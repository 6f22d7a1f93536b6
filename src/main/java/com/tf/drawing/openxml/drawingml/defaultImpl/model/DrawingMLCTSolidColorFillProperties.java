/*
 * Holds the single color choice of a solid fill and lets callers reach the chosen color through
 * it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTSolidColorFillProperties extends DrawingMLObject {
	private DrawingMLEGColorChoice _EG_ColorChoice = null;

	public final DrawingMLEGColorChoice getColorChoice() {return _EG_ColorChoice;}
	public final void setColorChoice(DrawingMLEGColorChoice colorChoice) {this._EG_ColorChoice = colorChoice;}
	
	/************************************
	 * Returns the color element selected in the color choice.
	 ************************************/
	public final Object getColor(){
		// setColorChoice must run first; while _EG_ColorChoice is still null this call throws
		// NullPointerException.
		return _EG_ColorChoice.getColor();
	}

}
