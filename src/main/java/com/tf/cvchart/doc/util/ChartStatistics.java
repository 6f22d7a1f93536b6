package com.tf.cvchart.doc.util;

import com.tf.cvcalc.doc.CalcSpecifier;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.LabelFormulaException;

import java.util.Iterator;
import java.util.TreeMap;

public final class ChartStatistics {

	/**
	 * Calculates an axis value according to the kind given by the calc specifier.
	 * 
	 * @param dAxisMinVal
	 *            a data min value
	 * @param dAxisMaxvalue
	 *            a data max value
	 * @param sortedValues
	 *            the sorted data values, used for the percentile kind
	 * @return the calculated value, or 0.0 if it cannot be determined
	 */
	public static double calcAxisValue(Sheet sheet, final CalcSpecifier calcSpec,
			double dAxisMinVal, double dAxisMaxvalue, double[] sortedValues) {
		switch (calcSpec.type) {
		case 0x1:
			return calcSpec.value;
		case 0x2:
			return dAxisMinVal;
		case 0x3:
		case 9:
			return dAxisMaxvalue;
		case 0x4:
			// Example: min 10, max 30, value 25 gives 10 + 20 * 25 / 100 = 15.
			return dAxisMinVal + (dAxisMaxvalue - dAxisMinVal) * calcSpec.value
					/ 100.0;
		// Percentile on ascending, non-empty values: dIndex = value * (len - 1) / 100. With 5
		// values and value 30, dIndex is 1.2, giving s[1] + 0.2 * (s[2] - s[1]).
		case 0x5:
			int len = sortedValues.length;
			int iteration = len - 1;
			double dIndex = calcSpec.value / (100.0 / iteration);
			int index = (int) dIndex;

			if (len == 0) {
				return 0.0;
			} else if (len == 1) {
				return sortedValues[0];
			} else if (Math.abs(dIndex - iteration) < 0.0000001) {
				return sortedValues[iteration];
			} else {
				try {
					// linear interpolation between the two neighbouring values
					return sortedValues[index]
							+ (dIndex - index)
							* 100
							* ((sortedValues[index + 1] - sortedValues[index]) / 100.0);
				} catch (ArrayIndexOutOfBoundsException e) {
					// An index past the end, for a value over 100, clamps to the largest value.
					return sortedValues[iteration];
				}
			}
		case 0x7:
			try {
				SpreadsheetDocument workBook = sheet.getBook();
				// A result that is not an Integer, Double or Float breaks out of the switch and
				// yields 0.0.
				Object valueObj = workBook.getFormulas().getEvaluator().evaluate(103, calcSpec.formula,
						workBook.indexOfSheet(sheet.getSheetName()));

				if (valueObj instanceof Integer) {
					return ((Integer) valueObj).intValue();
				} else if (valueObj instanceof Double) {
					return ((Double) valueObj).doubleValue();
				} else if (valueObj instanceof Float) {
					return ((Float) valueObj).floatValue();
				}
			} catch (LabelFormulaException e) {
				// An evaluation failure is only printed, and the method returns 0.0.
				e.printStackTrace();
			}
			break;
		// The minimum is returned only when it is negative; otherwise control falls out of the
		// switch to 0.0.
		case 0x8:
			if (dAxisMinVal < 0.0) {
				return dAxisMinVal;
			}
		}

		// Also the result for any type not listed above.
		return 0.0;
	}

	/**
	 * Collect the sorted values for making axis
	 * 
	 * @param rangeIndex
	 *            the slot of the source data range in the sheet's format rules
	 * @return the sorted Values
	 */
	public static double[] collectSortedValues(Sheet sheet,
			int rangeIndex) {
		// Keys are boxed Doubles in ascending order, each mapped to its count. 0.0 and -0.0 are
		// separate keys.
		TreeMap treeMap = new TreeMap();
		double[] result;

		CellRegion region = sheet.getFormatRules().getReference(rangeIndex);
		int rCount = region.getRangeCount();
		int sortedCount = 0;

		for (int i = 0; i < rCount; i++) {
			CellRange curRange = region.getRange(i);
			int firstRow = curRange.getFirstRow();
			int lastRow = curRange.getLastRow();

			for (int rIndex = firstRow; rIndex <= lastRow; rIndex++) {
				int firstCol = curRange.getFirstCol();
				int lastCol = curRange.getLastCol();

				for (int cIndex = firstCol; cIndex <= lastCol; cIndex++) {
					CellValueAccessor cell = sheet.getCellValue(rIndex, cIndex);

					// Non-numeric cells are skipped; a region with no numbers yields an empty
					// array.
					if (cell.isNumeric()) {
						double cellValue = cell.getNumericValue();

						// count the occurrences of each value
						if (treeMap.containsKey(cellValue)) {
							int oldValue = (int) ((Integer) treeMap.get(cellValue));
							treeMap.put(cellValue, oldValue + 1);
						} else
							treeMap.put(cellValue, 1);
						// This total equals the sum of all counts, so the result is filled
						// exactly.
						sortedCount++;
					}
				}
			}
		}

		result = new double[sortedCount];

		Iterator itr = treeMap.keySet().iterator();
		int index = 0;

		while (itr.hasNext()) {
			double key = (double) ((Double) itr.next());
			int count = (int) ((Integer) treeMap.get(key));

			// Duplicates are expanded in place: 3, 1, 3 becomes {1:1, 3:2}, then [1, 3, 3].
			for (int dupIndex = 0; dupIndex < count; dupIndex++) {
				result[index++] = key;
			}
		}

		return result;
	}
}
