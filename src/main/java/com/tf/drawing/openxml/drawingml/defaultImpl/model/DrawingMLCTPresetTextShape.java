/*
 * A preset text warp name, prst, with its list of adjust values.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPresetTextShape extends DrawingMLObject {
    public DrawingMLCTGeomGuideList avLst;
    public String prst;
}
