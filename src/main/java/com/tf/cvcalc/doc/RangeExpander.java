/*
 * Grows a spreadsheet range outward from the first cell of a given range. A cell counts as
 * occupied when it is off the sheet or isCellLocked reports it. expandRange first picks a seed:
 * the start cell itself when it is not locked, or else a nearby block found by local searches. It
 * then pushes each edge out while an adjacent cell is unoccupied, folding in merged ranges on
 * every pass. setSheet must be called first, and baseFormat stays cached on the instance once
 * loaded.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.MergedCells;
import com.tf.spreadsheet.doc.format.CellFormat;

/**
 * A class expanding the range.
 */
public final class RangeExpander {

    /** sheet */
    protected CVSheet sheet;

    /** 비교 기준이 되는 셀 포맷 */
    private CellFormat baseFormat;

    /**
     * 해당 셀이 점유되었는지 반환한다.
     * 
     * @param row row index
     * @param col column index
     * @return 점유 여부. 시트 범위를 벗어난 셀은 점유된 것으로 본다.
     */
    private boolean isCellOccupied(int row, int col) {
        // Off-sheet coordinates, including the -1 rows and columns that expandRange reaches at the
        // sheet edge, fall through to return true, so scans stop at the border without their own
        // bounds checks.
        if (row <= sheet.getMaxRow() && row >= 0 && col <= sheet.getMaxCol() && col >= 0) {

            MergedCells mCells = sheet.getMergedCells();
            int index = mCells.indexOf(row, col);
            // A cell inside a merged range is judged by the lock state of that range's top-left
            // cell, so every cell of a merge gets the same answer.
            if (index >= 0) {

                CellRange range = mCells.getRange(index);

                if (sheet.isCellLocked(range.getFirstRow(), range.getFirstCol(), true)) {
                    return true;
                }
            } else {
                if (sheet.isCellLocked(row, col, true)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * the merged range
     * 
     * @param range a range
     * @return a merged range
     */
    private CellRange resolveMergedRange(CellRange range) {
        MergedCells mCells = sheet.getMergedCells();        
        // The range is replaced by the result of normalize only when some merged range overlaps
        // it; otherwise the same object comes back unchanged.
        if (mCells.findOverlapping(range) != null) {
            range = mCells.normalize(range);
        }
        return range;
    }

    /**
     * @param rowIndex
     * @param colIndex
     * @return 셀 포맷 변경 여부.
     */
    private boolean isFormatChanged(int rowIndex, int colIndex) {
        // A cell that isCellLocked does not report counts as changed at once; only reported cells
        // are compared, by pattern and five borders, against baseFormat.
        if (sheet.isCellLocked(rowIndex, colIndex, true) == false) {
            return true;
        } else {
            CellFormat cellFormat = sheet.getCellFormat(rowIndex, colIndex);
            // baseFormat is loaded from format index 0 on first need and is never reset, so it
            // also serves sheets set later through setSheet.
            if (baseFormat == null) {
                baseFormat = sheet.getFormatAt(0);
            }

            if (cellFormat.pattern == baseFormat.pattern
                && cellFormat.leftBorder == baseFormat.leftBorder && cellFormat.rightBorder == baseFormat.rightBorder
                && cellFormat.topBorder == baseFormat.topBorder && cellFormat.bottomBorder == baseFormat.bottomBorder
                && cellFormat.diagonalBorder == baseFormat.diagonalBorder) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * @param rng 기준 범위
     * @return 확장된 범위
     */
    public final CellRange expandRange(CellRange rng) {
        if (sheet == null) {
            return null;
        }

        int sr, sc;
        // 탐색 상태: 미발견, 발견, 포맷이 같아 건너뜀
        final int NONE = 0, FOUND = 1, SKIPPED = 2;
        // These flags decide which edges get a full scan in each growth pass; all start true, so
        // the first pass scans every side.
        boolean up = true, down = true, left = true, right = true;
        int i, end, startRow, startCol, ec;
        Row tempRow;
        // Each seed search ends FOUND with a block, or turns SKIPPED to move one line further out;
        // if it ends NONE, range stays null.
        int stateL = NONE, stateR = NONE, stateT = NONE, stateB = NONE;

        sr = rng.getFirstRow();
        sc = rng.getFirstCol();

        // Only the first cell of rng seeds the search; the rest of rng matters only at the end.
        CellRange range = new CellRange(sr, sc, sr, sc);

        /* hole-cell을 새로 선정. */
        if (range.isSingleCell() && sheet.isCellLocked(range.getFirstRow(), range.getFirstCol(), true)) {

            final int row = range.getFirstRow(); // Top
            final int col = range.getFirstCol(); // Left
            final boolean tr = isCellOccupied(row, col + 1); // Right Cell?
            final boolean bl = isCellOccupied(row + 1, col); // Bottom Cell?
            final boolean br = isCellOccupied(row + 1, col + 1); // Bottom Right Cell?

            /*
             * 마지막 행/열에 있거나 주변 셀이 점유된 경우, 주변을 탐색하여 확장할 영역을 찾는다.
             */
            if (row == sheet.getMaxRow() && col == sheet.getMaxCol() || row == sheet.getMaxRow() && tr || col == sheet.getMaxCol() && bl || tr && bl && br) {

                // The seed is boxed in or sits at the last row or column, so range is cleared. The
                // searches right, down, left and up then run in turn, each only while range is
                // still null.
                range = null;

                /* 오른쪽 열들에서 확장할 영역을 찾는다. */
                if (isCellOccupied(row - 1, col + 1) == false) {
                    // Needs (row-1, col+1) unoccupied, then scans columns from col+2 onward,
                    // covering rows row-1 to row+1 in each.
                    final int iStart = row - 1; // Top start
                    final int iEnd = row + 1; // Bottom end
                    int j2 = col + 2; // Right column

                    while (true) {
                        int i2 = iStart;
                        while (i2 <= iEnd) {
                            if (isCellOccupied(i2, j2)) {
                                i2++;
                                continue;
                            }

                            // A first unoccupied cell below the top row closes the block at once;
                            // e.g. row 5, col 3 with (4,5) occupied and (5,5) free gives rows 4-5,
                            // columns 3-5.
                            if (i2 != iStart) {
                                stateR = FOUND;
                                range = resolveMergedRange(new CellRange(iStart, col, i2, j2));
                            } else {
                                // If the top cell is free, the cell below it decides. With an
                                // unchanged format, the scan jumps to row+1 and, if that cell is
                                // occupied, moves to the next column. Otherwise the block ends one
                                // row lower, e.g. rows 4-5.
                                if (isFormatChanged(i2 + 1, j2) == false) {
                                    stateR = SKIPPED;
                                    i2 += 2;
                                    continue;
                                }
                                stateR = FOUND;
                                range = resolveMergedRange(new CellRange(iStart, col, ++i2, j2));
                            }
                            break;
                        }

                        // A SKIPPED column retries one column further right. A column off the
                        // sheet is all occupied, so state stays NONE and the search ends.
                        if (stateR == SKIPPED) {
                            stateR = NONE;
                            j2++;
                            continue;
                        }
                        break;
                    }
                }

                /* 아래쪽 행들에서 확장할 영역을 찾는다. */
                if (range == null) {
                    final int jStart = col - 1; // Left
                    final int jEnd = col + 1; // Right

                    // Mirrors the right search with rows and columns swapped: needs (row+1, col-1)
                    // unoccupied and scans rows from row+2 downward across columns col-1 to col+1.
                    if (isCellOccupied(row + 1, jStart) == false) {
                        int i2 = row + 2;

                        while (true) {
                            int j2 = jStart;
                            while (j2 <= jEnd) {
                                if (isCellOccupied(i2, j2)) {
                                    j2++;
                                    continue;
                                }

                                if (j2 != jStart) {
                                    stateB = FOUND;
                                    range = resolveMergedRange(new CellRange(row, jStart, i2, j2));
                                } else {
                                    if (isFormatChanged(i2, j2 + 1) == false) {
                                        stateB = SKIPPED;
                                        j2 += 2;
                                        continue;
                                    }
                                    stateB = FOUND;
                                    range = resolveMergedRange(new CellRange(row, jStart, i2, ++j2));
                                }
                                break;
                            }

                            if (stateB == SKIPPED) {
                                stateB = NONE;
                                i2++;
                                continue;
                            }
                            break;
                        }
                    }
                }

                /* 왼쪽 열들에서 확장할 영역을 찾는다. */
                if (range == null) {
                    final int iStart = row - 1; // Top start
                    final int iEnd = row + 1; // Bottom end

                    // Needs (row-1, col) unoccupied, starts at the seed's own column and steps
                    // left; every block it finds ends at column col.
                    if (isCellOccupied(iStart, col) == false) {
                        int j3 = col;

                        while (true) {
                            int i3 = iStart;
                            while (i3 <= iEnd) {
                                if (isCellOccupied(i3, j3)) {
                                    i3++;
                                    continue;
                                }

                                if (i3 != iStart) {
                                    stateL = FOUND;
                                    range = resolveMergedRange(new CellRange(iStart, j3, i3, col));
                                } else {
                                    if (isFormatChanged(i3 + 1, j3) == false) {
                                        stateL = SKIPPED;
                                        i3 += 2;
                                        continue;
                                    }
                                    stateL = FOUND;
                                    range = resolveMergedRange(new CellRange(iStart, j3, ++i3, col));
                                }
                                break;
                            }

                            if (stateL == SKIPPED) {
                                stateL = NONE;
                                j3--;
                                continue;
                            }
                            break;
                        }
                    }
                }

                /* 위쪽 행들에서 확장할 영역을 찾는다. */
                if (range == null) {
                    final int jStart = col - 1; // Left start
                    final int jEnd = col + 1; // Right end

                    // Needs (row, col-1) unoccupied, starts one row above the seed and steps
                    // upward; every block it finds ends at row row.
                    if (isCellOccupied(row, jStart) == false) {
                        int i4 = row - 1;

                        while (true) {
                            int j4 = jStart;
                            while (j4 <= jEnd) {
                                if (isCellOccupied(i4, j4)) {
                                    j4++;
                                    continue;
                                }

                                if (j4 != jStart) {
                                    stateT = FOUND;
                                    range = resolveMergedRange(new CellRange(i4, jStart, row, j4));
                                } else {
                                    if (isFormatChanged(i4, j4 + 1) == false) {
                                        stateT = SKIPPED;
                                        j4 += 2;
                                        continue;
                                    }
                                    stateT = FOUND;
                                    range = resolveMergedRange(new CellRange(i4, jStart, row, ++j4));
                                }
                                break;
                            }

                            if (stateT == SKIPPED) {
                                stateT = NONE;
                                i4--;
                                continue;
                            }
                            break;
                        }
                    }
                }
            }

            /* 오른쪽 아래 셀이 점유된 경우, 비어 있는 쪽으로 확장한다. */
            else if (br && (tr || bl)) {
                // Reached when the lower-right cell and exactly one of the right and lower cells
                // are occupied, since all three were caught above. The seed widens by one column
                // if the right cell is free, otherwise by one row.
                if (!tr) {
                    range = resolveMergedRange(new CellRange(row, col, row, col + 1));

                } else {
                    range = resolveMergedRange(new CellRange(row, col, row + 1, col));
                }
            }

            else {
                // Otherwise the seed becomes the 2x2 block down and right of it.
                range = resolveMergedRange(new CellRange(row, col, row + 1, col + 1));
            }
        }

        if (range != null) {
            // stdRange gathers this pass's growth while range keeps the previous bounds, so the
            // two can be compared afterwards.
            CellRange stdRange = new CellRange(range.getFirstRow(), range.getFirstCol(), range.getLastRow(), range.getLastCol());
            /* core expand-range processing */
            while (true) {
                startRow = range.getFirstRow() - 1;
                end = range.getLastRow() + 1;
                startCol = range.getFirstCol() - 1;
                ec = range.getLastCol() + 1;

                // The row above is tried only where a Row exists and hasCells reports cells
                // between the outer columns. With up set, any unoccupied cell in it extends the
                // range; without it, only the corners on sides that grew count.
                if (startRow >= 0) {
                    tempRow = sheet.getRowAt(startRow);
                    if (tempRow != null && tempRow.hasCells(startCol, ec)) {

                        if (up) {
                            for (i = startCol; i <= ec; i++) {
                                if (!isCellOccupied(startRow, i)) {
                                    stdRange.setFirstRow(startRow);
                                    break;
                                }
                            }
                        } else {

                            if (left && !isCellOccupied(startRow, startCol)) {
                                stdRange.setFirstRow(startRow);
                            }
                            if (right && !isCellOccupied(startRow, ec)) {
                                stdRange.setFirstRow(startRow);
                            }
                        }
                    }
                }

                // The row below follows the same rules, bounded by getMaxRow.
                if (end <= sheet.getMaxRow()) {
                    tempRow = sheet.getRowAt(end);
                    if (tempRow != null && tempRow.hasCells(startCol, ec)) {

                        if (down) {
                            for (i = startCol; i <= ec; i++) {
                                if (!isCellOccupied(end, i)) {
                                    stdRange.setLastRow(end);
                                    break;
                                }
                            }
                        } else {

                            if (left && !isCellOccupied(end, startCol)) {
                                stdRange.setLastRow(end);
                            }
                            if (right && !isCellOccupied(end, ec)) {
                                stdRange.setLastRow(end);
                            }
                        }
                    }
                }

                // Columns need no Row object. The left column is scanned in full when left is set,
                // otherwise only at the corners under up or down. startRow may be -1, which counts
                // as occupied.
                if (startCol >= 0) {

                    if (left) {
                        for (i = startRow; i <= end; i++) {
                            if (!isCellOccupied(i, startCol)) {
                                stdRange.setFirstCol(startCol);
                                break;
                            }
                        }
                    } else {

                        if (up && !isCellOccupied(startRow, startCol)) {
                            stdRange.setFirstCol(startCol);
                        }
                        if (down && !isCellOccupied(end, startCol)) {
                            stdRange.setFirstCol(startCol);
                        }
                    }
                }

                if (ec <= sheet.getMaxCol()) {

                    if (right) {
                        for (i = startRow; i <= end; i++) {
                            if (!isCellOccupied(i, ec)) {
                                stdRange.setLastCol(ec);
                                break;
                            }
                        }
                    } else {

                        if (up && !isCellOccupied(startRow, ec)) {
                            stdRange.setLastCol(ec);
                        }
                        if (down && !isCellOccupied(end, ec)) {
                            stdRange.setLastCol(ec);
                        }
                    }
                }

                // merged 처리
                stdRange = resolveMergedRange(stdRange);
                // No edge moved in this pass, so growth stops; a range still of one cell is
                // replaced by the whole sheet.
                if (range.equals(stdRange)) {
                    if (range.isSingleCell()) {
                        range = new CellRange(0, 0, sheet.getMaxRow(), sheet.getMaxCol());
                    }
                    break;
                }

                // Only edges that moved this pass stay flagged. After only the bottom grows, down
                // alone is true: the next pass scans the new row below in full, tries only its two
                // corner cells to the left and right, and leaves the row above alone.
                right = false;
                if (range.getFirstRow() != stdRange.getFirstRow()) {
                    up = true;
                } else {
                    up = false;
                }
                if (range.getLastRow() != stdRange.getLastRow()) {
                    down = true;
                } else {
                    down = false;
                }
                if (range.getFirstCol() != stdRange.getFirstCol()) {
                    left = true;
                } else {
                    left = false;
                }
                if (range.getLastCol() != stdRange.getLastCol()) {
                    right = true;
                }
                range.setRange(stdRange.getFirstRow(), stdRange.getFirstCol(), stdRange.getLastRow(), stdRange.getLastCol());
            }
        } else {
            // Every seed search failed, so the whole sheet is used.
            range = new CellRange(0, 0, sheet.getMaxRow(), sheet.getMaxCol());
        }

        // The result keeps only the grown last row; its first row and column span come from rng.
        // E.g. rng (2,1)-(2,4) grown to (0,0)-(10,6) returns rows 2-10, columns 1-4.
        range.setFirstRow(rng.getFirstRow());
        range.setColRange(rng.getFirstCol(), rng.getLastCol());
        return range;
    }

    /**
     * @param sheet
     */
    public final void setSheet(CVSheet sheet) {
        // expandRange returns null until a sheet is set here.
        this.sheet = sheet;
    }
}
