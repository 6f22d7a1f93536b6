/*
 * Holds a preset geometry as the prst string and an avLst guide list. addAvLst only calls
 * setAvLst, so a second call replaces the first list rather than adding to it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPresetGeometry2D extends DrawingMLObject {
	public DrawingMLCTPresetGeometry2D(){}
	
	private DrawingMLCTGeomGuideList avLst = null;
	private String prst = null;
    
    public final void setAvLst(DrawingMLCTGeomGuideList avLst) {this.avLst = avLst;}
    public final void setPrst(String prst) {this.prst = prst;}
    public final String getPrst() {return prst;}

    /** Accessors under the names the importers use. */
    public final void addAvLst(DrawingMLCTGeomGuideList avLst) {
        setAvLst(avLst);
    }
}
