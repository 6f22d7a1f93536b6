package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTCamera extends DrawingMLObject {
    public DrawingMLSTFOVAngle fov;
    public String prst;
    public DrawingMLCTSphereCoords rot;
    public DrawingMLSTPositivePercentage zoom;
}
