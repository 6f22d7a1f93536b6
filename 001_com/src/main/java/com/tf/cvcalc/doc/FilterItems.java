package com.tf.cvcalc.doc;

public class FilterItems {
    public FilterItems(Object[] arg0, boolean arg1) { }
}
