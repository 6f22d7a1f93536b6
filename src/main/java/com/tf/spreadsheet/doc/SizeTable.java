package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.FontFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps sizes as OutlineRanges ordered by start without overlap; a position that no range covers
 * uses defaultSize.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SizeTable
  implements Cloneable {
  /**
   * Returned by findRangeAt when more than one range overlaps the requested interval.
   */
  public final static OutlineRange EMPTY_RANGE = new OutlineRange(-1, -1, (short) 0, (short) -1);

  protected SpreadsheetDocument sheet;
  protected Sheet             model;
  protected List              ranges;
  protected short             unitSize;
  public short                maxDigits;
  public short                defaultSize;

  /**
   * create a default sized SizeTable whose default size is derived from the
   * given font format.
   */
  public SizeTable(SpreadsheetDocument sheet, Sheet sheetModel, FontFormat fontFormat) {
    this.sheet = sheet;
    model = sheetModel;
    ranges = new ArrayList();
    initialize(fontFormat);
  }

  /**
   * Each range is cloned, so changing the copy's ranges leaves the source untouched; sheet and
   * model are shared.
   */
  public SizeTable(SizeTable src) {
    sheet = src.sheet;
    model = src.model;
    unitSize = src.unitSize;
    maxDigits = src.maxDigits;
    defaultSize = src.defaultSize;
    ranges = new ArrayList(src.ranges.size());
    for (OutlineRange range : (List<OutlineRange>) src.ranges) {
      ranges.add((OutlineRange) range.clone());
    }
  }

  private void recalcDefaultSize() {
    // With maxDigits 7 and unitSize 8, the margin is 3 and 3/8 is 0, giving (7+1)*8 = 64. The
    // margin adds a unit only from maxDigits 13 upward, where it is 9.
    defaultSize = (short) ((maxDigits + 1 + (getMarginWidth() / 8)) * unitSize);
  }

  public short getMarginWidth() {
    // two units for every started group of four digits, plus one
    return (short) ((((maxDigits - 1) / 4) + 1) * 2 + 1);
  }

  public short toScaledDefault(float scale) {
    // Adding 0.5 before truncation rounds half up for non-negative sizes.
    return (short) ((defaultSize * scale) + 0.5);
  }

  /**
   * @return the scaled size at <code>index</code>, or 0 for a hidden range
   */
  public short getScaledSize(int index, float scale) {
    // A single index meets at most one range while the ranges do not overlap.
    OutlineRange range = findRangeAt(index, index);
    double size = 0.0d;

    if (range == null) {
      size = toScaledDefault(scale);
    } else {
      if (range.isHidden()) {
        return 0;
      }
      size = range.getSize() * scale + 0.5;
    }

    return (short) size;
  }

  /**
   * @param range
   *            the OutlineRange for which you ask.
   *
   * @return the Size of the range. If the Range is null the default size is
   *         returned.
   */
  public short getSize(OutlineRange range) {
    return (short) (range == null ? defaultSize : range.getSize());
  }

  public final void initialize(FontFormat fontFormat) {
    unitSize = 8;
    // maxDigits comes from the active workbook's default height for this font.
    maxDigits = (short) WorkbookContext.getActive().getDefaultHeight(fontFormat);
    recalcDefaultSize();
  }

  /**
   * Sets the default size and applies it to all ranges flagged to follow it.
   */
  public final void setDefaultSize(short size) {
    defaultSize = size;
    for (OutlineRange r : (List<OutlineRange>) ranges) {
      // Only ranges whose expanded flag is set follow the new default.
      if (r.expanded)
        r.setSize(size);
    }
  }

  public double computeSize(int size, float scale) {
    return 0d;
  }

  /**
   * insert a new range. Split or overwrite other ranges as necessary.
   *
   * @param range
   */
  public final void insertRange(OutlineRange range) {
    // Keeps ranges sorted and disjoint: each existing range that the new one touches is trimmed,
    // split or removed. The loop rereads size() because the list changes as it runs.
    int rangesSize = this.ranges.size();
    if (rangesSize > 0) {
      for (int i = 0; i < this.ranges.size(); i++) {
        OutlineRange r = (OutlineRange) this.ranges.get(i);
        if (range.getStart() < r.getStart()) {
          if (range.getEnd() < r.getStart()) { // Insert
            // Lies entirely before r, so it is inserted as is.
            this.ranges.add(i, range);
            break;
          } else if (range.getEnd() < r.getEnd()) { // Insert and modify
            this.ranges.add(i, range);
            // Overlaps r's head, so r now starts after the new range.
            r.setStart(range.getEnd() + 1);
            break;
          } else if (range.getEnd() == r.getEnd()) { // replace
            this.ranges.set(i, range);
            break;
          } else if (range.getEnd() <= r.getEnd()) { // not a valid case
            continue;
          } else { // This range covers the old
            // entirely.
            this.ranges.remove(i--);
            // After removing a covered range, i steps back so the same slot is checked again; if
            // the removed range was the last one, the new range is appended.
            if (i == this.ranges.size() - 1) {
              this.ranges.add(range);
              break;
            } else
              continue;
          }
        } else if (range.getStart() == r.getStart()) { // replace
          if (range.getEnd() == r.getEnd()) { // replace
            this.ranges.set(i, range);
            break;
          } else if (range.getEnd() < r.getEnd()) { // Insert and modify
            r.setStart(range.getEnd() + 1);
            this.ranges.add(i, range);
            break;
          } else { // This range covers the old
            // entirely.
            this.ranges.remove(i--);
            if (i == this.ranges.size() - 1) {
              this.ranges.add(range);
              break;
            } else
              continue;
          }
        } else if (range.getStart() > r.getStart()) {
          if (range.getStart() > r.getEnd()) {// after the old range
            if (i == this.ranges.size() - 1) {
              this.ranges.add(range);
              break;
            } else
              continue;
          } else if (range.getEnd() == r.getEnd()) {// Insert and modify
            r.setEnd(range.getStart() - 1);
            this.ranges.add(i + 1, range);
            break;
          } else if (range.getEnd() < r.getEnd()) {// Insert and modify old
            // The new range sits inside r. For example, r 0..9 with new 3..5 becomes 0..2, 3..5
            // and 6..9.
            OutlineRange newRange = (OutlineRange) r.clone();

            r.setEnd(range.getStart() - 1);
            this.ranges.add(i + 1, range);
            newRange.setStart(range.getEnd() + 1);
            this.ranges.add(i + 2, newRange);
            break;
          } else // overwrite the old
          { // partly ranges if any
            // Covers r's tail, so r is cut before the new range and later ranges are still
            // checked.
            r.setEnd(range.getStart() - 1);
            if (i == this.ranges.size() - 1) {
              this.ranges.add(range);
              break;
            } else
              continue;
          }

        }
      }
    } else
      this.ranges.add(range);
  }

  /**
   * @param start
   *            absolute positions of requested cell start and end
   * @param end
   *            absolute positions of requested cell start and end
   *
   * @return the OutlineRange overlapping the interval defined by start, end,
   *         {@link #EMPTY_RANGE} if more than one range overlaps it, or
   *         <b> null </b> if no range overlaps it.
   */
  public final OutlineRange findRangeAt(int start, int end) {
    final int iami = ranges.size();
    OutlineRange ret = null;
    // Chooses the scan direction by comparing start against the first index plus half the number
    // of ranges.
    if (start < (ranges.size() / 2) + getFirstIndex()) {
      for (int i = 0; i < iami; i++) {
        // ascending
        final OutlineRange r = (OutlineRange) ranges.get(i);
        if (r.overlaps(start, end)) {
          if (ret == null) {
            ret = r;
          } else {
            return EMPTY_RANGE;
          }
        } else if (r.getStart() > end) {
          // Ranges are sorted, so no later one can overlap.
          break;
        }
      }
    } else {
      for (int i = iami - 1; i >= 0; i--) {
        // descending
        final OutlineRange r = (OutlineRange) ranges.get(i);
        if (r.overlaps(start, end)) {
          if (ret == null) {
            ret = r;
          } else {
            return EMPTY_RANGE;
          }
        } else if (r.getEnd() < start) {
          break;
        }
      }
    }
    return ret;
  }

  @Override
  public Object clone() {
    return new SizeTable(this);
  }

  public SpreadsheetDocument getSheet() {
    return sheet;
  }

  public final int getFirstIndex() {
    return (ranges.size() != 0) ? ((OutlineRange) ranges.get(0)).getStart() : 0;
  }

  /**
   * @param pos
   *            absolute position of requested cell in sheet
   *
   * @return the OutlineRange containing the absolute position pos, see
   *         {@link #findRangeAt(int, int)}
   */
  public final OutlineRange getRangeAt(int pos) {
    return findRangeAt(pos, pos);
  }

  public final int getLastIndex() {
    return (ranges.size() == 0) ? -1 : ((OutlineRange) ranges.get(ranges.size() - 1)).getEnd();
  }

  public final short getSizeAt(int pos) {
    return getSize(findRangeAt(pos, pos));
  }

  public final double getDigitWidth() {
    return maxDigits;
  }

  final public short getDefaultSize() {
    return defaultSize;
  }

  public final int getLastVisibleIndex() {
    if (ranges.size() != 0) {
      for (int i = ranges.size() - 1; i >= 0; i--) {
        OutlineRange range = (OutlineRange) ranges.get(i);
        // Returns the end of the last range with nonzero flags, or -1 if there is none.
        if (range.getFlags() != 0) {
          return range.getEnd();
        }
      }
      return -1;
    }
    return -1;
  }

  public final int getRangeCount() {
    return ranges.size();
  }

  final public void setUnitSize(short unitSize) {
    this.unitSize = unitSize;
    recalcDefaultSize();
  }

  public Sheet getModel() {
    return model;
  }
}
