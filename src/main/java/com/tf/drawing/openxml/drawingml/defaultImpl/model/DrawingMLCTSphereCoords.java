/*
 * Latitude, longitude and revolution angles, each a positive fixed angle that is null until
 * assigned.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

public class DrawingMLCTSphereCoords extends DrawingMLObject {
    public DrawingMLSTPositiveFixedAngle lat;
    public DrawingMLSTPositiveFixedAngle lon;
    public DrawingMLSTPositiveFixedAngle rev;
}
