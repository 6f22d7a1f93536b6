/*
 * Parses text cell references into a CellRange, in A1 form with optional '$' markers or in R1C1
 * form with bracketed offsets, and checks A1 results against SheetLimits. parseReference and the
 * short parseArea lead into the main parseArea, which splits the text at a colon and calls
 * parseRangePart once per side; parseRangePart reads rows itself and passes column letters to
 * parseColumn. Both sides write into one range object, so the start side must be parsed first: it
 * sets a provisional end that the end side then overwrites for the last row or column only.
 * parseAddress is a separate, simpler reader for plain text like "A1:B2". Bad input is reported by
 * throwing NumberFormatException.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.util.CharUtils;

/**
 * This is a class for parsing cell references from Spreadsheet documents.
 */
public final class CellReferenceParser {

    /**
     * Parses one side of a reference into the range.
     * 
     * @param status
     *            0 if a row and a column are both required, 1 if a missing row or column spans the whole sheet.
     * @param posType
     *            0 for a single reference, 1 for the start of an area, 2 for the end of an area.
     * @return 0 if only a column was read, 1 if only a row was read, 2 if both were read or the reference is R1C1.
     */
    private static int parseRangePart(SheetLimits limits, CellRange range, int firstRow,
                    int firstCol, char[] c, int start, int length, int status, boolean isR1C1, int posType) {
        // The slice must fit inside the array, so input is rejected before any character is read.
        if (c.length < start + length) {
            throw new NumberFormatException();
        }

        boolean isAbs;
        int pos;

        if (isR1C1) {
            boolean hasRow;
            boolean hasCol;

            // An R part may be "R[n]", relative to firstRow (R[-2] with firstRow 10 gives row 8),
            // "R" directly before C, meaning firstRow itself, or "Rn", one-based and absolute, so
            // R5 gives row index 4.
            if (CharUtils.charEqualsIgnoreCase(c[start], 'R')) {
                pos = start + 1;

                if (CharUtils.isSameChar(c[pos], '[')) {
                    int rowName;

                    boolean isMinus = false;
                    // The minus sign is stepped over so that pos2 below points at the first digit.
                    if (c[pos + 1] == '-') {
                        isMinus = true;
                        ++pos;
                    }
                    int pos2 = pos + 1;
                    pos = CharUtils.skipDigits(c, pos2);

                    if (isMinus) {
                        rowName = -CharUtils.parseInt(c, pos2, pos - pos2) + firstRow;
                    } else {
                        rowName = CharUtils.parseInt(c, pos2, pos - pos2) + firstRow;
                    }
                    if (c[pos] != ']') {
                        throw new NumberFormatException();
                    } else {
                        ++pos;
                    }
                    // Relative rows get the absolute flag false; the plain "Rn" branch below
                    // passes true.
                    range.setRows(false, rowName, false, rowName);
                } else if (CharUtils.charEqualsIgnoreCase(c[pos], 'C')) {
                    range.setRows(false, firstRow, false, firstRow);
                } else {
                    final int pos2 = pos;
                    pos = CharUtils.skipDigits(c, pos2);
                    final int rowName = CharUtils.parseInt(c, pos2, pos - pos2) - 1;
                    range.setRows(true, rowName, true, rowName);
                }
                hasRow = true;
            } else {
                pos = start;
                hasRow = false;
            }

            // Any remaining text must start with C. A final lone "C" means firstCol; otherwise the
            // same bracketed or plain forms as for rows apply, so C[3] with firstCol 2 gives
            // column 5 and C3 gives column index 2.
            if (pos < start + length) {
                if (!CharUtils.charEqualsIgnoreCase(c[pos], 'C')) {
                    throw new NumberFormatException();
                } else {
                    if (pos == start + length - 1) {
                        range.setColsWithFlags(false, firstCol, false, firstCol);
                    } else {
                        int col;
                        boolean isMinus = false;

                        pos = pos + 1;

                        if (CharUtils.isSameChar(c[pos], '[')) {
                            if (c[pos + 1] == '-') {
                                isMinus = true;
                                ++pos;
                            }
                            int pos2 = pos + 1;
                            pos = CharUtils.skipDigits(c, pos2);

                            if (isMinus) {
                                col = -CharUtils.parseInt(c, pos2, pos - pos2) + firstCol;
                            } else {
                                col = CharUtils.parseInt(c, pos2, pos - pos2) + firstCol;
                            }

                            if (c[pos] != ']') {
                                throw new NumberFormatException();
                            } else {
                                ++pos;
                            }
                            range.setColsWithFlags(false, col, false, col);
                        } else {
                            final int pos2 = pos;
                            pos = CharUtils.skipDigits(c, pos2);
                            col = CharUtils.parseInt(c, pos2, pos - pos2) - 1;
                            range.setColsWithFlags(true, col, true, col);
                        }
                    }
                }

                hasCol = true;
            } else {
                hasCol = false;
            }

            // A row without a column, or a column without a row, is accepted only when status is
            // 1, and the missing axis then spans the whole sheet; text with neither part is always
            // rejected.
            if (hasRow) {
                if (!hasCol) {
                    if (status == 0) {
                        throw new NumberFormatException();
                    } else if (status == 1) {
                        range.setColsWithFlags(true, 0, true, limits.getMaxColumn());
                    }
                }
            } else {
                if (!hasCol) {
                    throw new NumberFormatException();
                } else {
                    if (status == 0) {
                        throw new NumberFormatException();
                    } else if (status == 1) {
                        range.setRows(true, 0, true, limits.getMaxRow());
                    }
                }
            }

            // Every R1C1 side reports 2, so two R1C1 sides always pass the same-kind check in
            // parseArea.
            return 2;
        } else {
            // A1 text is read from its end: a final digit means a row number is present, and a
            // final letter means the side names a column only.
            pos = start + length - 1;
            char f = c[pos];
            if (CharUtils.isDigit(f)) {

                if (c.length < pos) {
                    throw new NumberFormatException();
                }

                // pos ends on the character before the digits, which may be '$' or a column
                // letter. For "$B$12" the digits "12" give row index 11, and pos lands on the '$'
                // at index 2, so the row is absolute and pos moves on to 1.
                pos = CharUtils.skipDigitsBackward(c, pos);
                final int rowName = CharUtils.parseInt(c, pos + 1, start + length - pos - 1) - 1;

                if ((rowName < 0) || (rowName > limits.getMaxRow())) {
                    throw new NumberFormatException();
                }

                if ((pos >= 0) && CharUtils.isSameChar(c[pos], '$')) {
                    isAbs = true;
                    --pos;
                } else {
                    isAbs = false;
                }

                // The start side (posType 1) stretches the rows to the sheet's last row as a
                // provisional end; the end side (posType 2) then replaces only the last row and
                // its flag.
                if (posType == 0) {
                    range.setRows(isAbs, rowName, isAbs, rowName);
                } else if (posType == 1) {
                    range.setRows(isAbs, rowName, isAbs, limits.getMaxRow());
                } else {
                    range.setLastRow(rowName);
                    range.setLastRowFlag(isAbs);
                }

                // No letters before the number means a whole-row side such as "3". It is allowed
                // only when status is 1, spans every column, and returns 1.
                if (pos < start) {
                    if (status == 0) {
                        throw new NumberFormatException();
                    } else if (status == 1) {
                        range.setColsWithFlags(true, 0, true, limits.getMaxColumn());
                    }

                    status = 1;
                } else {
                    parseColumn(limits, range, c, start, pos - start + 1, posType);
                    status = 2;
                }
            } else if (CharUtils.isAsciiLetter(f)) {
                // A letters-only side such as "C" is a whole-column reference; it is rejected for
                // a single reference (status 0) and returns 0.
                if (status == 0) {
                    throw new NumberFormatException();
                }

                parseColumn(limits, range, c, start, length, posType);

                if (status == 1) {
                    range.setRows(true, 0, true, limits.getMaxRow());
                }
                status = 0;
            } else {
                throw new NumberFormatException();
            }

            return status;
        }
    }

    /**
     * firstRow and firstCol matter only for R1C1 text, where they are the origin of relative
     * parts.
     */
    public static void parseReference(SheetLimits limits, CellRange range, int firstRow,
                    int firstCol, String reference, boolean isR1C1) {
        final char[] c = reference.toCharArray();
        parseArea(limits, range, firstRow, firstCol, c, 0, c.length, isR1C1);
    }

    public static void parseArea(SheetLimits limits, CellRange range, int firstRow, int firstCol, char[] c,
                    int start, int length, boolean isR1C1) {

        if (c.length < start + length) {
            throw new NumberFormatException();
        }

        // See if we have a colon.

        final int colon = CharUtils.indexOfColon(c, start, ':');
        // Without a colon the text must name a full cell (status 0), so whole-row and whole-column
        // forms fail here.
        if (colon == -1) {
            parseRangePart(limits, range, firstRow, firstCol, c, start, length, 0, isR1C1, 0);
        } else {
            // For "A1:C5" with start 0 the colon is at 2, so the left slice is "A1" and the right
            // slice has length 5 - 2 - 1 = 2, giving "C5".
            final int rangePart = parseRangePart(limits, range, firstRow, firstCol, c, start, colon - start,
                            1, isR1C1, 1);
            range.isSingleCell();
            final int rangePart2 = parseRangePart(limits, range, firstRow, firstCol, c, colon + 1,
                            length - (colon - start) - 1, 1, isR1C1, 2);

            // Both sides must be of the same kind.
            final boolean sameKind = (((rangePart == 0) && (rangePart2 == 0)) || ((rangePart == 1) && (rangePart2 == 1)))
                            || ((rangePart == 2) && (rangePart2 == 2));

            // Mixing kinds, such as a whole row on one side and a full cell on the other, is
            // rejected.
            if (!sameKind) {
                throw new NumberFormatException();
            }

            // The four bounds are written back through setAll, with each of their flags negated
            // from the value read.
            final int r1 = range.getFirstRow(), c1 = range.getFirstCol();
            final int r2 = range.getLastRow(), c2 = range.getLastCol();
            range.isSingleCell();
            range.setAll(!range.isFirstRowFlag(), r1, !range.isFirstColFlag(), c1, !range.isLastRowFlag(), r2,
                            !range.isLastColFlag(), c2);
        }
    }

    /**
     * Parses an A1 slice with origin 0, 0.
     */
    public static void parseArea(SheetLimits limits, CellRange range, char[] c, int start, int length) {
        parseArea(limits, range, 0, 0, c, start, length, false);
    }

    /**
     * Get the column for the specified string.
     * 
     */
    private static final void parseColumn(SheetLimits limits, CellRange range, char[] c, int start, int length,
                    int posType) {
        if (c.length < start + length) {
            throw new NumberFormatException();
        }

        boolean isAbs;

        // A leading '$' makes the column absolute and is dropped from the slice.
        if (CharUtils.isSameChar(c[start], '$')) {
            ++start;
            --length;
            isAbs = true;
        } else {
            isAbs = false;
        }

        int col = 0;
        int pow = 1;
        int pos = start + length - 1;

        // Parse the column reference.
        while (pos >= start) {
            // Letters are read right to left as a base-26 number with digits 1 to 26, so "AB"
            // gives 2 + 1 * 26 = 28, which becomes index 27 below; full-width letters are first
            // mapped to half-width.
            int f = Character.toUpperCase(CharUtils.toHalfWidth(c[pos--]));

            if ((f >= 'A') && (f <= 'Z')) {
                col += (1 + (f - ((int) 'A'))) * pow;
                pow *= 26;
            } else if (f == ':') {
                // A colon ends the scan, leaving only the letters after it as the column.
                break;
            } else {
                throw new NumberFormatException();
            }
        }

        // This makes the column zero-based; an empty slice leaves col at -1, which the limit check
        // rejects.
        --col;

        // Check against limits
        if ((col < 0) || (col > limits.getMaxColumn())) {
            throw new NumberFormatException();
        }

        // The same provisional-end scheme as for rows: the start side spans to the last column,
        // and the end side overwrites only the last column and its flag.
        if (posType == 0) {
            range.setColsWithFlags(isAbs, col, isAbs, col);
        } else if (posType == 1) {
            range.setColsWithFlags(isAbs, col, isAbs, limits.getMaxColumn());
        } else {
            range.setLastCol(col);
            range.setLastColFlag(isAbs);
        }
    }

    /**
     * Parses an area such as "A1:B2" into the range.
     * 
     * @param range
     *            The range object to use.
     * @param areaRef
     *            The area reference.
     * @return true if a second cell was found and the range was set; otherwise, false.
     */

    public static boolean parseAddress(CellRange range, String areaRef) {
        boolean complete = false;
        final int size = areaRef.length();
        int start = 0;
        // Expects uppercase letters and then digits, with no '$' and no limit checks; the letters
        // build a one-based column, so "A" gives 1.
        int total = areaRef.charAt(start++);
        int col = 0;
        int current = 1;
        while ((total >= 'A') && (total <= 'Z')) {
            total = total - 'A';
            col = col * 26 + (1 + total);
            total = areaRef.charAt(current);
            current++;
        }
        int mid = 0;
        // The digit loop stops at the first non-digit, which is taken as the separator whatever it
        // is; for "A1:B2" it leaves mid at 1 and current at 3, just past the colon.
        total = total - '0';
        while ((total >= 0) && (total <= 9)) {
            if (current >= size) {
                break;
            }
            mid = mid * 10 + total;
            total = areaRef.charAt(current);
            current++;
            total = total - '0';
        }
        // A second cell is read only when text remains after the separator; "A1" alone returns
        // false and leaves the range unchanged.
        if (current < size) {
            start = current + 1;
            total = areaRef.charAt(current);

            int right = 0;

            while ((total >= 'A') && (total <= 'Z')) {
                total = total - 'A';
                right = right * 26 + (1 + total);
                total = areaRef.charAt(start);
                start++;
            }
            // All digits but the last one are collected here; the last one is added below.
            int bottom = 0;
            for (; start < size; start++) {
                total = total - '0';
                bottom = bottom * 10 + total;
                total = areaRef.charAt(start);
            }
            total = total - '0';
            // For "A1:B2" the values become rows 0 to 1 and columns 0 to 1 after the shift to
            // zero-based, with every flag false.
            range.setAll(false, mid - 1, false, col - 1, false, total + bottom * 10 - 1, false, right - 1);
            complete = true;
        }
        return complete;
    }
}
