package com.tf.cvcalc.doc;

public class DynamicRule {
    public DynamicRule(boolean arg0, boolean arg1, int arg2) { }
}
