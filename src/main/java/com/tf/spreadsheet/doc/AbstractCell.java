package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.CellFormat;

/**
 * General class for Cell Data.
 * 
 */
public abstract class AbstractCell implements CellValueAccessor, Cloneable {
	
	/** data **/
	protected short styleIndex;

	/**
	 * Creates a new AbstractCell
	 */
	public AbstractCell() {
		super();
	}

	/**
	 * Creates a new AbstractCell
	 * @param doc the spreadsheet, not used
	 * @param doProps the style index
	 */
	public AbstractCell(SpreadsheetDocument doc, short doProps) {
		// doc is not read; only the style index is kept.
		this.styleIndex = doProps;
	}

	/**
	 * This constructor copies the data of the specified object.
	 * @param other the object to copy from
	 */
	protected AbstractCell(AbstractCell other) {
		// Only styleIndex is copied; subclasses copy their own fields.
		styleIndex = other.styleIndex;
	}
	
	/**
	 * This constructor calls the new object with the style index.
	 * @param xfIndex the style index of the cell.
	 */
	protected AbstractCell(short xfIndex) {
		super();
		this.styleIndex = xfIndex;
	}

	/** Empty function for values that are totally generic */
	public Object getValue(SpreadsheetDocument doc) {
		return null;
	}

	/**
	 * The default action for this is to return the document string at index -1.
	 */
	public String formatValue(SpreadsheetDocument doc, boolean foo) {
		return doc.strings.getString(-1);
	}
	
	/**
	 * Sets the byte value in a cell.
	 * @param doc Spreadsheet
	 * @param b Byte value to be set.
	 * @param xf Style index
	 */
	public void setByteValue(SpreadsheetDocument doc, byte b, short xf) {
		// The base setters here only record the style index and drop the value; subclasses that
		// hold values override them.
		styleIndex = xf;
	}

	/**
	 * Sets the double value in a cell.
	 * @param doc Spreadsheet
	 * @param v Double value to be set.
	 * @param xf Style index
	 */
	public void setDoubleValue(SpreadsheetDocument doc, double v, short xf) {
		styleIndex = xf;
	}

	/**
	 * Sets the int value in a cell.
	 * @param doc Spreadsheet
	 * @param index Int value to be set.
	 * @param extXFIndex Style index
	 */
	public void setIntValue(SpreadsheetDocument doc, int index, short extXFIndex) {
		styleIndex = extXFIndex;
	}

	/**
	 * Sets a single external name reference.
	 * @param doc Spreadsheet
	 * @param exts External name token
	 * @param xf Style index
	 */
	public void setExternalName(SpreadsheetDocument doc, ExternalNameToken exts, short xf) {
		styleIndex = xf;
	}

	/**
	 * set style index
	 * 
	 * @param doc Spreadsheet
	 * @param sIndex Style index
	 */
	public final void setStyleIndex(SpreadsheetDocument doc, short sIndex) {
		this.styleIndex = sIndex;
	}
	/**
	 * Sets a boolean value in a cell.
	 * @param doc Spreadsheet
	 * @param f Boolean value to be set.
	 * @param styleIndex Style index
	 */
	public void setBooleanValue(SpreadsheetDocument doc, boolean f, short styleIndex) {
		this.styleIndex = styleIndex;
	}
	/**
	 * Sets the byte data value in a cell.
	 * @param doc Spreadsheet
	 * @param exptgs Byte data
	 * @param cached Text data
	 * @param xf Style index
	 */
	public void setBytesValue(SpreadsheetDocument doc, byte[] exptgs, String cached, short xf) {
		styleIndex = xf;
	}

	/** Just set the style index, overwriting the old index */
	public final void setXfIndex(short index) {
		styleIndex = index;
	}

	/** Returns false by default. */
	public boolean hasData() {
		return false;
	}

	/**
	 * Text value of the cell.
	 * @param doc Spreadsheet
	 * @return Text value of the cell.
	 */
	public String getText(SpreadsheetDocument doc) {
		return "";
	}

	/** Returns false by default. */
	public boolean isDirty() {
		return false;
	}

	/**
	 * Formula of the cell.
	 * @param doc Spreadsheet
	 * @return the document string at index -1 by default.
	 */
	public String getFormula(SpreadsheetDocument doc) {
		return doc.strings.getString(-1);
	}

	/** Returns false by default. */
	public boolean isReadOnly() {
		return false;
	}

	/** Subclasses create the copy. */
	public abstract Object clone();

	/**
	 * Returns the width of the cell format at the style index.
	 */
	protected final short getStyleRef(SpreadsheetDocument doc) {
		// doc.styles must hold a CellFormat at styleIndex, or the cast throws ClassCastException.
		// The result is that format's width field.
		return ((CellFormat) doc.styles.get(styleIndex)).width;
	}

	/** Returns false by default. */
	public boolean isSaved() {
		return false;
	}

	/** Returns false by default. */
	public boolean isHidden() {
		return false;
	}

	/** Returns false by default. */
	public boolean isLocked() {
		return false;
	}

	/** Gets the style index. */
	public final short getXfIndex() {
		return styleIndex;
	}

	/** Returns false by default. */
	public boolean isActive() {
		// With this and the other predicates left false, CellRun's set*Cell methods replace such a
		// cell rather than reuse it.
		return false;
	}

	/** Returns the double format of the data. */
	public double getDouble() {
		return 0.0;
	}
	
	/** Returns int of the data. */
	public int getInt() {
		return -1;
	}

	/** Returns the byte of the data, -1 by default. */
	public byte getByte() {
		return -1;
	}

	/** Returns boolean of the data. */
	public boolean getBoolean() {
		return false;
	}
}
