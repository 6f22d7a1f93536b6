package com.tf.drawing.vml.model;

public class RandomAccessSource {
    public Object customStyle;
    public Object extraStyle;
    public String flip;
    public Object height;
    public Object heightPt;
    public Object left;
    public Object marginLeft;
    public Object marginTop;
    public Object position;
    public Object positionHorizontal;
    public Object positionHorizontalRelative;
    public Object positionVertical;
    public Object positionVerticalRelative;
    public Object rotation;
    public Object top;
    public Object visibility;
    public Object width;
    public Object widthPt;
    public Object wrapStyle;
    public Object zIndex;
}
