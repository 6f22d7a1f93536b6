package com.tf.drawing.filter;

/**
 * One entry of a shape option table: the property id, its flags and its value (or, for a complex
 * property, the length of its data).
 */
public class Fopte {
    /** Property id, 0 to 16383. */
    public int PID;
    /** The value is a blip id. */
    public boolean fBid;
    /** The value is the length of complex data stored after the table. */
    public boolean fComplex;
    public long op;
}
