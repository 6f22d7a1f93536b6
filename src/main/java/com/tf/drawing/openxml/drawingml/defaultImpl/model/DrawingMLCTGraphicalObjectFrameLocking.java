/*
 * Six locking flags, each typed Object, so nothing here fixes their value type; plus an extension
 * list.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGraphicalObjectFrameLocking extends DrawingMLObject {
    public DrawingMLCTOfficeArtExtensionList extLst;
    public Object noChangeAspect;
    public Object noDrilldown;
    public Object noGrp;
    public Object noMove;
    public Object noResize;
    public Object noSelect;
}
