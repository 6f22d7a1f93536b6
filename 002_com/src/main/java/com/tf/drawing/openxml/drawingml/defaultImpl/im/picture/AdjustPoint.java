package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture;

public class AdjustPoint {
    public Object x;
    public Object y;
}
