/*
 * Combines and shifts CellRange coordinates. union and mergeRanges build bounding ranges from
 * several ranges. insertRange and deleteRange move only the relative row and column ends of a
 * range in place, wrapping anything past the sheet's last row or column around to the other side,
 * and never move absolute ends.
 */
package com.tf.spreadsheet.doc.util;

import com.tf.spreadsheet.doc.BoundedRange;
import com.tf.spreadsheet.doc.CellRange;

/**
 * The Utility that has CellRange operations.
 *
 */
public final class CellRangeUtil {
    /**
     * @return Result range after union 2 CellRange objects.
     */
    public static CellRange union(CellRange r1, CellRange r2) {

        // The result is the bounding box of both inputs; for example, rows 2 to 5 and rows 4 to 9
        // give rows 2 to 9.
        int ar = Math.min(r1.getRow1(), r2.getRow1());
        int br = Math.max(r1.getRow2(), r2.getRow2());
        int ac = Math.min(r1.getCol1(), r2.getCol1());
        int bc = Math.max(r1.getCol2(), r2.getCol2());

        boolean rf;
        boolean cf;
        boolean rl;
        boolean cl;

        // An end is relative in the result when it is relative in either input; the flags are
        // passed to the constructor negated.
        rf = r1.isRow1Relative() || r2.isRow1Relative();
        cf = r1.isCol1Relative() || r2.isCol1Relative();
        rl = r1.isRow2Relative() || r2.isRow2Relative();
        cl = r1.isCol2Relative() || r2.isCol2Relative();

        return new CellRange(!rf, ar, !cf, ac, !rl, br, !cl, bc);
    }

    /**
     * @return the minimum range that contain all of the ranges.
     * @see #union(CellRange, CellRange)
     */
    public static final CellRange mergeRanges(BoundedRange[] scrRanges) {
        // A null array yields null; otherwise at least one element is required, since index 0 is
        // read unconditionally.
        if (scrRanges == null) {
            return null;
        }

        // Only the four coordinates of the first range are passed here, not its relative flags.
        CellRange merged = new CellRange(scrRanges[0].getRow1(), // Row1
                scrRanges[0].getCol1(), // Col1
                scrRanges[0].getRow2(), // Row2
                scrRanges[0].getCol2()); // Col2

        if (scrRanges.length != 1) {
            // A single scratch CellRange is refilled for each element that is not already a
            // CellRange, so every element can go through the same unionWith call.
            CellRange temp = new CellRange();
            for (int i = 1; i < scrRanges.length; i++) {

                if (scrRanges[i] instanceof CellRange) {
                    merged.unionWith((CellRange) scrRanges[i]);
                } else {
                    temp.setRange(scrRanges[i].getRow1(), // Row1
                            scrRanges[i].getCol1(), // Col1
                            scrRanges[i].getRow2(), // Row2
                            scrRanges[i].getCol2()); // Col2
                    merged.unionWith(temp);
                }
            }
        }

        return merged;
    }

    /**
     * Shifts the relative parts of the range forward, wrapping around the sheet bounds.
     *
     * @param rowStep
     *            row shift.
     * @param colStep
     *            column shift.
     */
    public static final void insertRange(com.tf.spreadsheet.doc.SpreadsheetDocument doc, CellRange range, int rowStep, int colStep) {

        // A zero step leaves that axis untouched and skips the sheet-size lookup.
        if (rowStep != 0) {
            int lastRow = doc.getMaxRow();

            if (range.isRow1Relative()) {
                range.setRow1(wrapForward(range.getRow1(), rowStep, lastRow));
            }

            if (range.isRow2Relative()) {
                range.setRow2(wrapForward(range.getRow2(), rowStep, lastRow));
            }
        }

        if (colStep != 0) {
            short lastCol = doc.getMaxColumn();

            if (range.isCol1Relative()) {
                range.setCol1(wrapForward(range.getCol1(), colStep, lastCol));
            }

            if (range.isCol2Relative()) {
                range.setCol2(wrapForward(range.getCol2(), colStep, lastCol));
            }
        }
    }

    /**
     * Adds step and, if the sum passes maximum, wraps once to the start: with maximum 99, point 95
     * and step 10, the sum 105 becomes 105 - 99 - 1 = 5.
     */
    private static final int wrapForward(int point, int step, int maximum) {
        if (step != 0) {
            point += step;

            if (point > maximum) {
                point = point - maximum - 1;
            }
        }

        return point;
    }

    /**
     * Shifts the relative parts of the range backward, wrapping around the sheet bounds.
     *
     * @param rowStep
     *            row shift.
     * @param colStep
     *            column shift.
     */
    public static final void deleteRange(com.tf.spreadsheet.doc.SpreadsheetDocument doc, CellRange range, int rowStep, int colStep) {

        if (rowStep != 0) {
            int lastRow = doc.getMaxRow();

            if (range.isRow1Relative()) {
                range.setRow1(wrapBackward(range.getRow1(), rowStep, lastRow));
            }

            if (range.isRow2Relative()) {
                range.setRow2(wrapBackward(range.getRow2(), rowStep, lastRow));
            }
        }

        if (colStep != 0) {
            short lastCol = doc.getMaxColumn();

            if (range.isCol1Relative()) {
                range.setCol1(wrapBackward(range.getCol1(), colStep, lastCol));
            }

            if (range.isCol2Relative()) {
                range.setCol2(wrapBackward(range.getCol2(), colStep, lastCol));
            }
        }

    }

    /**
     * Subtracts step and, if that goes below 0, wraps once from the end: with maximum 99, point 3
     * and step 5, the value -2 becomes -2 + 99 + 1 = 98.
     */
    private static final int wrapBackward(int point, int step, int maximum) {
        if (step != 0) {
            int temp = point - step;

            if (temp >= 0) {
                point = temp;
            } else if (temp < 0) {
                point = temp + maximum + 1;
            }
        }

        return point;
    }

}
