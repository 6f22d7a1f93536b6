package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextAutonumberBullet extends DrawingMLObject {
    public DrawingMLSTTextBulletStartAtNum startAt;
    public Object type;
}
