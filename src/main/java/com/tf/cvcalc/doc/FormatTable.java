package com.tf.cvcalc.doc;

/**
 * A page header or footer: the runs of its left, center and right sections.
 */
public class FormatTable {
    public DocProperty[] left;
    public DocProperty[] center;
    public DocProperty[] right;
}
