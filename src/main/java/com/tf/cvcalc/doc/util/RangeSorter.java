package com.tf.cvcalc.doc.util;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CellBoundsData;
import com.tf.cvcalc.doc.CellKey;
import com.tf.cvcalc.doc.CellRecord;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.CommentManager;
import com.tf.cvcalc.doc.RecordList;
import com.tf.cvcalc.doc.Row;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.cvcalc.doc.exception.NonSortableException;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.MergedCells;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.WorkbookContext;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatTable;
import com.tf.spreadsheet.doc.format.FormatEntry;
import com.tf.spreadsheet.doc.format.LocaleFormatter;
import com.tf.spreadsheet.doc.util.SortOrderComparator;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class makes it simple to sort ranges of cells. Rows or columns of the range are sorted
 * by one or more progressive sort levels. Merged cells in the range must all have the same size.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class RangeSorter {
	/** The comparator used for text values. */
	transient public static SortOrderComparator collator = null;

	/**
	 * These characters are arranged in ascending sort order.
	 */
	public final static char[] specialChars = { '-', '_', '!', '#', '$', '%', '&', '(', ')', '*', '@', '^', '+', '=' };

	/**
	 * A list of sort criteria to follow.
	 */
	protected Vector sortLevels = new Vector(3);

	/**
	 * The sheet of cells to be sorted.
	 */
	protected CVSheet sheet = null;

	/**
	 * The workbook of the sheet.
	 */
	protected CVWorkbook workbook = null;

	/**
	 * Specified list of text cell entries in their custom order.
	 */
	public String customOrder[] = null;

	/**
	 * Used to reflect sort dimension.
	 */
	protected boolean sortRows = true;

	/**
	 * Used to reflect case-sensitive text search.
	 */
	protected boolean caseSensitive = true;

	/**
	 * Width of the merged cells in the range.
	 */
	protected transient int mergeWidth = 1;

	/**
	 * Height of the merged cells in the range.
	 */
	protected transient int mergeHeight = 1;

	/**
	 * Maps positions of the sorted segment to the original line indices.
	 */
	protected transient int indexMap[];

	/**
	 * The first line index of the sorted segment.
	 */
	protected transient int startIndex;

	/**
	 * Whether the cell types alone decided the last comparison.
	 */
	protected transient boolean comparable = false;

	/**
	 * The format table.
	 */
	protected transient CellFormatTable cellFormat = null;

	/**
	 * The flag to follow sortable option.
	 */
	boolean sortable = true;

	/**
	 * The flag to follow show hidden rows option.
	 */
	
	boolean showHiddenRows = true;

	/**
	 * The flag to follow show hidden columns option.
	 */
	boolean showHiddenColumns = true;

	/**
	 * A range sorting tool.
	 * 
	 * @see RangeSorter#addLevel
	 * @see RangeSorter#sort
	 * @param usingSheet
	 *            the sheet to be sorted.
	 * @param customOrderList
	 *            an array of strings in their specified order.
	 * @param doRowSort
	 *            do rows or columns get sorted?
	 * @param isCaseSensitive
	 *            does the text sort observe case?
	 */
	public RangeSorter(CVSheet usingSheet, String customOrderList[], boolean doRowSort, boolean isCaseSensitive) {
		sheet = usingSheet;
		workbook = usingSheet.getWorkbook();
		customOrder = customOrderList;
		sortRows = doRowSort;
		caseSensitive = isCaseSensitive;
	}

	/**
	 * Assign values to free cells.
	 * 
	 * @param value
	 *            the pre-determined cell value.
	 * @param isAscending
	 *            is the sort order ascending?
	 * @return a value from 0..3 determining the type of cell value (text, number, other).
	 */
	private static byte valueTypeRank(Object value, boolean isAscending) {
		// empty values rank last
		int threshold = 3;

		if (isAscending) {
			// ascending
			if (value != null && !value.equals("")) {
				// Ascending order ranks numbers 0, text 1, other values 2. Descending order swaps
				// numbers and others. Empty values keep rank 3 in both orders, so they always sort
				// last.
				threshold = (value instanceof Double) ? 0 : (value instanceof String) ? 1 : 2;
			}
		} else {
			// or descending
			if (value != null && !value.equals("")) {
				threshold = (value instanceof Double) ? 2 : (value instanceof String) ? 1 : 0;
			}
		}
		return (byte) threshold;
	}

	/**
	 * Is this character in the list of sortable chars?
	 * 
	 * @param c
	 *            the allegedly sortable character.
	 * @return the index of this character.
	 */
	private static int specialCharIndex(char c) {
		for (int i = 0; i < specialChars.length; i++) {
			if (c == specialChars[i])
				return i;
		}
		return -1;
	}

	/**
	 * Find the position in the index map that holds the given line index.
	 * 
	 * @param sourceIndex
	 *            line index.
	 * @return the position, or 0 if it is not found.
	 */
	private int findMappedIndex(int sourceIndex) {
		// indexMap is a permutation of the segment's line indices, and callers pass indices inside
		// the segment.
		int count = indexMap.length;
		for (int i = 0; i < count; i++) {
			if (indexMap[i] == sourceIndex) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Compare two values for ascending transfers.
	 * 
	 * @param a
	 *            the first value to be compared.
	 * @param b
	 *            the second value to be compared.
	 * @return < 0, 0, >0 as A < B, A = B, A > B
	 */
	private int compareValues(Object a, Object b) {
		if (a == null && b == null) {
			return 0;
		}

		// The difference will be in arbitrary units.
		int difference = -1;

		// false sorts before true, and a Boolean sorts after any non-Boolean.
		if ((a instanceof Boolean) && (b instanceof Boolean)) {
			boolean boolA = ((Boolean) a).booleanValue();
			boolean boolB = ((Boolean) b).booleanValue();

			if (boolA && !boolB) {
				difference = 1;
			} else if (boolA == boolB) {
				difference = 0;
			}
		} else if (a instanceof Boolean) {
			difference = 1;
		} else if (b instanceof Boolean) {
			// difference stays -1
		} else if ((a instanceof Double) && (b instanceof Double)) {
			// Only the sign is kept, so large differences cannot overflow an int.
			double compared = (((Double) a).doubleValue()) - (((Double) b).doubleValue());
			if (compared < 0)
				difference = -1;
			else if (compared == 0)
				difference = 0;
			else
				difference = 1;
		} else if ((a instanceof Double) && (b instanceof String)) {
			difference = 1;
		} else if ((a instanceof String) && (b instanceof Double)) {
			difference = -1;
		} else {
			String aS = a.toString().toUpperCase();
			String bS = b.toString().toUpperCase();

			// Are strings comprised of special chars only?
			int aIndex = -1;
			int bIndex = -1;

			if (aS.length() > 0) {
				aIndex = specialCharIndex(aS.charAt(0));
			}
			if (bS.length() > 0) {
				bIndex = specialCharIndex(bS.charAt(0));
			}

			// Special chars are ranked only for single-character strings.
			if ((aS.length() != 1) || (bS.length() != 1)) {
				aIndex = bIndex = -1;
			}

			// Are these ranks of symbols?
			if (aIndex != -1 && bIndex != -1) {
				difference = (aIndex - bIndex);
			}
			// Handle the remaining string types.
			else {
				// Fetch the shared comparator.
				collator = WorkbookContext.getUtilInfo();

				// Case-sensitive comparison uses character order. When the collator finds the two
				// equal, the original strings decide, with that result negated.
				if (caseSensitive) {
					collator.useCharOrder = true;
					difference = collator.compare(a, b);
					if (difference == 0) {
						String oA = a.toString();
						String oB = b.toString();
						difference = -collator.compare(oA, oB);
					}
				}
				// A simpler case-insensitive collation.
				else {
					// Case-insensitive comparison collates the upper-cased copies.
					collator.useCharOrder = false;
					difference = collator.compare(aS, bS);
				}
			}
		}
		return difference;
	}

	/**
	 * Is target a custom list item?
	 * 
	 * @param target
	 *            the allegedly custom list item.
	 * @return the index of this custom list item.
	 */
	private int findCustomOrder(String target) {
		if (customOrder != null) {
			for (int i = 0; i < customOrder.length; i++) {
				String entry = customOrder[i];

				// Entries are upper-cased to match targets that the caller has already
				// upper-cased. When an entry occurs twice, its first index is used.
				if (!caseSensitive) {
					entry = entry.toUpperCase();
				}

				if (entry.equals(target))
					return i;
			}
		} else {
			return -1;
		}
		return -1;
	}

	/**
	 * Any non-string cell is read as a Double.
	 */
	private Object getCellValue(int row, int col) {
		if (sheet.isStringCell(row, col)) {
			return sheet.getStringCell(row, col);
		}
		return new Double(sheet.getDoubleCell(row, col));
	}

	/**
	 * Utility function for removing the tailing zeros in doubles
	 */
	private static String trimTrailingZeros(Double value) {
		// This turns 3.0 into "3" and 2.5 into "2.5", so numbers can match custom-order entries.
		String source = value.toString();

		// Any decimal component?
		if (source.indexOf('.') != -1) {
			// Strip end zeros only if a '.' is present.
			StringBuffer helper = new StringBuffer(source);
			boolean done = false;

			// Pound chars off the tail end.
			while (!done) {
				char endChar = helper.charAt(helper.length() - 1);

				if (endChar == '0') {
					helper.setLength(helper.length() - 1);
				} else if (endChar == '.') {
					helper.setLength(helper.length() - 1);
					done = true;
				} else {
					done = true;
				}
			}
			source = helper.toString();
		}
		return source;
	}

	/**
	 * Find adjacent rows with identical values in the same column.
	 * 
	 * @param firstRow
	 *            the first row in the range to examine.
	 * @param lastRow
	 *            the last row in the range to examine.
	 * @param column
	 *            is the column in the range to examine.
	 * @return rows that have identical values within the provided column.
	 */
	private Vector findEqualRuns(int firstRow, int lastRow, int column) {

		Vector rows = new Vector();

		int start = 0;
		int finish = 0;

		// A fresh Object equals no cell value, so the first cell always starts a new run.
		Object previous = new Object();	// that can't be compared to anything

		if (sortRows) {
			for (int i = firstRow; i <= lastRow; i++) {
				// stop at the first blank cell
				if (sheet.isCellBlank(i, column))
					return rows;

				Object current = getCellValue(i, column);

				boolean equalRuns = !previous.equals(current) ? false : true;

				if (equalRuns == false) {
					// A run is recorded only when it holds two or more equal values, as
					// Point(first, last). For example, A,A,B,C,C at rows 5..9 gives (5,6) and
					// (8,9).
					if (finish != start) {
						rows.addElement(new Point(start, i - 1));
					}
					start = i;
					finish = i;
				} else {
					// A run that reaches lastRow must be closed here, because the loop ends.
					if (i == lastRow) {
						rows.addElement(new Point(start, i));
					}
					finish = i;
				}
				previous = current;
			}
		}
		else {
			for (int i = firstRow; i <= lastRow; i++) {
				// stop at the first empty cell
				if (sheet.getCellType(column, i) == 0)
					return rows;

				Object current = getCellValue(column, i);

				if (!previous.equals(current)) {
					if (finish != start) {
						rows.addElement(new Point(start, i - 1));
					}
					start = i;
					finish = i;
				} else {

					if (i == lastRow) {
						rows.addElement(new Point(start, i));
					}
					finish = i;
				}

				previous = current;
			}
		}
		return rows;
	}

	/**
	 * Sort a subrange of the sheet by column(row).
	 * 
	 * @param beginSort
	 *            the first sortable position.
	 * @param endSort
	 *            the last sortable position.
	 * @param level
	 *            the sort level.
	 * @return sections of rows/columns with identical values at the current level.
	 */
	private Vector sortSegment(int beginSort, int endSort, CellRange range, int level) {
		int i;

		// startIndex and indexMap describe only this segment. moveShapes and moveRangeStyles read
		// them before the next segment overwrites them.
		startIndex = beginSort;
		indexMap = new int[endSort - beginSort + 1];
		for (i = 0; i < indexMap.length; i++) {
			indexMap[i] = i + beginSort;
		}

		// Pick up the criteria for this level.
		SortLevel sLevel = (SortLevel) sortLevels.elementAt(level);
		boolean isAscending = sLevel.ascending;
		int column = sLevel.column;

		showHiddenRows = sheet.isRowMajorSearch();
		showHiddenColumns = sheet.isColMajorSearch();

		// Sort this segment of data.
		quickSort(beginSort, endSort, range, sortRows, column, isAscending);

		TFLog.debug(TFLog.Category.CALC, "- Paths -----------------------------------");
		for (i = 0; i < indexMap.length; i++) {
			TFLog.debug(TFLog.Category.CALC, "[" + i + "] -> " + indexMap[i]);
		}
		// Move shapes and styles to their new positions; only the segment's rows (columns) move.
		CellRange segment = sortRows
				? new CellRange(beginSort, range.getFirstCol(), endSort, range.getLastCol())
				: new CellRange(range.getFirstRow(), beginSort, range.getLastRow(), endSort);
		moveShapes(segment);
		moveRangeStyles(segment);

		// The equal-key runs found here are the segments that the next level sorts.
		return findEqualRuns(beginSort, endSort, column);
	}

	/**
	 * Exchange data in two rows/columns.
	 * 
	 * @param iFrom
	 *            the first element to swap.
	 * @param iTo
	 *            the second element to swap.
	 * @param sortRows
	 *            does this refer to rows or columns?
	 */
	private void swapLines(int iFrom, int iTo, CellRange range, boolean sortRows) {
		// The positions are looked up before the swap changes the map.
		int from = findMappedIndex(iFrom);
		int to = findMappedIndex(iTo);

		boolean isHidden = false;

		if (sortRows) {
			Row rowA = sheet.getRowAt(iFrom);
			Row rowB = sheet.getRowAt(iTo);

			// A row swap is skipped only when both Row objects exist and either one is hidden. A
			// column swap is skipped when either column is hidden. A skipped swap leaves both the
			// values and the map unchanged.
			isHidden = rowA != null && rowB != null && (rowA.isHidden() || rowB.isHidden());
		} else {
			OutlineRange colRangeA = sheet.getSheetModel().getRangeAt(iFrom);
			OutlineRange colRangeB = sheet.getSheetModel().getRangeAt(iTo);
			isHidden = (colRangeA != null && colRangeA.isHidden()) || (colRangeB != null && colRangeB.isHidden());
		}

		if (isHidden) {
			return;
		}

		// Exchanging the two map entries keeps indexMap in step with the values moved below.
		indexMap[from] = iTo;
		indexMap[to] = iFrom;

		int firstRow = range.getFirstRow();
		int firstCol = range.getFirstCol();
		int lastRow = range.getLastRow();
		int lastCol = range.getLastCol();

		if (!sortRows) {
			for (int i = firstRow; i <= lastRow; i++) {
				// Both copies are taken before either cell is written, so the second read does not
				// see the first write.
				CellValueAccessor cf = getCellCopy(i, iFrom);

				// swap the links.
				CellValueAccessor cfSwap = getCellCopy(i, iTo);

				setCell(i, iFrom, cfSwap);
				setCell(i, iTo, cf);
			}
		} else {
			for (int i = firstCol; i <= lastCol; i++) {
				CellValueAccessor cf = getCellCopy(iFrom, i);

				// swap the links.
				CellValueAccessor cfSwap = getCellCopy(iTo, i);

				setCell(iFrom, i, cfSwap);
				setCell(iTo, i, cf);
			}
		}
	}

	/**
	 * Sort a run of data in a sheet.
	 * 
	 * @param start
	 *            the starting point.
	 * @param finish
	 *            the ending point.
	 * @param sortRows
	 *            whether rows are sorted.
	 * @param column
	 *            the key for sorts.
	 * @param isAscending
	 *            the sort order.
	 */
	private void quickSort(int start, int finish, CellRange range, boolean sortRows, int column, boolean isAscending) {

		Object a;
		Object b;
		short typA, typB;

		while (start < finish) {
			// The middle line becomes the pivot by moving it to finish. Every line is then
			// compared against finish.
			int mid = (start + finish) / 2;
			swapLines(mid, finish, range, sortRows);
			int tie = 0;

			int j = start;

			// Lines in start..j-1 have compared below the pivot. j is where the next such line
			// goes.
			for (int i = start; i <= finish - 1; i++) {
				// cell type 0 is empty, 3 is boolean.
				if (sortRows) {
					a = null;
					typA = sheet.getCellType(i, column);
					if (typA != 0) {
						if (typA == 3) {
							// Type 3 is read as Boolean. Cells whose format makes isDateFormatted
							// true are compared by their displayed text.
							a = new Boolean(sheet.getCellBoolean(i, column));
						} else if (isDateFormatted(i, column)) {
							a = sheet.getCellText(i, column);
						} else {
							a = getCellValue(i, column);
						}
					}

					b = null;
					typB = sheet.getCellType(finish, column);
					if (typB != 0) {
						if (typB == 3)
							b = new Boolean(sheet.getCellBoolean(finish, column));
						else if (isDateFormatted(finish, column))
							b = sheet.getCellText(finish, column);
						else
							b = getCellValue(finish, column);
					}
				} else {
					a = null;
					typA = sheet.getCellType(column, i);
					if (typA != 0) {
						if (typA == 3)
							a = new Boolean(sheet.getCellBoolean(column, i));
						else if (isDateFormatted(column, i))
							a = sheet.getCellText(column, i);
						else
							a = getCellValue(column, i);
					}

					b = null;
					typB = sheet.getCellType(column, finish);
					if (typB != 0) {
						if (typB == 3)
							b = new Boolean(sheet.getCellBoolean(column, finish));
						else if (isDateFormatted(column, finish))
							b = sheet.getCellText(column, finish);
						else
							b = getCellValue(column, finish);
					}
				}

				// Assume the cell types decide the order.
				comparable = true;

				int compare = 0;

				// What if any of these are empty?
				if ((typA == 0) || (typB == 0)) {
					comparable = false;
					compare = 0;
				}

				// Cells of type 4 go after all others, whatever the order.
				else {

					// Type 4 sorts after every other type in both orders, because this result is
					// never negated.
					if ((typA == 4)) {

						if ((typB == 4)) {
							compare = 0;
						}

						else {
							compare = 1;
						}
					}

					else if ((typB == 4)) {
						compare = -1;
					}

					// The values have to be compared.
					else {
						comparable = false;
						compare = 0;
					}
				}

				int holder = 0;

				// Before sorting rows/columns, observe representative
				// values (types). Literal sort takes place later.
				if (comparable == false) {
					// The rank difference is not negated for a descending sort, so only the rank
					// table decides the order between types.
					compare = valueTypeRank(a, isAscending);
					holder = valueTypeRank(b, isAscending);

					compare -= holder;

					// Same type rank: compare the values.
					if (compare == 0) {
						// A custom text order is applied if found.
						if (customOrder != null && a != null && b != null) {
							String aS;
							String bS;

							if (a instanceof Double) {
								aS = trimTrailingZeros((Double) a);
							} else {
								aS = a.toString().toUpperCase();
							}

							if (b instanceof Double) {
								bS = trimTrailingZeros((Double) b);
							} else {
								bS = b.toString().toUpperCase();
							}

							int aIndex = findCustomOrder(aS);
							int bIndex = findCustomOrder(bS);

							// Are both custom entries?
							if (aIndex == -1) {
								if (bIndex == -1) {
									compare = compareValues(a, b);
								} else {
									compare = 1;
								}
							} else if (bIndex == -1) {
								compare = -1;
							} else {
								compare = aIndex - bIndex;
							}
						} else {
							compare = compareValues(a, b);
						}

						// Only the comparison of same-rank values is reversed for descending
						// order.
						if (isAscending == false) {
							compare = -compare;
						}
					}
				}

				if (compare < 0) {
					swapLines(j, i, range, sortRows);
					j = j + 1;
				} else if (compare == 0) {
					// ties are split evenly on both sides of the pivot
					if (tie != 0) {
						swapLines(j, i, range, sortRows);
						j = j + 1;
					}
					tie = 1 - tie;
				}
			}

			// Puts the pivot at j, between the smaller lines and the rest.
			swapLines(finish, j, range, sortRows);

			// The left part is sorted recursively, and the right part by the next pass of the
			// loop.
			quickSort(start, j - 1, range, sortRows, column, isAscending);
			start = j + 1;

		} // while ( start is less than finish )
	}

	/**
	 * Put some data into a cell.
	 * 
	 * @param row
	 *            the row position.
	 * @param col
	 *            the column position.
	 * @param obj
	 *            the data to be stored.
	 */
	private void setCell(int row, int col, CellValueAccessor obj) {
		sheet.setCellValue(row, col, obj);
	}

	/**
	 * Determines the sort order for each level.
	 * 
	 * @param level
	 *            the sort level.
	 * @param runs
	 *            of rows with identical values at each of the previous level.
	 * @param range
	 *            the range to sort.
	 */
	private void sortLevel(int level, Vector runs, CellRange range) {
		// Level 0 is sorted by sort(). Each further level sorts only within the runs that were
		// equal at the previous level.
		if (level < sortLevels.size()) {
			for (int i = 0; i < runs.size(); i++) {
				Point run = (Point) runs.elementAt(i);

				// Start the next sort using cells in the current one.
				Vector subRuns = sortSegment(run.x, run.y, range, level);

				// Keep with the next level of detail.
				sortLevel(level + 1, subRuns, range);
			}
		}
	}

	/**
	 * Moves the cell records of the range to their sorted positions.
	 * 
	 * @param range
	 */
	private void moveRangeStyles(CellRange range) {
		/* Get the record list in this sheet. */
		RecordList recordList = sheet.cellRecords;

		// collect all of cell styles that should be relocated.
		ArrayList moveList = new ArrayList();
		int startRow = range.getFirstRow();
		int endRow  = range.getLastRow();
		int startCol = range.getFirstCol();
		int endCol = range.getLastCol();
		for (int row=startRow; row<=endRow; row++) {
			for (int col=startCol; col<=endCol; col++) {
				// Moves are collected first and applied afterwards, so a record already moved is
				// not found again at its new cell and moved twice.
				CellRecord record = recordList.findAt(row, col);

				if (record != null) {
					// find the new position.
					int newRow, newCol;
					if (sortRows) {
						// check the position of a row.
						int targetPos = row-startIndex;
						newRow = indexMap[targetPos];
						newCol = col;
					} else {
						// check the position of a column.
						int targetPos = col-startIndex;
						newRow = row;
						newCol = indexMap[targetPos];
					}

					// only if the relocated position is different from the original
					// position, the position is changed.
					if ((row != newRow) || (col != newCol)) {
						moveList.add(new CellMove(this, record, newRow, newCol));
					}			
				}
			}
		}

		for (int i=0; i<moveList.size(); i++) {
			CellMove move = (CellMove) moveList.get(i);
			CellRecord srcRec = move.record;
			int newRow = move.row;
			int newCol = move.col;
			
			// remove a cell from the record list first. 
			recordList.removeRecord(srcRec);

			// change the range of the cell.
			CellRecord destRec = (CellRecord) srcRec.clone();
			// The clone covers exactly one cell, at the new position.
			destRec.document = new CellRange(newRow, newCol, newRow, newCol);

			// add the cell to the record list with a new position.
			recordList.addRecord(destRec);
		}
	}

	/**
	 * Whether the value of a cell is compared by its text, which is the case for number and text
	 * formats when a custom order is used.
	 */
	private boolean isDateFormatted(int iX, int iY) {
		if (customOrder == null)
			return false;
		if (sheet.isMergedCell(iX, iY))
			return false;
		CellFormat fmt = sheet.getCellFormat(iX, iY);
		FormatEntry entry = (FormatEntry) ((SpreadsheetDocument) workbook).cellXfs.get(fmt.width); 
		int type = ((SpreadsheetDocument) workbook).defaultFormat.resolveSection(entry.bytes);

		return LocaleFormatter.isNumberType(type) || LocaleFormatter.isTextType(type);
	}

	/**
	 * Get the copy of a cell value.
	 * 
	 * @param r
	 *            the row position.
	 * @param c
	 *            the column position.
	 * @return the cell value.
	 */
	private CellValueAccessor getCellCopy(int r, int c) {
		/* Get the cell value accessor. */
		CellValueAccessor cf = sheet.getCellAccessor(r, c);

		/* Work on a clone unless 'cf' reports hasData(). */
		if ((cf != null) && (!cf.hasData())) {
			cf = (CellValueAccessor) cf.clone();
		}

		return cf;
	}

	/**
	 * Moves the comments of the range, and their shapes, to the sorted positions.
	 * 
	 * @param range
	 *            the sorted segment's cells.
	 */
	private void moveShapes(CellRange range) {
		/* get the comment manager of the current sheet. */
		CommentManager drawModel = sheet.getCommentManager();

		ArrayList moveList = new ArrayList();
		int startRow = range.getFirstRow();
		int endRow  = range.getLastRow();
		int startCol = range.getFirstCol();
		int endCol = range.getLastCol();
		for (int row=startRow; row<=endRow; row++) {
			for (int col=startCol; col<=endCol; col++) {
				CellKey cellKey = drawModel.findComment(row, col);

				if (cellKey != null) {
					int newRow, newCol;
					if (sortRows) {
						int targetPos = row-startIndex;
						newRow = indexMap[targetPos];
						newCol = col;
					} else {
						int targetPos = col-startIndex;
						newRow = row;
						newCol = indexMap[targetPos];
					}

					// only if the relocated position is different from the original
					// position, the position is changed.
					if ((row != newRow) || (col != newCol)) {
						moveList.add(new ShapeMove(this, cellKey, newRow, newCol));
					}			
				}
			}
		}

		CellKey cellKey = null;
		List moveCellKeyList = new ArrayList(moveList.size());

		// remove the key from the system and add a same key which was updated.
		for (int i=0; i<moveList.size(); i++) {
			ShapeMove move = (ShapeMove) moveList.get(i);
			cellKey = move.key;
			int newRow = move.row;
			int newCol = move.col;

			// let's remove the cell key only when it's real position is changed.
			if ((cellKey.row != move.row) || (move.key.col != move.col)) {
				
				// first, remove a cell key from the draw model.
				drawModel.removeComment(move.key);

				IShape shape = cellKey.shape;

				/* Create a new CellKey and add to an ArrayList on the memory. */
				CellKey newKey = new CellKey(cellKey.id, newRow, newCol, cellKey.flags, shape);

				// second, store a new position of the shape to a new cell key.
				newKey.row = newRow;
				// The column of a CellKey is stored as a short.
				newKey.col = (short) newCol;
				moveCellKeyList.add(newKey);

				/* get the anchor information of the shape. */
				ShapeBounds sBounds = (ShapeBounds) shape.getBounds();
				CellBoundsData anchorData = sBounds.getAnchor();
				CellRange anchor = new CellRange(anchorData.firstRow, anchorData.firstCol, anchorData.lastRow, anchorData.lastCol);

				// the original position of the comment.
				int oldRow = cellKey.row;
				int oldCol = cellKey.col;

				// move the shape to a new position.
				anchor.moveTo((newRow-oldRow) + anchor.getFirstRow(), (newCol-oldCol) + anchor.getFirstCol());

				// fix the anchor information.
				anchorData = new CellBoundsData(anchor.getFirstRow(), anchorData.firstRowOffset,
						anchor.getFirstCol(), anchorData.firstColOffset, 
						anchor.getLastRow(), anchorData.lastRowOffset,
						anchor.getLastCol(), anchorData.lastColOffset);

				sBounds = new ShapeBounds(anchorData);
				shape.setBounds(sBounds);
			}
		} //end for

		// add all key to the draw model.
		for (Iterator i=moveCellKeyList.iterator(); i.hasNext(); ) {
			cellKey = (CellKey) i.next();
			drawModel.addComment(cellKey);
		}
	}

	/**
	 * Adds a sort level; levels are applied in the order they are added.
	 * 
	 * @param level
	 *            the sort level.
	 */
	public final void addLevel(SortLevel level) {
		// The first level added is the primary key, and each later one breaks ties of the one
		// before.
		sortLevels.addElement(level);
	}

	/**
	 * Sort the rows in a range from the sheet.
	 * 
	 * @param range
	 *            the range to sort.
	 * @exception NonSortableException
	 *                if there is no range, the range is a single merged cell, or merged cells in the range are not the same size.
	 */
	public final void sort(CellRange range) throws NonSortableException {

		if (range == null) {
			throw new NonSortableException("NO_LIST");
		}
		else {
			// should check whether the range is a merged range.
			CellRange mergedRange = sheet.getMergedRange(range.getFirstRow(), range
					.getFirstCol());

			// A range that is exactly one merged cell has nothing to sort.
			if (range.equals(mergedRange)) {
				throw new NonSortableException("NO_LIST");
			}
		}

		// Clip the range to the sheet limits.
		int row = range.getLastRow();
		// The caller's range is clipped in place to the sheet's row and column limits.
		int endX = Math.max(sheet.getMaxRowLimit(), 0);

		row = (row >= endX) ? endX : row;
		range.setLastRow(row);

		int col = range.getLastCol();
		endX = Math.max(sheet.getMaxColLimit(), 0);

		col = (col >= endX) ? endX : col;
		range.setLastCol(col);

		row = range.getFirstRow();
		col = range.getFirstCol();
		int lastRow = range.getLastRow();
		int lastCol = range.getLastCol();

		/* Get the format of the first cell. */
		CellFormat cellFormatInfo = sheet.getCellFormat(row, col);

		/* Get the merged cell range of the range object. */
		MergedCells mergedCells = sheet.getMergedCells();

		// The first cell gives the size of the merged cells.
		if (cellFormatInfo.isMerged()) {
			// The merged size of the first cell fixes the grid that the loops below step through.
			CellRange iVector = mergedCells.findRange(row, col);
			mergeWidth = iVector.getLastCol() - iVector.getFirstCol() + 1;
			mergeHeight = iVector.getLastRow() - iVector.getFirstRow() + 1;
		} else {
			mergeWidth = 1;
			mergeHeight = 1;
		}

		for (int r = row; r <= lastRow; r += mergeHeight) {
			for (int c = col; c <= lastCol; c += mergeWidth) {
				/* Get the merged cell range of the current cell, or the cell itself when it is not merged. */
				CellRange cellRange = sheet.getRangeAt(r, c);

				/* Get the height and width of the range. */
				int rangeHeight = cellRange.getLastRow() - cellRange.getFirstRow() + 1;
				int rangeWidth = cellRange.getLastCol() - cellRange.getFirstCol() + 1;

				/* If the size differs from that of the first cell, the range can't be sorted. */
				if (rangeHeight != mergeHeight || rangeWidth != mergeWidth) {
					throw new NonSortableException("INVALID_MERGED_CELL");
				}
			}
		}

		/* Create array to save the SortCell. */
		int[] dim1 = new int[2];
		int[] dim2 = new int[2];
		dim1[0] = lastRow - row + 1;
		dim1[1] = lastCol - col + 1;
		dim2[0] = lastRow - row + 1;
		dim2[1] = lastCol - col + 1;
		// Every cell of the range is captured here, and after sorting each one is restored at the
		// same position.
		SortCell[][] sortCellArray = (SortCell[][]) java.lang.reflect.Array.newInstance(SortCell.class, dim1);

		/* Create array to save the format information of cells. */
		byte[][] hasFormatFlag = (byte[][]) java.lang.reflect.Array.newInstance(byte.class, dim2);

		int height = lastRow - row + 1;
		int width = lastCol - col + 1;
		for (int r = 0; r < height; r++) {
			for (int c = 0; c < width; c++) {
				sortCellArray[r][c] = new SortCell(this);
				sortCellArray[r][c].capture((row + r), (col + c));
				hasFormatFlag[r][c] = (byte) (sheet.hasFormatFlag(row + r, col + c) ? 0x1 : 0x0);
			}
		}

		/***** Sort here *****/
		Vector aRuns = (sortRows) ? sortSegment(row, lastRow, range, 0) : sortSegment(col, lastCol, range, 0);

		// Levels after 0 apply only inside runs of equal level-0 keys.
		if (sortLevels.size() >= 2) {
			sortLevel(1, aRuns, range);
		}
		
		/* Refresh the data. Replace old values with the newly sorted values. */
		for (int r = 0; r < height; r++) {
			for (int c = 0; c < width; c++) {
				sortCellArray[r][c].restore((row + r), (col + c));
			}
		}
	}
}
