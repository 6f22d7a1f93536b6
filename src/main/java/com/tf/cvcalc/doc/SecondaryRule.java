package com.tf.cvcalc.doc;

/**
 * A rule that carries an index to secondary data.
 */
public abstract class SecondaryRule extends SheetRule {

    public int secondaryIndex;

    public SecondaryRule(int ruleID) {
	super(ruleID);
    }

    @Override
    public final boolean isLogical() {
	return true;
    }

    @Override
    protected void copyTo(SheetRule rule) {
	super.copyTo(rule);

	// rule must be a SecondaryRule; the base fields are copied first.
	SecondaryRule secondDest = (SecondaryRule) rule;
	secondDest.secondaryIndex = this.secondaryIndex;
    }
}
