package com.tf.drawing.filter.record;

public class Fidcl {
    public int cspidCur;
    public int dgid;
}
