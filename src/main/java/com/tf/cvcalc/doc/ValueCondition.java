/*
 * Counts every non-empty value in the conditional format's ranges once, in the constructor, and
 * then answers each cell from those counts. Keys turn numbers into Double, so Integer 5 and Double
 * 5.0 count as one value, and turn other values into lower-case text. The counts are a snapshot,
 * so later cell edits do not change them.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.FormulaList;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

import java.util.HashMap;
import java.util.Map;

/**
 * The unique values (rule 7) or duplicate values (rule 27) of a conditional format's ranges. Text
 * compares without case; empty cells take no part.
 */
public final class ValueCondition extends CellCondition {
    private final Sheet sheet;
    private final boolean duplicates;
    private final Map counts = new HashMap();

    public ValueCondition(Sheet sheet, int order, int rangeIndex) {
        this.sheet = sheet;
        // Any order other than 27 selects the unique-values test.
        this.duplicates = order == 27;
        FormulaList ranges = sheet.getFormatRules().getReference(rangeIndex);
        for (int i = 0; i < ranges.size(); i++) {
            CellRange range = ranges.getAt(i);
            for (int row = range.getFirstRow(); row <= range.getLastRow(); row++) {
                for (int column = range.getFirstCol(); column <= range.getLastCol(); column++) {
                    Object key = key(sheet.getCellAt(row, column));
                    if (key != null) {
                        Integer n = (Integer) counts.get(key);
                        // A cell covered by two overlapping ranges is counted once for each range.
                        counts.put(key, Integer.valueOf(n == null ? 1 : n.intValue() + 1));
                    }
                }
            }
        }
    }

    private Object key(CellValueAccessor cell) {
        Object value = cell == null ? null : cell.getValue(sheet.getBook());
        if (value instanceof Number) {
            return Double.valueOf(((Number) value).doubleValue());
        }
        return value == null ? null : String.valueOf(value).toLowerCase();
    }

    @Override
    public boolean matches(SpreadsheetDocument document, int sheetIndex, int row, int column) {
        Object key = key(sheet.getCellAt(row, column));
        if (key == null) {
            return false;
        }
        Integer n = (Integer) counts.get(key);
        int count = n == null ? 0 : n.intValue();
        // For example, a value seen twice matches under order 27 and fails the unique test, and a
        // value absent from the ranges counts 0 and never matches.
        return duplicates ? count > 1 : count == 1;
    }
}
