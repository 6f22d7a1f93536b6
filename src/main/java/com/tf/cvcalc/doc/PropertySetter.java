/*
 * A callback that receives format property values one setter call at a time; several properties
 * come as a double setter paired with a short one, alongside an index, a short value and seven
 * boolean flags, and the implementer decides how each value is applied.
 */
package com.tf.cvcalc.doc;

/**
 * The callback interface for changes of format properties.
 *
 */
public interface PropertySetter {

    public void setAmount(double scrollAmount);

    public void setIndex(int i);

    public void setShortValue(short value);

    public void setFlag(boolean flag);

    public void setOffset(double scroll);

    public void setShortOffset(short s);

    public void setFlagB(boolean flag);

    public void setScale(double amount);

    public void setShortScale(short s);

    public void setFlagC(boolean flag);

    public void setWidth(double amount);

    public void setShortWidth(short s);

    public void setHeight(double amount);

    public void setShortHeight(short s);

    public void setFlagE(boolean flag);

    public void setMargin(double amount);

    public void setShortMargin(short s);

    public void setFlagF(boolean flag);

    public void setFlagG(boolean flag);

    public void setFlagI(boolean flag);
}
