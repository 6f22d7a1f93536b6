package com.tf.cvcalc.doc;

/**
 * Holds data about a cell's format
 */
final public class CellFormat implements ValueSink {
    public short formatId = 0x00;
    // format attributes
    public int      attributes = 17408;
    // format name
    private String formatText = null;
    // links to text in stylebar or not
    private boolean formatTextLinked = false;

    public DocumentCache style = null;

    private boolean forced = false;

    private CVSheet sheet;

    /**
     * Constructor; the forced flag is not used.
     */
    public CellFormat(boolean forced, CVSheet sheet) {
	this.sheet = sheet;
	this.style = new DocumentCache(sheet);
    }

    /**
     * Set the format attributes for this cell.
     */
    @Override
    public final void setIndex(int index) {
	// The index goes into attributes, not formatId.
	attributes = index;
    }

    /**
     * Set the format name for the cell.
     */
    @Override
    public final void setName(String name, boolean linked) {
	formatText = name;
	formatTextLinked = linked;
    }

    /**
     * Set the "dirty" flag on the sheet.
     */
    @Override
    final public void setFlag(boolean flag) {
	// The flag is stored on the sheet, not on this format.
	sheet.setMarkedDirty(flag);
    }

    /**
     * Tell if this cell has an explicit format
     */
    final public boolean hasFormat() {
	// forced is never set, so this depends only on the sheet's dirty flag, which every CellFormat
	// of that sheet shares.
	return forced || sheet.isMarkedDirty();
    }

    /**
     * Tell whether this cell has General Number format.
     */
    final public boolean isGeneral() {
	return hasFormat() && (formatId == -4142);
    }

    /**
     * Check whether the format has all bits of the given attribute.
     * @param attribute the attribute bits to check
     * @return TRUE if the attribute is set
     */
    final public boolean hasFlag(int attribute) {
	// True only when every bit of attribute is set; with attributes 0x0C, 0x04 matches and 0x06
	// does not. An attribute of 0 always matches.
	return attribute == (attributes & attribute);
    }

    /**
     * Tell whether this cell has Integer format.
     */
    final public boolean isIntegerFormat() {
        return (hasFormat() && (formatId == 1)); // 0x0001 is the format number for
                                                 // an integer-number format.
    }
    public Object formatIndex;
}
