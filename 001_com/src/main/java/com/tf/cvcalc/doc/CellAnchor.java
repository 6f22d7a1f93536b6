package com.tf.cvcalc.doc;

public class CellAnchor {
    public CVSheet index;
    public CVSheet kind;
    public int position;
}
