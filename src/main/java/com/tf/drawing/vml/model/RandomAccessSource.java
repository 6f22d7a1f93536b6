package com.tf.drawing.vml.model;

/**
 * The CSS style of a VML shape (its style attribute). Zero, null, and 100 for width and height
 * count as unset and are not written.
 */
public class RandomAccessSource {
    public String customStyle;
    public String extraStyle;
    public String flip;
    public int width = 100;
    public int height = 100;
    public float widthPt;
    public float heightPt;
    public int left;
    public int top;
    public float marginLeft;
    public float marginTop;
    public String position;
    public String positionHorizontal;
    public String positionHorizontalRelative;
    public String positionVertical;
    public String positionVerticalRelative;
    /** Fixed-point degrees (1/65536). */
    public double rotation;
    public String visibility;
    public String wrapStyle;
    public int zIndex;
}
