/*
 * Walks the rows of a SparseCellTable between two row numbers, one 128-row block at a time.
 * setRange fits the requested rows to the blocks that exist. It stores a start block with an
 * offset one before the first row to visit, and an end block with the last offset to visit. Each
 * call to next moves the offset forward and uses seekBlock to skip null blocks. It stops on the
 * first row whose CellRun passes the column and skipEmpty tests, and leaves that run in current.
 * getPosition turns the block and offset back into a row number.
 */
package com.tf.spreadsheet.doc;

public final class BlockCellIterator {
    /**
     * When true, next passes over runs whose isHiddenRun is true; setRange resets it to false.
     */
    public boolean skipEmpty;

    /**
     * Block index of the row being visited; -1 means there is nothing to visit.
     */
    private short startBlock;

    private short endBlock;

    /**
     * Offset within endBlock of the last row to visit, or -1 when that block has none.
     */
    private short endOffset;

    /**
     * Offset within startBlock of the last visited row; below 0, next starts at the block's first
     * stored offset.
     */
    private short offset;

    /**
     * startColumn and endColumn are the column window for the overlap test; an endColumn of -1
     * turns the column test off.
     */
    private short startColumn;

    private short endColumn;

    public CellRun current;

    final SparseCellTable table;

    /**
     * Visits whole rows with no column test: setRange gets endCol 0 and startCol -1, so endColumn
     * becomes -1.
     */
    protected BlockCellIterator(SparseCellTable table, int maxRow, int minRow) {
        this.table = table;
        startBlock = -1;
        offset = -1;
        current = null;
        setRange(maxRow, (short) 0, minRow, (short) -1);
    }

    protected BlockCellIterator(SparseCellTable table, int maxRow, short maxCol,
            int minRow, short minCol) {
        this.table = table;
        startBlock = -1;
        offset = -1;
        current = null;
        setRange(maxRow, maxCol, minRow, minCol);
    }

    /**
     * A negative startRow leaves the iterator empty, and rows given in reverse order are swapped.
     * Example: rows 130 to 300 give startBlock 1 with startRem 2, and endBlock 2 with endRem 44.
     */
    private void setRange(int endRow, short endCol, int startRow, short startCol) {
        if (startRow < 0) {
            startBlock = -1;
            return;
        } else if (endRow <= startRow) {
            // swapping
            int r = startRow;
            startRow = endRow;
            endRow = r;
        }
        offset = -1;
        skipEmpty = false;
        endOffset = -1;
        // The columns are stored crosswise: startColumn takes endCol and endColumn takes startCol.
        startColumn = endCol;
        endColumn = startCol;
        final short lastBlockIndex = table.getLastBlockIndex();
        if (lastBlockIndex == -1) {
            startBlock = -1;
            return;
        }
        startBlock = (short) (startRow / 128);
        endBlock = (short) (endRow / 128);

        // The iterator is empty when the table has no blocks or the rows lie wholly outside the
        // stored blocks.
        if (table.blocks == null || endBlock < table.firstBlock ||
                startBlock > lastBlockIndex) {
            startBlock = -1;
            return;
        }
        int endRem = endRow - endBlock * 128;
        // Early exits: the range opens in the last block but ends before its first stored offset,
        // or closes in the first block after its last stored offset.
        if (startBlock == lastBlockIndex &&
                table.getBlock(lastBlockIndex).getOffset() > endRem) {
            startBlock = -1;
            return;
        }
        int startRem = startRow - startBlock * 128;
        if (endBlock == table.firstBlock &&
                table.getBlock(table.firstBlock).getMaxIndex() < startRem) {
            startBlock = -1;
            return;
        }
        // A start before the stored blocks is moved to the first block, just before its first
        // stored row.
        if (startBlock < table.firstBlock) {
            startBlock = table.firstBlock;
            offset = (short) (table.blocks[0].getOffset() - 1);
        }
        // An end past the stored blocks is clamped to the last block's highest stored offset.
        if (endBlock > lastBlockIndex) {
            endBlock = lastBlockIndex;
            endOffset = (short) table.blocks[lastBlockIndex - table.firstBlock]
                    .getMaxIndex();
        }
        // Searches forward for the first non-null block. A later block is entered before its first
        // stored offset. The start block itself is entered just before max(first stored offset,
        // startRem). If the end block holds nothing at or past startRem, offset is set to maxIndex
        // so that next finds nothing left to visit.
        if (offset == -1) {
            for (int b = startBlock; b <= endBlock; b++) {
                if (table.blocks[b - table.firstBlock] == null)
                    continue;
                if (b != startBlock) {
                    startBlock = (short) b;
                    offset = (short) (table.blocks[b - table.firstBlock]
                            .getOffset() - 1);
                    break;
                }
                if (table.blocks[b - table.firstBlock].getMaxIndex() >= startRem) {
                    startBlock = (short) b;
                    offset =
                            (short) (Math.max(table.blocks[b - table.firstBlock]
                                    .getOffset(), startRem) - 1);
                    break;
                } else if (b == endBlock) {
                    startBlock = (short) b;
                    offset =
                            (short) table.blocks[b - table.firstBlock]
                                    .getMaxIndex();
                    break;
                }
            }
        }
        // Searches backward for the last non-null block. A block before endBlock ends at its
        // maxIndex. endBlock itself ends at min(maxIndex, endRem), but only when its first stored
        // offset is at or before endRem.
        if (endOffset == -1) {
            for (int b = endBlock; b >= startBlock; b--) {
                if (table.blocks[b - table.firstBlock] == null)
                    continue;
                if (b != endBlock) {
                    endBlock = (short) b;
                    endOffset =
                            (short) table.blocks[b - table.firstBlock]
                                    .getMaxIndex();
                    break;
                } else if (table.blocks[b - table.firstBlock].getOffset() <= endRem) {
                    endBlock = (short) b;
                    endOffset =
                            (short) Math.min(table.blocks[b - table.firstBlock]
                                    .getMaxIndex(), endRem);
                    break;
                }
            }
        }
    }

    /**
     * Moves to the first non-null block from curBlock up to endBlock and resets offset to -1, so
     * the walk restarts at that block's first stored offset; returns false when there is none.
     */
    private boolean seekBlock(short curBlock) {
        if (curBlock <= table.getLastBlockIndex()) {
            for (; (curBlock <= endBlock); curBlock++) {
                if (table.blocks[curBlock - table.firstBlock] != null) {
                    startBlock = curBlock;
                    offset = -1;
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean next() {
        if (startBlock >= table.firstBlock) {
            CellRunTable b;
            for (;;) {
                // When the current block is null, the walk jumps to the next non-null block or
                // ends.
                if (((b = table.blocks[startBlock - table.firstBlock]) == null)) {
                    if (seekBlock((short) (startBlock + 1)) == false) {
                        return false;
                    } else
                        continue;
                }
                short endPos;
                // In the end block the walk stops at endOffset; in any other block it stops at
                // maxIndex, and a maxIndex of -1 means the block is empty and is skipped.
                if (startBlock == endBlock) {
                    if ((endPos = endOffset) == -1) {
                        return false;
                    }
                } else if ((endPos = (short) b.getMaxIndex()) == -1) {
                    if (seekBlock((short) (startBlock + 1)) == false) {
                        return false;
                    } else
                        continue;
                }
                // Once the stop offset is reached, the walk continues in the next block.
                if (offset == endPos) {
                    if (seekBlock((short) (startBlock + 1)) == false) {
                        return false;
                    } else
                        continue;
                } else if (offset < 0) {
                    offset = (short) b.getOffset();
                } else {
                    offset++;
                }

                // A null run means the block has no run at that offset, and the loop moves on. The
                // column test applies only when endColumn is not -1.
                if ((current = b.getRun(offset)) != null) {
                    if ((endColumn == -1 ||
                            current.overlaps(startColumn,
                                    endColumn)) &&
                            (current.isHiddenRun() == false || skipEmpty == false))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the row of the current cell.
     */
    public final int getPosition() {
        // Example: startBlock 2 with offset 5 gives row 261.
        return startBlock * 128 + offset;
    }
}
