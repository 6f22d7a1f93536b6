/*
 * Holds 3D shape settings: two bevels, two colors and an extension list as child parts, plus z,
 * extrusionH, contourW and prstMaterial as attribute values. Each field starts null and changes
 * only through its setter. Getters exist for the two bevels and the four attribute values, but not
 * for extrusionClr, contourClr or extLst, so nothing here reads those three back.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

public class DrawingMLCTShape3D extends DrawingMLObject {

	/**
	 * bevelT and bevelB share one type, so they are told apart only by which setter receives them.
	 */
	private DrawingMLCTBevel bevelT = null;                  // bevelT
	private DrawingMLCTBevel bevelB = null;                  // bevelB
	private DrawingMLCTColor extrusionClr = null;            // extrusionClr
	private DrawingMLCTColor contourClr = null;              // contourClr                        
	private DrawingMLCTOfficeArtExtensionList extLst = null; // extLst
	/**
	 * z uses the signed coordinate type while extrusionH and contourW use the positive coordinate
	 * type, so values for them are not interchangeable.
	 */
	private DrawingMLSTCoordinate z = null;                            // attribute                 
	private DrawingMLSTPositiveCoordinate extrusionH = null;           // attribute                 
	private DrawingMLSTPositiveCoordinate contourW = null;             // attribute                 
	private String prstMaterial = null;                                // attribute                 	

	public final DrawingMLCTBevel getBevelT() {return bevelT;}
	public final void setBevelT(DrawingMLCTBevel bevelT) {this.bevelT = bevelT;}
	public final void setExtrusionClr(DrawingMLCTColor extrusionClr) {this.extrusionClr = extrusionClr;}
	public final void setExtLst(DrawingMLCTOfficeArtExtensionList extLst) {this.extLst = extLst;}
	public final void setZ(DrawingMLSTCoordinate z) {this.z = z;}
	public final void setExtrusionH(DrawingMLSTPositiveCoordinate extrusionH) {this.extrusionH = extrusionH;}
	public final void setPrstMaterial(String prstMaterial) {this.prstMaterial = prstMaterial;}
	public final DrawingMLCTBevel getBevelB() {return bevelB;}
	public final void setBevelB(DrawingMLCTBevel bevelB) {this.bevelB = bevelB;}
	public final void setContourClr(DrawingMLCTColor contourClr) {this.contourClr = contourClr;}
	public final void setContourW(DrawingMLSTPositiveCoordinate contourW) {this.contourW = contourW;}
	public final DrawingMLSTCoordinate getZ() {return z;}
	
	public final DrawingMLSTPositiveCoordinate getExtrusionH() {return extrusionH;}
	public final DrawingMLSTPositiveCoordinate getContourW() {return contourW;}
	public final String getPrstMaterial() {return prstMaterial;}

}
