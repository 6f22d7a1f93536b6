package com.tf.drawing.filter.record;

public class MsofbtSplitMenuColors {
    public Object _3dColor;
    public Object fillColor;
    public Object lineColor;
    public Object shadowColor;
}
