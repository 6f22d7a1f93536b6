package com.tf.drawing.filter.record;

/**
 * A file id cluster of the drawing group: the drawing it belongs to and the last shape id used.
 */
public class Fidcl {
    public int dgid;
    public int cspidCur;
}
