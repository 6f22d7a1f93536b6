/*
 * Holds picture locking through a setter, plus a public extension list and a preferRelativeResize
 * flag that callers assign directly; all start null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTNonVisualPictureProperties extends DrawingMLObject {

    private DrawingMLCTPictureLocking picLocks = null;

    public DrawingMLCTOfficeArtExtensionList extLst = null;

    public Boolean preferRelativeResize = null;

    public final void setPicLocks(DrawingMLCTPictureLocking picLocks) {
        this.picLocks = picLocks;
    }

}
