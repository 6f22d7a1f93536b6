/*
 * A light rig: rig and direction strings plus a rotation.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTLightRig extends DrawingMLObject {
    public String dir;
    public String rig;
    public DrawingMLCTSphereCoords rot;
}
