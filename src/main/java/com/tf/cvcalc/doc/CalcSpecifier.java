package com.tf.cvcalc.doc;

/**
 * How a chart computes one value (an axis crossing, a line position): type selects the rule
 * (1 fixed value, 2 percent of the axis span, ..., 7 a formula), value is its parameter and
 * formula the parsed formula bytes for type 7.
 */
public class CalcSpecifier {
    public int type;
    public double value;
    public byte[] formula;

    public CalcSpecifier(int type, double value, byte[] formula) {
        this.type = type;
        this.value = value;
        this.formula = formula;
    }
}
