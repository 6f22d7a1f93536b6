package com.tf.cvcalc.doc;

/**
 * A dynamic auto filter rule of a column (above average, this month, ...): the rule type and
 * the two flags it was set with.
 */
public class DynamicRule implements Cloneable {
    public final boolean refresh;
    public final boolean forUndoRedo;
    public final int type;

    public DynamicRule(boolean refresh, boolean forUndoRedo, int type) {
        this.refresh = refresh;
        this.forUndoRedo = forUndoRedo;
        this.type = type;
    }

    @Override
    public Object clone() {
        return new DynamicRule(refresh, forUndoRedo, type);
    }
}
