package com.tf.spreadsheet.doc.format;

import java.util.ArrayList;

/**
 * The Class FormatRecord.
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FormatRecord implements Cloneable {
  public boolean autoSize;

  public double leftMargin;

  public double topMargin;

  public double rightMargin;

  public double bottomMargin;

  public double headerMargin;

  public ArrayList items;

  /**
   * Instantiates a new format record.
   * 
   * @param autoSize the auto size
   * @param leftMargin the left margin
   * @param topMargin the top margin
   * @param rightMargin the right margin
   * @param bottomMargin the bottom margin
   * @param headerMargin the header margin
   */
  public FormatRecord(boolean autoSize, double leftMargin, double topMargin, double rightMargin,
      double bottomMargin, double headerMargin) {
    this.autoSize = autoSize;
    this.leftMargin = leftMargin;
    this.topMargin = topMargin;
    this.rightMargin = rightMargin;
    this.bottomMargin = bottomMargin;
    this.headerMargin = headerMargin;
    this.items = new ArrayList();
  }

  /**
   * Copy.
   * 
   * @return the format record
   */
  public final FormatRecord copy() {
    // The copy starts with a new, empty items list, because items are not carried over. clone
    // behaves the same way.
    return new FormatRecord(autoSize, leftMargin, topMargin, rightMargin, bottomMargin, headerMargin);
  }

  /**
   * Adds the item.
   * 
   * @param fitem the fitem
   */
  public final void addItem(FormatItem fitem) {
    items.add(fitem);
  }

  /* (non-Javadoc)
   * @see java.lang.Object#clone() */

  @Override
  public final Object clone() {
    return copy();
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object) */

  @Override
  public final boolean equals(Object obj) {
    boolean result = false;
    if (obj != null && obj instanceof FormatRecord) {
      FormatRecord o = (FormatRecord)obj;

      // items is compared by reference, so a copy never equals its source even when all margins
      // match. Margins are compared with ==, so a NaN margin never matches.
      if (autoSize == o.autoSize && leftMargin == o.leftMargin && topMargin == o.topMargin
          && rightMargin == o.rightMargin && bottomMargin == o.bottomMargin
          && headerMargin == o.headerMargin && items == o.items) {
        result = true;
      }
    }
    return result;
  }
}
