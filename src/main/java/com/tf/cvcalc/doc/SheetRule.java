package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

/**
 * Base class of the rules that are checked against cells.
 * Rules are ordered by their type.
 */
public abstract class SheetRule implements Cloneable, Comparable {
    public int index;
    
    public int type;
    
    public boolean dirty;
    
    public int id;

    protected boolean active;

    public int order;
    
    public boolean visible;

    public Operand extra;

    
    public abstract byte getType();

    /**
     * Constructor, initially active and visible.
     */
    public SheetRule (int filterID) {
	// The argument becomes type, the sort key used by compareTo; id starts at -1.
	this.type = filterID;
	active = true;
	id = -1;
	visible = true;
    }

    // this tells whether the filter is copy-able or not.
    public static boolean supportsCopy() {
	return true;
    }

    /**
     * Copies all property values from this object to the one given.
     */
    protected void copyTo(SheetRule ac) {
	// type is not copied here; a subclass sets it through its constructor, as ConditionalRule.copy
	// does.
	ac.index	 = this.index;
	ac.dirty	 = this.dirty;
	ac.id		 = this.id;
	ac.active	 = this.active;
	ac.order        = this.order;
	// With a null extra the target keeps its own.
	if(this.extra != null)
	    ac.extra  = this.extra.copy();
	ac.visible      = this.visible;
    }

    public final void setActive(boolean active) {
	this.active = active;
    }
    
    /**
     * Assigns a value to the set of values for this conditional rule.
     * @param values an array of values
     */
    public void setValues(byte[] values) {
    }
    
    /**
     * Checks whether a given cell matches the filter condition.
     */
    public abstract boolean matches (SpreadsheetDocument doc, int sheet, int row, int col);

    /**
     * Returns the type of conditional comparison that this
     * rule is expressing.
     */
    public int getOperator() {
	return 0;
    }
    
    /**
     * Assigns a second value to the set of values for this conditional rule.
     */
    public void setSecondValues(byte[] values) {
    }
    /**
     * Assigns extra data to the set of values for this rule.
     */
    public void setExtra(byte[] extra) {
    }

    /**
     * Retrieves the value being checked by this rule.
     */
    public byte[] getValues() {return null;}

    @Override
    public Object clone() {
	return copy();
    }
    
    public abstract SheetRule copy();
    
    public boolean isLogical() {
	return false;
    }

    public final boolean isActive(){
	return active;
    }

    @Override
    public int compareTo(Object obj) {
	SheetRule filter = (SheetRule) obj;
	// Orders by type only, lowest first; equal types compare as 0, and obj must be a SheetRule.
	return (filter.type < this.type) ? 1
					    : ((filter.type > this.type) ? -1 : 0);
    }
}
