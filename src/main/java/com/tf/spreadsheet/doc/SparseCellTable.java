/*
 * Holds row CellRuns sparsely in an array of CellRunTable blocks of 128 rows each. blocks[i] is
 * block firstBlock + i, and a null entry is an empty block. setCell grows the array through
 * expandBlocks as needed, and trimBlocks drops trailing null entries. The iterator factories give
 * the table to BlockCellIterator and CellRangeIterator, which read firstBlock and blocks directly.
 * Most row accessors are aliases of getCell, getMinRow or getMaxRow2.
 */
package com.tf.spreadsheet.doc;


/**
 * Rows are stored in blocks of 128 rows each.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SparseCellTable {
  /**
   * Block index held by blocks[0]; it has meaning only while blocks is non-null.
   */
  protected short firstBlock;

  protected CellRunTable[] blocks;

  /**
   * Re-points an existing iterator at a new range instead of allocating one; the columns are
   * narrowed to short.
   */
  public static CellRangeIterator resetIterator(CellRangeIterator iter, byte filledOnly,
      int maxRow, int maxCol, int minRow, int minCol) {
    iter.setRange(filledOnly, maxRow, (short) maxCol, minRow, (short) minCol);
    return iter;
  }

  /**
   * @return the cell object at (row, col) position, or the shared empty cell.
   */
  public final CellValueAccessor getCellAt(int row, int col) {
    // A row with no run yields the shared CellRun.EMPTY_CELL rather than null.
    final CellRun c = getCell(row);
    return (c == null) ? CellRun.EMPTY_CELL : c.getCell(col);
  }

  public final BlockCellIterator createColumnIterator(int maxRow, int minRow) {
    return new BlockCellIterator(this, maxRow, minRow);
  }

  protected CellRunTable createFilledBlock() {
    return new CellRunTable(true);
  }

  protected CellRunTable createEmptyBlock() {
    return new CellRunTable();
  }

  public final CellRangeIterator createCellIterator(
    byte filledOnly, int maxRow, int maxCol, int minRow, int minCol) {
    return new CellRangeIterator(this, filledOnly, maxRow, (short) maxCol, minRow, (short) minCol);
  }

  /**
   * The notUsed argument is ignored.
   */
  public final BlockCellIterator createRowIterator(
    int maxCol, int notUsed, int row, int minCol) {
    return new BlockCellIterator(this, maxCol, (short) 0, row, (short) minCol);
  }

  /**
   * A null value only clears a run in a block that already exists and never allocates. A non-null
   * value grows the array and creates the block if needed. Example: row 300 lands in block 2 at
   * offset 44.
   */
  public final void setCell(int row, CellRun value) {
    short blockIndex = (short) (row / 128);
    int offset = blockIndex * 128;

    if (value == null) {
      if (blocks == null || (blockIndex < firstBlock) ||
        (blockIndex > getLastBlockIndex()) ||
        blocks[blockIndex - firstBlock] == null)
        return;
    } else {
      short lastBlockIndex = getLastBlockIndex();
      if (blocks == null || (blockIndex < firstBlock) ||
        (blockIndex > lastBlockIndex))
        expandBlocks(blockIndex);
      if (blocks[blockIndex - firstBlock] == null)
        blocks[blockIndex - firstBlock] = createEmptyBlock();
    }
    blocks[blockIndex - firstBlock].putRun(row - offset, value);
  }

  public final short getLastBlockIndex() {
    // Returns -1 when no blocks exist.
    return (blocks == null) ? (short) -1 : (short) (firstBlock + blocks.length - 1);
  }

  public final int getMinRow() {
    // Asks the first array entry for its lowest row, passing that block's base row; returns 0 when
    // there are no blocks.
    return (blocks != null) ?
           blocks[0].getMinIndexOf(firstBlock * 128) :
           0;
  }

  public final int getMaxRow2() {
    // Asks the last array entry for its highest row, passing its base row; returns -1 when there
    // are no blocks.
    return (blocks != null) ?
           blocks[blocks.length - 1].getMaxIndexOf((firstBlock + blocks.length - 1) *
          128) :
           -1;
  }

  /**
   * Only trailing null entries are dropped, and leading ones stay. Example: [A, null, null]
   * shrinks to [A]; if every entry is null, blocks becomes null.
   */
  public final void trimBlocks() {
    if ((blocks != null) && (blocks[blocks.length - 1] == null)) {
      int newSize = blocks.length - 2;
      for (; (newSize >= 0) &&
           (blocks[newSize] == null); newSize--)
        ;
      if (newSize >= 0) {
        newSize++;
        CellRunTable[] tb = new CellRunTable[newSize];
        System.arraycopy(blocks, 0, tb, 0, tb.length);
        blocks = tb;
      } else
        blocks = null;
    }
  }

  /**
   * The array grows downward by shifting old entries up, or grows upward by appending. Example:
   * firstBlock 3 with length 2, given block 1, becomes length 4 with the old entries at indexes 2
   * and 3.
   */
  protected final void expandBlocks(short newBlockIndex) {
    if (blocks == null) {
      blocks = new CellRunTable[1];
      firstBlock = newBlockIndex;
    } else if (newBlockIndex < firstBlock) {
      CellRunTable[] tb = new CellRunTable[getLastBlockIndex() -
        newBlockIndex + 1];
      System.arraycopy(blocks, 0, tb, firstBlock - newBlockIndex,
        blocks.length);
      blocks = tb;
      firstBlock = newBlockIndex;
    } else if (newBlockIndex > getLastBlockIndex()) {
      CellRunTable[] tb = new CellRunTable[newBlockIndex -
        firstBlock + 1];
      System.arraycopy(blocks, 0, tb, 0, blocks.length);
      blocks = tb;
    }
  }

  public CellRunTable getBlock(int blockIndex) {
    // Returns null for an index outside the stored blocks, as it does for an empty block.
    return (blockIndex >= firstBlock && blockIndex <= getLastBlockIndex()) ?
           blocks[blockIndex - firstBlock] :
           null;
  }

  public CellRun getCell(int row) {
    final short blockIndex = (short) (row / 128);
    // Splits the row into a block index and an offset within that block, and returns null when
    // that block is absent.
    return (blockIndex >= firstBlock && blockIndex <= getLastBlockIndex() && blocks[blockIndex -
      firstBlock] != null) ?
           blocks[blockIndex - firstBlock].getRun(row - (blockIndex * 128)) :
           null;
  }

  /** Same as expandBlocks. */
  protected final void _expandBlocks(short newBlockIndex) {
    expandBlocks(newBlockIndex);
  }

  /** The first row that holds data. */
  public final int getStartRow() {
    return getMinRow();
  }

  /** The last row that holds data, -1 when none does. */
  public final int getEndRow() {
    return getMaxRow2();
  }

  /** Same as getEndRow. */
  public int getLastRowIndex() {
    return getMaxRow2();
  }

  /** Same as getEndRow. */
  public final int getLastUsedRow() {
    return getMaxRow2();
  }

  /** Same as getStartRow. */
  public final int getFirstRow() {
    return getMinRow();
  }

  /** Same as getEndRow. */
  public final int getLastRow() {
    return getMaxRow2();
  }

  /** The row at the index, or null; same as getCell. */
  public final CellRun getRun(int row) {
    return getCell(row);
  }

  /** Same as getRun. */
  public final CellRun getRow(int row) {
    return getCell(row);
  }
}
