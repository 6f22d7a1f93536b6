/*
 * Holds only an extension list; no locking flags are declared here.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTConnectorLocking extends DrawingMLObject {
    public DrawingMLCTOfficeArtExtensionList extLst;
}
