package com.tf.drawing.openxml.drawingml.defaultImpl;

/**
 * A named operand of a guide formula: a guide, an adjust value or a shape quantity (w, h, l, t,
 * r, b, hc, vc).
 */
public class ParseContext extends FormulaArgument {
    public String name;

    public ParseContext(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
