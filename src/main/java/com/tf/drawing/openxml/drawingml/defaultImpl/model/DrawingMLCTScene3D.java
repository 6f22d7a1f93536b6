/*
 * Holds the camera, lightRig, backdrop and extLst parts of a 3D scene; every field starts null and
 * has only a setter, so the parts are filled in here but nothing shown reads them back.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTScene3D extends DrawingMLObject {
	
	private DrawingMLCTCamera camera = null;
	private DrawingMLCTLightRig lightRig = null;
	private DrawingMLCTBackdrop backdrop = null;             // backdrop
	private DrawingMLCTOfficeArtExtensionList extLst = null; // extLst                            


	public final void setBackdrop(DrawingMLCTBackdrop backdrop) {this.backdrop = backdrop;}
	public final void setCamera(DrawingMLCTCamera camera) {this.camera = camera;}
	public final void setLightRig(DrawingMLCTLightRig lightRig) {this.lightRig = lightRig;}
	public final void setExtLst(DrawingMLCTOfficeArtExtensionList extLst) {this.extLst = extLst;}
}
