/*
 * Wraps the extension group in the field _EG_OfficeArtExtensionList.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTOfficeArtExtensionList extends DrawingMLObject {
    public DrawingMLEGOfficeArtExtensionList _EG_OfficeArtExtensionList;
}
