/*
 * Public-field holder for shape locking, an extension list and a txBox flag, all null by default.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTNonVisualDrawingShapeProps extends DrawingMLObject {

    public DrawingMLCTShapeLocking spLocks = null;

    public DrawingMLCTOfficeArtExtensionList extLst = null;

    public Boolean txBox = null;

}
