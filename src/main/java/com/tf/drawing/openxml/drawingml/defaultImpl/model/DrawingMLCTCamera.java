/*
 * Holds a camera's preset name prst, field of view, zoom and rotation. prst is a plain String and
 * is not checked here.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFOVAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

public class DrawingMLCTCamera extends DrawingMLObject {
    public DrawingMLSTFOVAngle fov;
    public String prst;
    public DrawingMLCTSphereCoords rot;
    public DrawingMLSTPositivePercentage zoom;
}
