package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ExternSheetEntry;

import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.SheetSelection;
import com.tf.spreadsheet.doc.SizeTable;
import com.tf.spreadsheet.doc.format.FontFormat;

/**
 * Size table of a sheet axis which takes the doubled scale of the sheet into account.
 *
 * @see com.tf.spreadsheet.doc.SizeTable
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class AxisSizeTable extends SizeTable {

	/**
	 * Start and end are -1, so this span precedes every valid index.
	 */
	public static final OutlineRange DEFAULT_SPAN = new OutlineRange(-1, -1, (short) 0, (short) -1);

	/**
	 * Creates a size table for the given workbook, sheet and font.
	 */
	public AxisSizeTable(CVWorkbook document, CVSheet sheet, FontFormat font) {
		super(document, sheet, font);
	}

	/**
	 * Internal constructor used by the clone method.
	 * 
	 * @see #clone()
	 */
	private AxisSizeTable(AxisSizeTable clone) {
		super(clone);
	}

	/**
	 * @return size which is converted from the stored size
	 */
	private short toScaledSize(float storedSize, boolean isDoucledScale) {
		// Calls the superclass conversion, not the override in this class, because that override
		// calls this method. Going through it would recurse without end and would double the size
		// twice.
		double scaledSize = super.toScaledDefault(storedSize);
		if (isDoucledScale) {
			scaledSize *= 2;
		}
		// The cast truncates any fraction. For example, 12.7 doubled is 25.4 and returns 25.
		return (short) scaledSize;
	}

	/**
	 * Applies the given size to the indexes from start to end, splitting the existing ranges
	 * where necessary. A size of 0 hides the indexes instead.
	 * 
	 * @param start
	 *          the first row/column index
	 * @param end
	 *          the last row/column index
	 * @param size
	 *          the size to apply, or 0 to hide the indexes
	 * @param isDoucledScale
	 *          whether the sheet uses doubled scale, in which case the size is halved
	 */
	private void applySize(int start, int end, short size, boolean isDoucledScale) {

		if (size != 0) {
			// if doubled scale is on, we need to halve the incoming size
			if (isDoucledScale) {
				// Stored sizes are kept at single scale. Integer division drops an odd remainder,
				// so 25 is stored as 12 and read back by getSize as 24.
				size /= 2;
			}

			int rangeIndex = 0;
			// search for entry which have index of the start index is in between
			while (rangeIndex < ranges.size()) {
				final OutlineRange range = (OutlineRange) ranges.get(rangeIndex);
				// case 1: an exact match
				if (range.getStart() == start) {
					if (range.getEnd() == end) {
						applyRangeSize(range, size, false);
					} else if (range.getEnd() <= end) { // case 2
						// set the size of this entry, then move ahead to apply the size to the
						// next entry
						applyRangeSize(range, size, false);
						start = range.getEnd() + 1;
						rangeIndex++;
						continue;
					} else { // (range.getEnd() > end)
						// split the entry and apply the size on the new entry
						splitRange(rangeIndex, end + 1);
						// splitRange keeps this object as the lower part, so only start..end gets
						// the size and the part from end + 1 keeps its old size.
						applyRangeSize(range, size, false);
					}
				}// case 1 matched
				else if (range.getStart() <= start) { // case 3
					// split the entry into two
					if (range.getEnd() == start) {
						splitRange(rangeIndex, start);
					} else if (range.getEnd() > start) {
						// After the split, the entry at rangeIndex + 1 starts at start, so the
						// next pass treats it as case 1. An entry ending before start is only
						// stepped over.
						splitRange(rangeIndex, start);
					}
					rangeIndex++;
					continue;
				} else if (range.getStart() == end) { // case 4
					// add a new entry on the indexes skipped before this entry and apply the size
					// on it, then move ahead to apply the size on the next entry
					OutlineRange skippedItem = new OutlineRange(start, range.getStart() - 1, super.defaultSize, (short) 0);
					// The gap before this entry gets its own entry. Start now equals this entry's
					// start, so the entry itself is sized as case 1 on a later pass.
					start = range.getStart();
					applyRangeSize(skippedItem, size, false);
					insertRange(skippedItem);
					rangeIndex++;
					continue;
				} else if (range.getStart() <= end) { // case 5
					// add a new entry on the indexes skipped before this entry and apply the size
					// on it, then move ahead to apply the size on the next entry
					OutlineRange skippedItem = new OutlineRange(start, range.getStart() - 1, super.defaultSize, (short) 0);
					start = range.getStart();
					applyRangeSize(skippedItem, size, false);
					insertRange(skippedItem);
					rangeIndex++;
					continue;
				}
				
				// Reached after case 1 sized the entry at rangeIndex, or when that entry starts
				// past end. In the first case the check below finds the entry starting at or
				// before end and adds nothing.
				break;
			}
			
			// no entry covers the remaining indexes
			if (rangeIndex >= ranges.size() || ((OutlineRange) ranges.get(rangeIndex)).getStart() > end) {
				OutlineRange newRange = new OutlineRange(start, end, super.defaultSize, (short) 0);
				newRange.setHidden(false);
				applyRangeSize(newRange, size, false);
				insertRange(newRange);
			}
			
		// case size == 0
		} else if (start <= end) {
			int rangeIndex = 0;
			// search for entry which have index of the start index is in between
			while (rangeIndex < ranges.size()) {
				final OutlineRange range = (OutlineRange) ranges.get(rangeIndex);
				// case 1:
				// exact match 
				if (range.getStart() == start) {
					if (range.getEnd() == end) {
						applyRangeHidden(range, true, true);
						range.isHidden();
						break;
					} else if (range.getEnd() > end) {
						// Splitting at end + 1 keeps the indexes after end visible.
						splitRange(rangeIndex, end + 1);
						applyRangeHidden(range, true, true);
						break;
					} else { // (range.getEnd() <= end)
						applyRangeHidden(range, true, true);
						start = range.getEnd() + 1;
						range.isHidden();
						rangeIndex++;
						continue;
					}
				}// case 1 matched
				else if (range.getStart() > start) { // case2   
					if (range.getStart() == end) {
						OutlineRange skippedItem = new OutlineRange(start, range.getStart() - 1, super.defaultSize, (short) 0);
						start = range.getStart();
						applyRangeHidden(skippedItem, true, true);
						insertRange(skippedItem);
					} else if (range.getStart() > end) {
						// the remaining indexes are covered by a new entry below
						break;
					} else { // (range.getStart() < end) 
						OutlineRange skippedItem = new OutlineRange(start, range.getStart() - 1, super.defaultSize, (short) 0);
						start = range.getStart();
						applyRangeHidden(skippedItem, true, true);
						insertRange(skippedItem);
					}
					rangeIndex++;
					continue;
				} else { // (range.getStart() < start)   case3
					if (range.getEnd() == start) {
						splitRange(rangeIndex, start);
					} else if (range.getEnd() > start) {
						splitRange(rangeIndex, start);
					}
					rangeIndex++;
					continue;
				}
			}// -- while opp ENDS --
			
			
			// next entry starts after or next entry can be NULL.
			// insert or append creation is required.
			if (rangeIndex >= ranges.size() || ((OutlineRange) ranges.get(rangeIndex)).getStart() > end) {
				OutlineRange newRange = new OutlineRange(start, end, super.defaultSize, (short) 0);
				applyRangeHidden(newRange, true, true);
				insertRange(newRange);
			}
			fireSizeChanged();
		}
		
		fireSizeChanged();
	}

	/**
	 * Applies the given stored size to the range and makes it visible
	 */
	private static void applyRangeSize(OutlineRange range, short size, boolean resetToDefault /*unused*/) {
		range.setExpanded(true, false);
		range.setSummary(false);
		range.setStoredSize(size);
		range.setHidden(false);
	}

	/**
	 * Sets the used range to the given hidden state
	 */
	private static void applyRangeHidden(OutlineRange range, boolean isHidden, boolean expanded) {
		range.setHidden(isHidden);
		range.setExpanded(true, expanded);
		range.setSummary(false);
	}
	
	
	private void splitAt(int index) {
		int splitIndex = -1;
		search: {
			// Picks the scan direction by comparing with the first index plus half the entry
			// count. With first index 0 and 10 entries, index 4 is searched from the front and
			// index 5 from the back. When no entry overlaps the index, nothing is split.
			if (getRangeCount() != -1) {
				// search from the nearer end of the list
				if (index < getFirstIndex() + ranges.size() / 2) {
					for (int i = 0; i < ranges.size(); i++) {
						final OutlineRange range = (OutlineRange) ranges.get(i);
						if (range.overlaps(index, index)) {
							splitIndex = i;
							break search;
						}
					}
				} else {
					for (int i = ranges.size() - 1; i >= 0; i--) {
						final OutlineRange range = (OutlineRange) ranges.get(i);
						if (range.overlaps(index, index)) {
							splitIndex = i;
							break search;
						}
					}
				}
			}
		} // search block
				
		if (splitIndex >= 0) {
			splitRange(splitIndex, index);
		} 
	}
	
	
	/**
	 * The event names the workbook's active sheet, whichever sheet this table belongs to.
	 */
	private void fireSizeChanged() {
		((CVWorkbook) super.getSheet()).fireSheetEvent(((CVWorkbook) super.getSheet()).getActiveSheet2(), "sizeChanged", null, null);
	}
	
	/**
	 * @param first
	 * @param last
	 * @return total size of the range between first and last index inclusive
	 */
	public final int totalSize(int first, int last) {
		// Includes last and gives 0 when first is after last. An int total avoids short overflow:
		// 1000 indexes of 40 give 40000, above 32767.
		int total = 0, i = first;
		while (i <= last) {
			total += getSize(i);
			i++;
		}
		return total;
	}

	/**
	 * Returns the margin width, doubled when the sheet uses doubled scale.
	 */
	@Override
	public final short getMarginWidth() {
		boolean isDoucledScale = ((CVSheet) super.getModel()).isDoubledScale();
		// Doubled as an int and narrowed back to short on return.
		int margin = super.getMarginWidth();
		if (isDoucledScale) {
			margin *= 2;
		}
		return (short) margin;
	}

	/**
	 * @param storedSize
	 * @return size which is converted from the stored size
	 */
	@Override
	public final short toScaledDefault(float storedSize) {
		boolean isDoucledScale = ((CVSheet) super.getModel()).isDoubledScale();
		return toScaledSize(storedSize, isDoucledScale);
	}
	
	
	/**
	 * Returns the stored size of the given index, or the default size if there is no range for it.
	 * The size is doubled when the sheet uses doubled scale.
	 * 
	 * @param index
	 *          the row/column index
	 */
	public final short getSize(int index) {
		final OutlineRange range = super.getRangeAt(index);
		final boolean isDoubledScale = ((CVSheet) super.getModel()).isDoubledScale();
		short size = range == null ? super.defaultSize : range.getStoredSize();
		if (isDoubledScale) {
			// Compound assignment narrows back to short, so a stored size above 16383 wraps when
			// doubled.
			size *= 2;
		}
		return size;
	}
	
	
	/**
	 * Returns the size of the given index when scaled. If the index is hidden, it will return zero.
	 * 
	 * @param index
	 *          the row/column index
	 * @param scale
	 *          the scale to apply
	 */
	@Override
	public final short getScaledSize(int index, float scale) {
		double scaledSize = 0d;
		final OutlineRange range = super.getRangeAt(index);
		final boolean isDoubledScale = ((CVSheet) super.getModel()).isDoubledScale();
		
		if (range == null) {
			scaledSize = (double) toScaledSize(scale, isDoubledScale);
		} else if (range.isHidden()) {
			// Hidden entries always measure 0.
			return (short) scaledSize;
		} else {
			// Adding 0.5 before truncation rounds half up. Size 15 at scale 1.5 gives 22.5 + 0.5 =
			// 23, and 46 when doubled.
			scaledSize = (range.getSize() * scale + 0.5d);
			if (isDoubledScale) {
				scaledSize *= 2;
			}
		}
		
		return (short) scaledSize;
	}
	
	/**
	 * Returns the size of the given range, doubled when the sheet uses doubled scale.
	 */
	@Override
	public final short getSize(OutlineRange range) {
		short fSize = super.getSize(range);
		boolean isDoubledScale = ((CVSheet) super.getModel()).isDoubledScale();
		if (isDoubledScale) {
			fSize *= 2;
		}
		return fSize;
	}


	/**
	 * Sets the default size for the given zoom.
	 */
	public final void applyZoom(double newZoom) {
		// Rounds half up. For example, 7 digits at zoom 1.25 gives 8.75 + 0.5, stored as 9.
		setDefaultSize((short) (super.maxDigits * newZoom + 0.5));
	}

	/**
	 * Sets the size of the indexes from {@code from} to {@code to}; a size of 0 hides them.
	 */
	public final void setSize(int from, int to, short newSize) {
		boolean isDoubledScale = ((CVSheet) super.getModel()).isDoubledScale();
		applySize(from, to, newSize, isDoubledScale);
	}
	
	/**
	 * This allows us to change multiple columns at once without performing an update between them.
	 * 
	 * @param selection
	 *          the areas to be resized
	 */
	public final void setRangeSizes(SheetSelection selection, short size) {
		boolean isDoubledScale = ((CVSheet) super.getModel()).isDoubledScale();
		for (int i = 0; i < selection.getRangeCount(); ++i) {
			// Only the column bounds of each area are used, so every area is applied as a column
			// span.
			applySize(selection.getRangeAt(i).firstCol, selection.getRangeAt(i).lastCol, size, isDoubledScale);
		}
	}


	public final double recalcDefaultSize() {
		// Ratio of the default size to the digit width, e.g. 9 / 7 ≈ 1.29.
		return (double) super.defaultSize / (double) super.maxDigits;
	}


	public final double computeSize(int index, float scale) {
		double scaledSize = 0d;
		double FOR_DOUBLE_SCALE = 2d;
		final OutlineRange range = super.getRangeAt(index);
		final boolean isDoubledScale = ((CVSheet) super.getModel()).isDoubledScale();
		if (range == null) {
			scaledSize = super.defaultSize * scale;
			if (isDoubledScale) {
				scaledSize *= FOR_DOUBLE_SCALE;
			}
		} else if (range.isHidden()) {
			return scaledSize;
		} else {
			scaledSize = range.getSize() * scale;
			if (isDoubledScale) {
				scaledSize *= FOR_DOUBLE_SCALE;
			}
		}
		return scaledSize;
	}

	
	/**
	 * @param index the row/column index
	 * @return the width of the range holding the given index, or 0 if there is none
	 */
	public final short getStoredSize(int index) {
		OutlineRange range = super.findRangeAt(index, index);
		// Returns 0 when no entry holds the index.
		return (range == null) ? 0 : range.getWidth();
	}


	/**
	 * Splits the range at the given position so that a new range starts at {@code newIndex}.
	 */
	public final void splitRange(int index, int newIndex) {
		// An index past the end of the list is ignored. newIndex should lie after the entry's
		// start and within it. For example, entry 3..10 split at 6 gives 3..5 and a clone 6..10
		// that keeps all other attributes.
		if (index < ranges.size()) {
			final OutlineRange range = (OutlineRange) ranges.get(index);
			final OutlineRange newRange = (OutlineRange) range.clone();
			newRange.setStart(newIndex);
			range.setEnd(newIndex - 1);
			ranges.add(index + 1, newRange);
		}
	}


	public final OutlineRange getRange(int index) {
		OutlineRange range = null;
		if (index < ranges.size()) {
			range = (OutlineRange) ranges.get(index);
		}
		return range;
	}


	@Override
	public final Object clone() {
		return new AxisSizeTable(this);
	}
	
	
	/**
	 * Returns the range holding the requested index, creating a new one if none exists.
	 * A range spanning more indexes is split so that the index gets a range of its own.
	 */
	public final OutlineRange getOrCreateRange(int index) {
		OutlineRange range = getRangeAt(index);
		if (range == null) {
			// A missing entry is created for this single index with the default size.
			range = new OutlineRange(index, index, super.defaultSize, (short) 0);
			if (range != null) {
				insertRange(range);
			}
		} else {
			// Splitting before the index and after it leaves an entry covering exactly this index.
			// An entry that already covers one index is used as is.
			if (range.getLength() > 1) {
				if (range.getStart() < index) { 
					splitAt(index);
					range = getRangeAt(index);
				} 
				if (range.getEnd() > index) {
					splitAt(index + 1);
				}
			}
		}
		return range;
	}
}
