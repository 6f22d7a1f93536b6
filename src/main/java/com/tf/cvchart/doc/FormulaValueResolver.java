/*
 * Parses chart formula bytes with the workbook's formula parser and turns the referenced cell
 * region into an array of cell texts or Double values. evaluate backs both evaluateStrings and
 * evaluateNumbers: it may first reject a region with no cells, then handles each range as a single
 * cell, a reference token or an area, and joins the per-range arrays. Area reads resolve the
 * sheet, pick row or column direction, skip hidden rows and flagged columns, and fall back to
 * placeholder arrays when a range index is -1. getNumberFormat separately looks up the style of
 * one cell in the first range.
 */
package com.tf.cvchart.doc;

import com.tf.spreadsheet.doc.AbstractCell;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.base.TFLog;
import com.tf.cvchart.doc.exception.ReferenceFunctionException;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRangeIterator;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.FormulaValues2;
import com.tf.spreadsheet.doc.formula.ReferenceToken;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lombok.SneakyThrows;

public class FormulaValueResolver {

	SpreadsheetDocument workbook;

	public FormulaValueResolver(SpreadsheetDocument workbook) {
		this.workbook = workbook;
	}

	/**
	 * True when firstIndex and lastIndex differ; firstIndex is passed to getSheetOrNull elsewhere,
	 * and such ranges make areaValues and cellOrRangeValues return null.
	 */
	private static boolean isMultiCell(IndexedCellRange ira) {
		return ira.firstIndex != ira.lastIndex;
	}

	/**
	 * Checks run in order: blank gives null, isWrapped gives the cell's double, isMerged gives 1
	 * or 0 from isCellSet, anything else gives 0.
	 */
	private static Double cellValue(Sheet sh, int row, int col) {
		if (sh.isBlankCell(row, col)) {
			return null;
		} else if (sh.isWrapped(row, col)) {
			return new Double(sh.getCellDouble(row, col));
		} else if (sh.isMerged(row, col)) {
			return new Double(sh.isCellSet(row, col) ? 1 : 0);
		} else {
			return new Double(0);
		}
	}

	private static boolean isRangeValid(IndexedCellRange icr) {
		return icr.firstIndex != -1 && icr.lastIndex != -1;
	}

	/**
	 * Makes |last - first| + 1 entries of " " (row) or "0.0", then sets the first to "1" or "1.0";
	 * e.g. 3..5 with row true gives {"1", " ", " "}. If first exceeds last, slots after the first
	 * stay null.
	 */
	private static String[] placeholderStrings(int first, int last, boolean row) {
		int numChildren = Math.abs(last - first) + 1;
		String[] ret = new String[numChildren];
		for (int c = 0; first <= last; first++) {
			if (row) {
				ret[c] = " ";
			} else if (!row) {
				ret[c] = String.valueOf(0.0D);
			}
			c++;
		}
		if (row) {
			ret[0] = "1";
		} else if (!row) {
			ret[0] = String.valueOf(1.0D);
		}
		return ret;
	}

	// One entry per index in the range: the first is 1, the rest are 0.
	private static Double[] unitArray(int a, int b) {
		Double[] unit = new Double[Math.abs(b - a) + 1];
		for (int k = 0; a <= b; k++, a++)
			unit[k] = new Double(0.0);
		unit[0] = new Double(1.0);
		return unit;
	}

	/**
	 * One string per outer index firstRow..lastRow, joining inner indexes firstCol..lastCol with
	 * spaces. With row true a flagged outer index is skipped and text comes from (inner, outer);
	 * with row false a hidden outer row is skipped and text comes from (outer, inner). A skipped
	 * index still adds an empty string, so the length is lastRow - firstRow + 1, or 0 when sh is
	 * null.
	 */
	private static String[] textRows(int firstRow, int lastRow, int firstCol, int lastCol, Sheet sh, boolean row) {
		// Concatenate text cells with ' '
		List collection = new ArrayList(lastRow - firstRow + 1);
		if (sh != null) {
			StringBuilder buff = new StringBuilder();
			while (firstRow <= lastRow) {
				buff.delete(0, buff.length());
				int i = firstCol;
				while (i <= lastCol) {
					if (row) {
						if (!sh.hasColumnFlag(firstRow)) {
							if (buff.length() > 0) {
								buff.append(' ');
							}
							buff.append(sh.getCellText(i, firstRow));
						}
					} else if (!row) {
						if (!sh.isRowHidden(firstRow)) {
							if (buff.length() > 0) {
								buff.append(' ');
							}
							buff.append(sh.getCellText(firstRow, i));
						}
					}
					i++;
				}
				collection.add(buff.toString());
				firstRow++;
			}
		}
		String[] ret = new String[collection.size()];
		collection.toArray(ret);
		return ret;
	}

	/**
	 * Walks first..last along one line: with isColumn, columns on row unsigned, dropping flagged
	 * columns; otherwise rows in column unsigned, dropping hidden rows. Unlike textRows, dropped
	 * cells shorten the result, and blank cells add null.
	 */
	private Double[] columnValues(int first, int last, int unsigned, Sheet sheet, boolean isColumn) {
		List collection = new ArrayList(last - first + 1);
		while (first <= last) {
			if (isColumn) {
				if (!sheet.hasColumnFlag(first)) {
					collection.add(cellValue(sheet, unsigned, first));
				}
			} else if (!isColumn) {
				if (!sheet.isRowHidden(first))
					collection.add(cellValue(sheet, first, unsigned));
			}
			first++;
		}
		Double[] ret = new Double[collection.size()];
		collection.toArray(ret);
		return ret;
	}

	/**
	 * A valid range yields cell texts or, when grabNumeric, columnValues, skipping hidden rows or
	 * flagged columns alike; an invalid range yields placeholderStrings or unitArray sized a..b.
	 */
	private Object[] rangeValues(int a, int b, int unsigned, IndexedCellRange cellRange, Sheet sh, boolean isColumn, boolean isColumnRef, boolean grabNumeric) {
		Object[] ret;
		if (isRangeValid(cellRange)) {
			if (!grabNumeric) {
				List collection = new ArrayList(b - a + 1);
				if (sh != null) {
					while (a <= b) {
						if (isColumn) {
							if (!sh.hasColumnFlag(a)) {
								collection.add(sh.getCellText(unsigned, a));
							}
						} else if (!isColumn) {
							if (!sh.isRowHidden(a))
								collection.add(sh.getCellText(a, unsigned));
						}
						a++;
					}
				}
				ret = new String[collection.size()];
				collection.toArray(ret);
			} else {
				ret = columnValues(a, b, unsigned, sh, isColumn);
			}
		} else {
			if (!grabNumeric) {
				ret = placeholderStrings(a, b, true);
			} else {
				ret = unitArray(a, b);
			}
		}
		return ret;
	}

	/**
	 * Null for a multi-sheet range or an unresolved sheet; "#REF!" or 1.0 for an invalid range.
	 * Otherwise one column is read down, one row across, and a block becomes text rows or, when
	 * numeric, the values of its first row only.
	 */
	private Object[] areaValues(boolean isScatter, IndexedCellRange cat, boolean grabNumeric) {
		Object[] cats;
		if (isMultiCell(cat)) {
			cats = null;
		} else if (isRangeValid(cat)) {
			cats = null;
			Sheet sh;
			try {
				sh = FormulaValues2.resolveSheetRef(workbook, cat.getSheetIndex(), cat);
				if (sh == null)
					return null;
			} catch (FunctionException e) {
				return cats;
			}

			// The mask clears only the sign bit, so a negative index becomes a large positive one.
			int firstRow = cat.getFirstRow() & 0x7fffffff;
			int lastRow = cat.getLastRow() & 0x7fffffff;
			int firstCol = cat.getFirstCol() & 0x7fffffff;
			int lastCol = cat.getLastCol() & 0x7fffffff;

			// Single column
			if (firstCol == lastCol) {
				cats = rangeValues(firstRow, lastRow, firstCol, cat, sh, false, true, grabNumeric);
			} else if (!grabNumeric) {
				if (firstRow == lastRow) {
					cats = rangeValues(firstCol, lastCol, firstRow, cat, sh, true, true, grabNumeric);
				} else if (isScatter) {
					if (isRangeValid(cat)) {
						Sheet rangeSheet = workbook.getSheetOrNull(cat.firstIndex);
						// Skip the leading rows that are missing or blank in the column range.
						int i = firstRow;
						while (rangeSheet != null && i <= lastRow
								&& (rangeSheet.getRow(i) == null || rangeSheet.getRow(i).allEmptyOrBlank(firstCol, lastCol))) {
							i++;
						}
						// If every row was skipped or the sheet is missing, reading falls back to
						// the full span from firstRow.
						if (rangeSheet == null || i > lastRow) {
							i = firstRow;
						}
						// Columns are passed as textRows' outer span and rows i..lastRow as its
						// inner span with row true, so each string joins one column's texts down
						// the rows.
						return textRows(firstCol, lastCol, i, lastRow, rangeSheet, isScatter);
					}
					cats = placeholderStrings(firstCol, lastCol, true);
				} else {
					if (isRangeValid(cat)) {
						Sheet rangeSheet = workbook.getSheetOrNull(cat.firstIndex);
						// Start at the first column that has a cell without row or column flags.
						findColumn:
						for (int i = firstCol; rangeSheet != null && i <= lastCol; i++) {
							for (int j = firstRow; j <= lastRow; j++) {
								if (!rangeSheet.hasColumnFlag(i) && !rangeSheet.isRowHidden(j)) {
									firstCol = i;
									break findColumn;
								}
							}
						}
						// With row false each string joins one row's texts across the columns;
						// hidden rows become empty strings. If no column qualified, firstCol stays
						// as it was.
						return textRows(firstRow, lastRow, firstCol, lastCol, rangeSheet, isScatter);
					}
					cats = placeholderStrings(firstRow, lastRow, true);
				}
			} else {
				cats = rangeValues(firstCol, lastCol, firstRow, cat, sh, true, true, grabNumeric);
			}
		} else {
			cats = placeholderValues(grabNumeric);
		}

		return cats;
	}

	/**
	 * Null for an empty list and the single array itself for one entry; with several, null arrays
	 * are skipped and the rest copied end to end, e.g. arrays of 2 and 3 around a null give 5
	 * elements.
	 */
	private static Object[] concatValues(List list) {
		Object[] combinedValueList;
		int listSize = list.size();
		if (listSize == 0) {
			combinedValueList = null;
		} else if (listSize == 1) {
			combinedValueList = (Object[]) list.get(0);
		} else {
			int elem = 0;
			for (int i = 0; i < listSize; i++) {
				Object[] vl = (Object[]) list.get(i);
				if (vl != null)
					elem += vl.length;
			}

			combinedValueList = new Object[elem];
			int start = 0;
			for (int i = 0; i < listSize; i++) {
				Object[] vl = (Object[]) list.get(i);
				if (vl == null)
					continue;
				System.arraycopy(vl, 0, combinedValueList, start, vl.length);
				start += vl.length;
			}
		}
		return combinedValueList;
	}

	/**
	 * @param numeric
	 * @return a single "#REF!" string, or a single 1.0 if numeric
	 */
	private static Object[] placeholderValues(boolean numeric) {
		return !numeric ? new String[] { "#REF!" } : new Double[] { new Double(1.0) };
	}

	/**
	 * Evaluates in text mode without the blank check; a null from evaluate passes through.
	 */
	public final String[] evaluateStrings(byte[] formula, boolean isColumnRef) {
		Object[] values = evaluate(formula, isColumnRef, false, false);
		if (values == null) {
			return null;
		}

		String[] sourceStr = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			sourceStr[i] = (String) values[i];
		}
		return sourceStr;
	}

	/**
	 * Breaks down a formula into its numeric value(s).
	 * 
	 * @param formula
	 * @param numericOnly
	 * @return An array of Double values, or null for problems.
	 */
	public final Double[] evaluateNumbers(byte[] formula, boolean numericOnly) {
		// numericOnly enables the blank check in evaluate, so a region with no cells gives null;
		// blank cells give null entries.
		Object[] values = evaluate(formula, false, numericOnly, true);
		Double[] ret;
		if (values == null) {
			ret = null;
		} else {
			ret = new Double[values.length];
			for (int i = 0; i < values.length; i++) {
				ret[i] = (Double) values[i];
			}
		}
		return ret;
	}

	/**
	 * The number format index of the pointIndex-th cell of the range the formula refers to (down
	 * a column when the range has several rows, else along its row); 0 (General) when the formula
	 * is not a range or the cell has no style.
	 */
	public final short getNumberFormat(byte[] formula, int pointIndex) {
		Object value = workbook == null || formula == null ? null : workbook.getFormulas().getParser().parse(formula);
		if (!(value instanceof CellRegion) || ((CellRegion) value).size() <= 0) {
			return 0;
		}
		CellRegion ref = (CellRegion) value;
		Sheet sheet = workbook.getSheetOrNull(ref.getSheetIndex(workbook));
		if (sheet == null) {
			return 0;
		}
		CellRange range = ref.getItem(0);
		// Example: rows 4..9 in column 2 with pointIndex 3 reads row 7, column 2; a one-row range
		// moves along the row instead.
		boolean down = range.getLastRow() > range.getFirstRow();
		int row = range.getFirstRow() + (down ? pointIndex : 0);
		int col = range.getFirstCol() + (down ? 0 : pointIndex);
		CellValueAccessor cell = sheet.getCellValue(row, col);
		if (!(cell instanceof AbstractCell)) {
			return 0;
		}
		Object format = workbook.styles.get(((AbstractCell) cell).getXfIndex());
		return format instanceof CellFormat ? ((CellFormat) format).width : 0;
	}

	/**
	 * With checking off this always returns false. Otherwise true means blank: a null region, no
	 * sheet found, or no range whose iterator yields a first cell. One iterator is created for the
	 * first range and reset for each later one.
	 */
	private boolean resolveReferences(CellRegion ref, boolean crazyCheckFormulas) {
		boolean isBlank;

		if (!crazyCheckFormulas) {
			isBlank = false;
		} else if (ref == null) {
			isBlank = true;
		} else {
			Sheet sheet = workbook.getSheetOrNull(ref.getSheetIndex(workbook));

			// When getSheetOrNull finds nothing but sheetIndex is non-negative, resolution is
			// retried with the first range; a failure is only logged, leaves the sheet null and so
			// counts as blank.
			int afterRef = ref.sheetIndex;

			if (sheet == null && afterRef >= 0) {
				try {
					sheet = FormulaValues2.resolveSheetRef(workbook, afterRef, ref.getRange(0));
				} catch (FunctionException fe) {
					TFLog.debug(TFLog.Category.CHART, fe.getMessage(), fe);
				}
			}

			if (sheet != null) {

				int numRefs = ref.count();
				int i = 0;
				CellRangeIterator it = null;

				for (i = 0; i < numRefs; ++i) {
					CellRange currentRef = ref.getItem(i);

					if (it == null)
						it = sheet.createCellIterator((byte) 8,
								currentRef.getFirstRow(), currentRef.getFirstCol(),
								currentRef.getLastRow(), currentRef.getLastCol());
					else
						Sheet.resetIterator(it, (byte) 8,
								currentRef.getFirstRow(), currentRef.getFirstCol(), currentRef.getLastRow(),
								currentRef.getLastCol());

					if (it.next()) { // At least one cell should exist for displaying series.
						return false;
					}
				}

				isBlank = true;
			} else {
				isBlank = true;
			}
		}

		return isBlank;
	}

	/**
	 * Breaks down a formula into its value(s). The output is an array of String or Double values.
	 * 
	 * @param formula
	 * @param isColumnRef
	 * @param crazyCheckFormulas
	 * @param grabNumeric
	 * @return An array of String or Double values, or null for problems.
	 */
	@SneakyThrows
	private final Object[] evaluate(byte[] formula, boolean isColumnRef, boolean crazyCheckFormulas, boolean grabNumeric) {
		List collection;

		Object[] ret;

		if (workbook == null || formula == null) {
			ret = null;
		} else {
			collection = null;

			Object value = workbook.getFormulas().getParser().parse(formula);
			// An ErrorValue from the parser is thrown as ReferenceFunctionException; @SneakyThrows
			// lets it leave without a throws clause.
			if (value == null) {
				ret = null;
			} else if (value instanceof ErrorValue) {
				// Throw exceptions with errors from value.
				throw new ReferenceFunctionException((ErrorValue) value);
			} else if (!(value instanceof CellRegion) || ((CellRegion) value).size() <= 0) {
				ret = null;
			} else {

				collection = new LinkedList();

				CellRegion ref = (CellRegion) value;
				if (resolveReferences(ref, crazyCheckFormulas)) {
					return null;
				} else {
					for (int i = 0; i < ref.size(); i++) {
						CellRange ra = ref.getAt(i);

						// Ranges that are not IndexedCellRange add nothing to the result.
						if (ra instanceof IndexedCellRange) {
							IndexedCellRange cellRange = (IndexedCellRange) ra;

							// A single-cell reference token gives a "#REF!" or 1.0 placeholder
							// without reading the sheet; other single cells are read.
							if (ra.isSingleCell()) { // if it's single cell - no follow right/down
								if (ra instanceof ReferenceToken)
									collection.add(!grabNumeric ? new String[] { "#REF!" } : new Double[] { new Double(
											1.0) });
								else
									collection.add(cellOrRangeValues(cellRange, grabNumeric));
							} else if (ra instanceof ReferenceToken) {
								// A multi-cell reference token never reads the sheet: a column or
								// row gives a placeholder sized to it, e.g. rows 2..4 give {1.0,
								// 0.0, 0.0}, a block gives one "1" or 1.0, and a multi-sheet token
								// adds null.
								IndexedCellRange ira = (IndexedCellRange) ra;
								Object[] cats2 = null;
								if (!isMultiCell(ira)) {
									int firstRow = ira.getFirstRow() & 0x7fffffff;
									int lastRow = ira.getLastRow() & 0x7fffffff;
									int firstCol = ira.getFirstCol() & 0x7fffffff;
									int lastCol = ira.getLastCol() & 0x7fffffff;

									if (firstCol == lastCol) { // a single column
										cats2 = !grabNumeric ? placeholderStrings(firstRow, lastRow, true)
												: unitArray(firstRow, lastRow);
									} else if (firstRow == lastRow) { // a single row
										cats2 = !grabNumeric ? placeholderStrings(firstCol, lastCol, true)
												: unitArray(firstCol, lastCol);
									} else { // more than one cell
										cats2 = !grabNumeric ? new String[] { "1" } : new Double[] { new Double(1.0) };
									}
								}
								collection.add(cats2);
							} else {
								// isColumnRef acts as the scatter switch for text reads only;
								// numeric area reads always pass false.
								Object[] areaValues = !grabNumeric ? areaValues(
										isColumnRef, cellRange, grabNumeric) : areaValues(false, cellRange,
										grabNumeric);
								collection.add(areaValues);
							}
						}
					}

					ret = concatValues(collection);
				}
			}
		}

		return ret;

	}

	/**
	 * Reads only the first cell, as a one-element String or Double array; null for a multi-sheet
	 * range or unresolved sheet, a placeholder for an invalid range, and a one-element null entry
	 * for a blank numeric cell.
	 */
	private Object[] cellOrRangeValues(IndexedCellRange cats, boolean grabNumeric) {
		Object[] internalList = null;
		if (!isMultiCell(cats)) {

			Sheet sh = null;
			if (isRangeValid(cats)) {

				try {
					sh = FormulaValues2.resolveSheetRef(workbook, cats.getSheetIndex(), cats);
					if (sh == null)
						return internalList;
				} catch (FunctionException e) {
					return internalList;
				}

				int firstRow = cats.getFirstRow() & 0x7fffffff;
				int firstCol = cats.getFirstCol() & 0x7fffffff;
				if (!grabNumeric) { // isStrings
					internalList = new String[] { sh == null ? "" : sh.getCellText(firstRow, firstCol) };
				} else {
					internalList = new Double[] { cellValue(sh, firstRow, firstCol) };
				}
			} else {
				internalList = placeholderValues(grabNumeric);
			}
		}
		return internalList;
	}
}
