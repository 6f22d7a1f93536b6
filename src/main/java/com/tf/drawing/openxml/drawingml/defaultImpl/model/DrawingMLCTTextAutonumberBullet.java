/*
 * Holds a bullet start value and a type field typed as Object, both null until assigned.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextBulletStartAtNum;

public class DrawingMLCTTextAutonumberBullet extends DrawingMLObject {
    public DrawingMLSTTextBulletStartAtNum startAt;
    public Object type;
}
