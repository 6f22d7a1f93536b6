/*
 * Declares no members; it adds nothing beyond the serializable DrawingMLObject base.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextBulletColorFollowText extends DrawingMLObject {
}
