/*
 * Holds one DrawingMLCTBlip reference, which stays null until something assigns it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextBlipBullet extends DrawingMLObject {
    public DrawingMLCTBlip blip;
}
