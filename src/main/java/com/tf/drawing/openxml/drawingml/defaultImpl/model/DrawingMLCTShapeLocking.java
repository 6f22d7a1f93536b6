/*
 * Holds two public fields, extLst and the Boolean noTextEdit, where null means unset.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTShapeLocking extends DrawingMLObject {
	public DrawingMLCTOfficeArtExtensionList extLst = null; // extLst
	public Boolean noTextEdit = null;             // attribute
}
