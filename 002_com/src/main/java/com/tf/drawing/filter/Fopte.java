package com.tf.drawing.filter;

public class Fopte {
    public Object PID;
    public Object fBid;
    public Object fComplex;
    public Object op;
}
