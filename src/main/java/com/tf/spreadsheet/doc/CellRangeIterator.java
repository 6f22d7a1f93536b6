/*
 * Visits the cells of a SparseCellTable inside a rectangle of rows and columns. A row walk over
 * 128-row blocks is paired with a CellIterator that walks the columns of each row's CellRun. Bit 1
 * of flags picks the mode. When it is set, advanceSparse steps through every row number in the
 * range and may hand a null run to the CellIterator. When it is clear, next skips null blocks and
 * rows with no run. setRange must run before next, and a startBlock of -1 means there is nothing
 * to visit.
 */
package com.tf.spreadsheet.doc;

/**
 * An Iterator for cells inside a SparseCellTable.
 * Returns the cells from top-down/left-right order inside a
 * specified range inside a SparseCellTable.
 *
 * @see SparseCellTable
 */
public final class CellRangeIterator {
  /**
   * When true, rows whose run isHiddenRun are skipped in both modes.
   */
  public boolean skipEmpty;

  private short startBlock;

  private int endRow;

  private short endBlock;

  private short endOffset;

  /**
   * Offset within startBlock of the current row; below 0, next starts at the block's first stored
   * offset.
   */
  private short offset;

  private short startColumn;

  private short endColumn;

  /**
   * Column iterator for the current row. It is re-pointed with init rather than rebuilt, and its
   * position field is the current column.
   */
  public CellIterator current;

  /**
   * Passed on to CellIterator; bit 1 selects the mode that steps through every row.
   */
  private byte flags;

  final SparseCellTable table;

  /**
   * Fields are set before setRange because setRange can return early, leaving startBlock at -1.
   */
  protected CellRangeIterator(SparseCellTable table, byte filledOnly, int endRow, short endColumn,
      int startRow, short startColumn) {
    this.table = table;
    startBlock = -1;
    offset = -1;
    current = null;
    setRange(filledOnly, endRow, endColumn, startRow, startColumn);
  }

  /**
   * Moves to the first non-null block from curBlock up to endBlock and resets offset to -1;
   * returns false when none exists.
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

  /**
   * Steps to the next row only when current is null or has no columns left. Past the block's last
   * offset (127, or endOffset in the end block), it moves on to offset 0 of the next block.
   * Example: rows 126 to 130 visit offsets 126 and 127 of block 0, then offsets 0 to 2 of block 1.
   */
  private boolean advanceSparse() {
    while ((current == null) || current.advance() == false) {
      offset++;
      short endPos = (startBlock < endBlock) ? (short) 127 : endOffset;
      if (offset > endPos) {
        offset = 0;
        startBlock++;
        if (startBlock > endBlock) {
          return false;
        }
      }
      CellRun run = null;

      short lastBlockIndex = table.getLastBlockIndex();
      // Outside the stored blocks, or outside a block's stored offsets, run stays null and is
      // still passed to the CellIterator.
      if (lastBlockIndex >= 0 && startBlock >= table.firstBlock && startBlock <= lastBlockIndex) {
        CellRunTable t = table.blocks[startBlock - table.firstBlock];
        if (t != null && offset >= t.getOffset() && offset <= t.getMaxIndex()) {
          run = t.getRun(offset);
          if (skipEmpty && run != null && run.isHiddenRun() == true)
            continue;
        }
      }
      if (current == null)
        current = new CellIterator(run, flags, startColumn, endColumn);
      else
        current.init(run, flags, startColumn, endColumn);
      return current.advance();
    }
    return true;
  }

  /**
   * A negative start row or column makes the iterator empty; rows and columns given in reverse
   * order are swapped.
   */
  protected final void setRange(byte filledOnly, int endRow, short endColumn, int startRow,
      short startColumn) {
    if (startRow < 0 || startColumn < 0) {
      startBlock = -1;
      return;
    } else if (endRow <= startRow) { // swapping
      int t = startRow;
      startRow = endRow;
      endRow = t;
    }
    if (endColumn <= startColumn) { // swapping
      short t = startColumn;
      startColumn = endColumn;
      endColumn = t;
    }
    // explicit iterations - we have to start
    // before first value to setup the first CellIterator
    flags = filledOnly;
    this.startColumn = startColumn;
    this.endColumn = endColumn;
    this.endRow = endRow;
    startBlock = (short) (startRow / 128);
    endBlock = (short) (endRow / 128);
    // In the mode that steps through every row, offsets come straight from the row numbers, one
    // before startRow, with no fitting to the stored blocks.
    if ((filledOnly & 1) == 1) {
      offset = (short) (startRow - startBlock * 128 - 1);
      endOffset = (short) (endRow - endBlock * 128);
    } else {
      // find first filled value
      offset = -2;
      endOffset = -1;
      short lastBlockIndex = table.getLastBlockIndex();
      if (lastBlockIndex == -1) {
        startBlock = -1;
        return;
      } else if (table.blocks == null || endBlock < table.firstBlock ||
        startBlock > lastBlockIndex) {
        startBlock = -1;
        return;
      } else {
        int endRem = endRow - endBlock * 128;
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
        if (endBlock > lastBlockIndex) {
          endBlock = lastBlockIndex;
          endOffset = (short) table.blocks[lastBlockIndex - table.firstBlock].getMaxIndex();
        }
        // A start before the stored blocks begins at the first block, just before its first stored
        // offset.
        if (startBlock < table.firstBlock) {
          startBlock = table.firstBlock;
          offset = (short) (table.blocks[0].getOffset() - 1);
        } else {
          if (offset == -2) {
            // Searches forward for the first non-null block that holds a row at or past startRem.
            // If none is found, offset stays -2 and the range is empty.
            for (int b = startBlock; b <= endBlock; b++) {
              if (table.blocks[b - table.firstBlock] == null)
                continue;
              if (b != startBlock) {
                startBlock = (short)  b;
                offset = (short) (table.blocks[b - table.firstBlock].getOffset() - 1);
                break;
              }
              if (table.blocks[b - table.firstBlock].getMaxIndex() >= startRem) {
                startBlock = (short)  b;
                offset = (short) (Math.max(table.blocks[b - table.firstBlock].getOffset(), startRem) - 1);
                break;
              }
            }
          }
          if (offset == -2) {
            startBlock = -1;
            return;
          }
        }
        // Searches backward for the last row to visit, clamping the end block's offset to endRem.
        if (endOffset == -1) {
          for (int b = endBlock; b >= startBlock; b--) {
            if (table.blocks[b - table.firstBlock] == null)
              continue;
            if (b != endBlock) {
              endBlock = (short)  b;
              endOffset = (short) table.blocks[b - table.firstBlock].getMaxIndex();
              break;
            } else if (table.blocks[b - table.firstBlock].getOffset() <= endRem) {
              endBlock = (short)  b;
              endOffset =
                (short) Math.min(table.blocks[b - table.firstBlock].getMaxIndex(), endRem);
              break;
            }
          }
        }
      }
    }
  }

  /**
   * Advances the Iterator to the next cell object inside the specified range.
   * Returns false if there are no more cells left.
   */
  public final boolean next() {
    // If the current row still has columns in the window, they are returned before the walk moves
    // to another row.
    if ((flags & 1) == 1) {
      return advanceSparse();
    } else if (current != null && current.advance() == true)
      return true;
    if (startBlock >= table.firstBlock) {
      CellRunTable b;
      for (;;) {
        if (((b = table.blocks[startBlock - table.firstBlock]) == null)) {
          if (seekBlock((short) (startBlock + 1)) == false) {
            return false;
          } else
            continue;
        }
        short endPos;
        // In the end block the walk stops at endOffset; in other blocks it stops at maxIndex, and
        // -1 marks an empty block.
        if (startBlock == endBlock) {
          if ((endPos = endOffset) == -1) {
            return false;
          }
        } else if ((endPos = (short) b.getMaxIndex()) == -1) {
          if (seekBlock((short) (startBlock + 1)) == false) {
            return false;
          }
          continue;
        }

        if (offset == endPos) {
          if (seekBlock((short) (startBlock + 1)) == false) {
            return false;
          }
          continue;
        } else if (offset < 0) {
          offset = (short) b.getOffset();
        } else {
          offset++;
        }

        CellRun r;

        // current is re-pointed at each row's run, and the walk returns as soon as that row yields
        // a column in the window; otherwise it moves to the next row.
        if ((r = b.getRun(offset)) != null) {
          if (skipEmpty && r.isHiddenRun() == true)
            continue;
          if (current != null) {
            current.init(r, flags, startColumn, endColumn);
          } else
            current = new CellIterator(r, flags, startColumn, endColumn);
          if (current.advance() == true)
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
    // Example: startBlock 1 with offset 3 gives row 131.
    return startBlock * 128 + offset;
  }

  /**
   * Reads current.position, so it needs a prior next call that returned true.
   */
  public final short getCurrentColumn() {
    return (short) current.position;
  }
}
