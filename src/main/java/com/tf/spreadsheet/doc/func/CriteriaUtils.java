/*
 * Filters cells of a range by a criteria such as ">=10", "<>apple" or "*". splitOperator() removes
 * a leading comparison operator, parseValue() turns the rest into a Double, a Boolean or a String,
 * and applyCriteria() walks the sheet cells of the range and clears entries of a caller-owned
 * boolean array. The cells that fail compareNumber(), compareBoolean() or compareText() are the
 * ones cleared. Entries are only ever cleared, so calls for several criteria on the same array
 * combine as AND.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.CellIterator;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRangeIterator;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.NullOperand;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.LogicalValues;
import com.tf.spreadsheet.doc.func.standard.text.TextFunction;
import com.tf.spreadsheet.doc.util.TextUtils2;

public final class CriteriaUtils {
    /** Parses a string into a Double or Boolean if it looks
     * like a double or boolean; otherwise returns the original string. */
    public static Object parseValue(SpreadsheetDocument document, boolean lax, String value) {
        Object result = value;

        char[] chars = value.toCharArray();
        boolean numeric = true;

        // Digits are always accepted; in strings longer than one character, $ + , - . E \ e are
        // also accepted, plus one trailing %. So "7" and "-1.5e3" are tried as numbers, while "x"
        // and "12a" are not.
        for (int i = 0; i < chars.length; i++) {
            if (!(chars[i] > '/' && chars[i] < ':') &&
                (chars.length <= 1 ||
                 (chars[i] !=  '$' &&
                  chars[i] != '+' &&
                  chars[i] != ',' &&
                  chars[i] != '-' &&
                  chars[i] != '.' &&
                  chars[i] != 'E' &&
                  chars[i] != '\\' &&
                  chars[i] != 'e')) &&
                (i != chars.length - 1 || chars[i] != '%')) {
                numeric = false;

                break;
            }
        }

        if (numeric) {
            try {
                // Java's own number syntax is tried first, so "1e3" gives 1000.0.
                return new Double(value);
            } catch (Exception unusedException) {
                try {
                    // "50%" gives 0.5. "1,000%" makes parseDouble throw inside this same try,
                    // which skips parseNumber and falls through to the boolean test, leaving the
                    // string.
                    if (value.endsWith("%"))
                        return new Double(Double.parseDouble(value.substring(0, value.length() - 1)) / 100);
                    // Text such as "$1,000" goes to the document's number parser, with lax passed
                    // on.
                    double dInput = document.formatCache.parseNumber(value, lax);
                    return new Double(dInput);
                } catch (Exception ignore) {
                }
            }
        }
        try {
            // Text equal, ignoring case, to LogicalValues.getTrue() or getFalse() becomes a
            // Boolean; an exception here leaves the original string.
            if (value.equalsIgnoreCase(LogicalValues.getTrue())) {
                result = Boolean.TRUE;
            } else if (value.equalsIgnoreCase(LogicalValues.getFalse())) {
                result = Boolean.FALSE;
            }
        } catch (Exception ignore) {
        }

        return result;
    }

    /** Clears the entries of matched whose cells in searchRange do not satisfy the criteria. */
    public static void applyCriteria(boolean isNumbersOnly, SpreadsheetDocument document, int srcTable, CellRange searchRange, 
            Object rawCriteria, boolean[] matched) {
        // matched needs one entry for each distinct cell of searchRange, in iterator order. An
        // entry that is already false is skipped and stays false.
        Object[] columns = splitOperator(rawCriteria);
        Integer opCode = (Integer) columns[0];
        Object criteria = columns[1];
        if (criteria instanceof String) {
            // isNumbersOnly becomes parseValue's lax flag.
            criteria = parseValue(document, isNumbersOnly, (String) criteria);
        }

        if (criteria instanceof Number) {
            double cval = ((Number) criteria).doubleValue();
            int table = srcTable;
            // An IndexedCellRange carries its own sheet index, which takes precedence over
            // srcTable.
            if (searchRange instanceof IndexedCellRange) {
                table = ((IndexedCellRange) searchRange).firstIndex;
            }
            CellRangeIterator rangeItr = document.getSheetOrNull(table).createCellIterator((byte) 127, searchRange.getFirstRow(), searchRange.getFirstCol(), searchRange.getLastRow(), searchRange.getLastCol());
            // scratch indexes matched and moves once for each distinct cell, including the early
            // continue paths. p and q hold the last position and column, so a repeat is dropped
            // before scratch moves.
            int scratch = 0;
            int p = -1;
            short q = -1;

            while (rangeItr.next()) {
                CellValueAccessor cell = rangeItr.current.current();
                // the iterator may return the same cell more than once
                if (p == rangeItr.getPosition() && q == rangeItr.getCurrentColumn()) {
                    continue;
                }
                p = rangeItr.getPosition();
                q = rangeItr.getCurrentColumn();

                if (matched[scratch]) {
                    double compareTo;
                    // Only cells where isReadOnly() holds give getDouble(). A cell where isSaved()
                    // is false fails. Others have their getFormula() text parsed by
                    // Double.parseDouble, so "12" still matches 12 and "abc" fails.
                    if (cell.isReadOnly()) {
                        compareTo = cell.getDouble();
                    } else if (!cell.isSaved()) {
                        matched[scratch] = false;
                        scratch++;
                        continue;
                    } else {
                        String associatedNumStr = cell.getFormula(document);
                        try {
                            compareTo = Double.parseDouble(associatedNumStr);
                        } catch (Exception ignore) {
                            matched[scratch] = false;
                            scratch++;
                            continue;
                        }
                    }
                    // For example, opCode 3 with cval 10 keeps a cell holding 10 and clears one
                    // holding 9.5.
                    if (!compareNumber(compareTo, opCode, cval)) {
                        matched[scratch] = false;
                    }
                }
                scratch++;
            }
        } else if (criteria instanceof Boolean) {
            boolean cval = ((Boolean) criteria).booleanValue();
            int table = srcTable;
            if (searchRange instanceof IndexedCellRange) {
                table = ((IndexedCellRange) searchRange).firstIndex;
            }
            CellRangeIterator rangeItr = document.getSheetOrNull(table).createCellIterator((byte) 127, searchRange.getFirstRow(), searchRange.getFirstCol(), searchRange.getLastRow(), searchRange.getLastCol());
            int scratch = 0;
            int p = -1;
            short q = -1;

            while (rangeItr.next()) {
                CellValueAccessor cell = rangeItr.current.current();
                if (p == rangeItr.getPosition() && q == rangeItr.getCurrentColumn()) {
                    continue;
                }
                p = rangeItr.getPosition();
                q = rangeItr.getCurrentColumn();

                if (matched[scratch]) {
                    boolean compareTo;
                    // Only cells where isHidden() holds supply a boolean; every other cell fails a
                    // Boolean criteria.
                    if (cell.isHidden()) {
                        compareTo = cell.getBoolean();
                    } else {
                        matched[scratch] = false;
                        scratch++;
                        continue;
                    }

                    if (!compareBoolean(compareTo, opCode, cval)) {
                        matched[scratch] = false;
                    }
                }
                scratch++;
            }
        } else if (criteria instanceof String) {
            String cval = (String) criteria;
            int table = srcTable;
            if (searchRange instanceof IndexedCellRange) {
                table = ((IndexedCellRange) searchRange).firstIndex;
            }
            Sheet sheet = document.getSheetOrNull(table);
            new TextFunction();

            // A lone "*" is tested for emptiness directly instead of through wildcard matching.
            if ("*".equals(cval)) {
                CellRangeIterator rangeItr = sheet.createCellIterator((byte) 127,
                        searchRange.getFirstRow(), searchRange.getFirstCol(), searchRange.getLastRow(), searchRange.getLastCol());
                int scratch = 0;
                int p = -1;
                short q = -1;

                String assocStrValue;
                while (rangeItr.next()) {
                    CellValueAccessor cell = rangeItr.current.current();
                    if (p == rangeItr.getPosition() && q == rangeItr.getCurrentColumn()) {
                        continue;
                    }
                    p = rangeItr.getPosition();
                    q = rangeItr.getCurrentColumn();

                    if (matched[scratch]) {
                        assocStrValue = cell.getFormula(document);
                        // "*" matches any non-empty cell; with <> it matches empty cells
                        switch (opCode) {
                            case 0:
                            case 1:
                            case 3:
                                if ("".equals(assocStrValue)) {
                                    matched[scratch] = false;
                                }
                                break;
                            case 5:
                                if (!"".equals(assocStrValue)) {
                                    matched[scratch] = false;
                                }
                                break;
                            // Under < and <= (codes 2 and 4), and any other code, every remaining
                            // cell is cleared.
                            default:
                                matched[scratch] = false;
                                break;
                        }
                    }
                    scratch++;
                }
            } else {
                CellRangeIterator rangeItr = sheet.createCellIterator((byte) 127,
                        searchRange.getFirstRow(), searchRange.getFirstCol(), searchRange.getLastRow(), searchRange.getLastCol());
                int scratch = 0;
                int p = -1;
                short q = -1;

                String assocStrValue;
                while (rangeItr.next()) {
                    CellValueAccessor cell = rangeItr.current.current();
                    if (p == rangeItr.getPosition() && q == rangeItr.getCurrentColumn()) {
                        continue;
                    }
                    p = rangeItr.getPosition();
                    q = rangeItr.getCurrentColumn();

                    if (matched[scratch]) {
                        assocStrValue = cell.getFormula(document);
                        // Other text is compared with the cell's getFormula() string.
                        if (!compareText(assocStrValue, opCode, cval, cell)) {
                            matched[scratch] = false;
                        }
                    }
                    scratch++;
                }
            }
        }
    }

    /**
     * Codes follow splitOperator(), and any other code gives false. A NaN compareTo fails every
     * code except 5.
     */
    public static boolean compareNumber(double compareTo, int opCode, double cval) {
        return (opCode == 0) ? compareTo == cval
                : ((opCode == 1) ? compareTo > cval
                : ((opCode == 2) ? compareTo < cval
                : ((opCode == 3) ? compareTo >= cval
                : ((opCode == 4) ? compareTo <= cval
                : ((opCode == 5) ? compareTo != cval : false)))));
    }

    /**
     * Only the dimensions are compared, so A1:B2 and C5:D6 count as the same size.
     */
    public static boolean sameSize(CellRange a, CellRange b) {
        return a.getRowCount() == b.getRowCount()
                && a.getColCount() == b.getColCount();
    }

    /**
     * An empty criteria equals an empty string in any cell that is not a NullOperand. Codes 1 to 4
     * use String.compareTo, a case-sensitive UTF-16 order in which "Z" sorts before "a", so
     * "apple" against ">b" fails. Code 5 uses the wildcard match without dropping a leading '.
     */
    public static boolean compareText(String compareTo, int opCode, String cval, CellValueAccessor associatedCell) {
        // a leading ' is ignored for the equality test
        return (opCode == 0) ? ((!(associatedCell instanceof NullOperand)
                && cval.equals("") && compareTo.equals("")) || TextUtils2.wildcardMatch(compareTo.startsWith("'") ? compareTo.substring(1) : compareTo, cval, true)) : ((opCode == 1) ? compareTo.compareTo(cval) > 0 : ((opCode == 2) ? compareTo.compareTo(cval) < 0 : ((opCode == 3) ? compareTo.compareTo(cval) >= 0 : ((opCode == 4) ? compareTo.compareTo(cval) <= 0 : ((opCode == 5) ? !TextUtils2.wildcardMatch(compareTo, cval, true) : false)))));
    }

    /**
     * FALSE is ordered below TRUE: code 1 holds only for TRUE against FALSE, and code 3 holds for
     * every pair except FALSE against TRUE. Codes outside 0 to 4 give false.
     */
    public static boolean compareBoolean(boolean compareTo, int opCode, boolean cval) {
        return (opCode == 0) ? (compareTo == cval) : ((opCode == 1) ? (compareTo && !cval) : ((opCode == 2) ? (!compareTo && cval) : ((opCode == 3) ? (compareTo || !cval) : ((opCode == 4) ? (!compareTo || cval) : false))));
    }

    public static Object[] splitOperator(Object rawCriteria) {
        // Splits a leading comparison operator off a string criteria:
        // 0 for =, 1 for >, 2 for <, 3 for >=, 4 for <=, 5 for <>.
        // Other values are returned unchanged with operator 0.
        int opCode = 0;
        // Worked cases: ">=10" gives 3 and "10", "<>apple" gives 5 and "apple", ">>5" gives 1 and
        // ">5", "abc" gives 0 and "abc", and "" gives 0 and "".
        if (rawCriteria instanceof String) {
            String cval = (String) rawCriteria;
            if (cval.length() == 0) {
                cval = "";
            } else {
                // indexOf gives 0 for =, 1 for > and 2 for <, and -1 for any other first
                // character, which the last branch treats as no operator.
                opCode = "=><".indexOf(String.valueOf(cval.charAt(0)));
                if (opCode == 0) {
                    cval = cval.substring(1);
                } else if (opCode == 2 || opCode == 1) {
                    // Only "<=", ">=" and "<>" take two characters, so "><x" keeps > and leaves
                    // "<x" as the value.
                    int val = cval.length() > 1 ? "=><".indexOf(String.valueOf(cval.charAt(1))) : -1;
                    if (val == 0) {
                        if (opCode == 2) {
                            opCode = 4; // for <=.
                        } else if (opCode == 1) {
                            opCode = 3; // for >=.
                        }
                        cval = cval.substring(2);
                    } else if (val == 1 && opCode == 2) {
                        opCode = 5; // for <>
                        cval = cval.substring(2);
                    } else {
                        cval = cval.substring(1);
                    }
                } else {
                    cval = (String) rawCriteria;
                    opCode = 0;
                }
            }

            rawCriteria = cval;
        }

        return new Object[]{Integer.valueOf(opCode), rawCriteria};
    }
}
