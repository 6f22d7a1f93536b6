/*
 * Two picture locking flags, both typed Object, plus an extension list.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPictureLocking extends DrawingMLObject {
    public DrawingMLCTOfficeArtExtensionList extLst;
    public Object noChangeAspect;
    public Object noCrop;
}
