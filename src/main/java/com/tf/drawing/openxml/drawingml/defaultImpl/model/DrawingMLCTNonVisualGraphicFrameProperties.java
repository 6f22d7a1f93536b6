/*
 * Public-field holder for graphic frame locking and an extension list, both null until assigned.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTNonVisualGraphicFrameProperties extends DrawingMLObject {

    public DrawingMLCTGraphicalObjectFrameLocking graphicFrameLocks = null;

    public DrawingMLCTOfficeArtExtensionList extLst = null;

}
