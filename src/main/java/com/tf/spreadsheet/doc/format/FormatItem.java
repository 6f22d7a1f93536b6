package com.tf.spreadsheet.doc.format;

/**
 * The Class FormatItem.
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FormatItem implements Cloneable {

  /** The cell. */
  public com.tf.spreadsheet.doc.util.Dimension2 cell;

  /** The value. */
  public double value;

  /**
   * Instantiates a new format item.
   * 
   * @param cell the cell
   * @param value the value
   */
  public FormatItem(com.tf.spreadsheet.doc.util.Dimension2 cell, double value) {
    this.cell = cell;
    this.value = value;
  }

  /**
   * Copy.
   * 
   * @return the format item
   */
  public final FormatItem copy() {
    // The copy shares the same cell object, so a change to it shows in both items.
    return new FormatItem(cell, value);
  }

  /* (non-Javadoc)
   * @see java.lang.Object#clone() */

  @Override
  public final Object clone() {
    return copy();
  }
}
