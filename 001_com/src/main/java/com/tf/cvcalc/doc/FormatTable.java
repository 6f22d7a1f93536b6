package com.tf.cvcalc.doc;

public class FormatTable {
    public Object firstItems;
    public Object secondItems;
    public Object thirdItems;
}
