package com.tf.cvchart.doc;

/**
 * Manages the data grid of the chart. The data are represented internally in
 * four cell holders.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class DataGrid {

    // the first index selects a cell holder and the next two indices
    // point to a row and a column of it
    public ChartValue cells[][][];

    /**
     * Indicates the direction of data series in the grid. The value 1 means that a
     * series goes down a column; any other value means that it goes along a row.
     */
    public byte orientation = 1;

    /** The index of the minimum row */
    public int minRow;
    /** The index of the minimum column */
    public int minCol;
    /** The index of the maximum row */
    public int maxRow;
    /** The index of the maximum column */
    public int maxCol;

    /**
     * Constructs a <code>DataGrid</code> object.
     */
    public DataGrid() {
        // Bounds 0..0 give one row and one column. No cell holder is allocated until a value is
        // set.
        this(0, 0, 0, 0);
    }

    /**
     * Constructs a <code>DataGrid</code> object. 
     * @param minRow     the index of the minimum row
     * @param minCol     the index of the minimum column
     * @param maxRow     the index of the maximum row
     * @param maxCol     the index of the maximum column
     */
    public DataGrid(int minRow, int minCol, int maxRow, int maxCol) {
        // The bounds are stored as given. All four holders start as null and are created lazily by
        // setNumber and setText.
        this.minRow = minRow;
        this.minCol = minCol;
        this.maxRow = maxRow;
        this.maxCol = maxCol;

        // initializes cells
        cells = new ChartValue[4][][];
    }

    /**
     * Returns the number of rows in the grid.
     * @return this grid's row size
     */
    private int rowCount() {
        // The bounds are inclusive, so minRow 0 and maxRow 4 give 5 rows.
        return maxRow - minRow + 1;
    }

    /**
     * Returns the <code>ChartValue</code> at the specified location in a specified cell holder. 
     * The location may or may not contain data.
     * @param type    the type of the cell holder
     * @param row     the index of the row
     * @param col     the index of the column
     * @return        the ChartValue as specified by parameters.
     */
    private ChartValue getCell(int type, int row, int col) {
        // bounds check
        if (cells[type] == null || row > cells[type].length - 1 || col > cells[type][row].length - 1) {
            // A missing holder, or a row or column past the allocated size, reads as an empty
            // cell. Negative indices are not checked here.
            return null;
        }
        return cells[type][row][col];
    }

    /**
     * Returns the number of columns in the grid.
     * @return this grid's column size
     */
    private int colCount() {
        return maxCol - minCol + 1;
    }

    /**
     * Expand cells of {@code DataGrid}.
     *
     * @param row the row index the grid must hold
     * @param col the column index the grid must hold
     */
    private void expand(int row, int col) {

        // Each bound becomes the index plus one and never shrinks. With minRow 0, maxRow 3 and row
        // 5, maxRow becomes 6 and the holders get 7 rows, one more than the index needs.
        maxRow = Math.max(row + 1, maxRow);
        maxCol = Math.max(col + 1, maxCol);

        int nRow = rowCount();
        int nColumn = colCount();

        // Only allocated holders are resized. A null holder stays null and is later created at the
        // full current size.
        for (int i = 0; i < 4; i++) {
            ChartValue[][] tempCells = cells[i];

            if (tempCells == null) {
                continue;
            }

            // Rows past the old row count come out as empty rows of the new width, so no holder
            // row is null after this.
            ChartValue[][] ary = new ChartValue[nRow][nColumn];
            for (int j = 0; j < tempCells.length; j++) {
                ChartValue[] tempCellRow = tempCells[j];
                if (tempCellRow == null) {
                    continue;
                }

                ChartValue[] data = new ChartValue[nColumn];
                // Cell objects are carried over by reference, not cloned. The old row is never
                // wider than the new one because the bounds only grow.
                System.arraycopy(tempCellRow, 0, data, 0, tempCellRow.length);

                ary[j] = data;
            }

            // The holder array is replaced, so an array reference taken before expand does not see
            // later writes.
            cells[i] = ary;
        }
    }

    /**
     * Fills the location in this <code>DataGrid</code> with the given set of parameters.
     * @param type    the type of the cell
     * @param row     the row index of the location
     * @param col     the column index of the location
     * @param value   the numeric value
     * @param formatRef the cell format reference
     * @see #getNumbers(int, int)
     */
    public final void setNumber(int type, int row, int col, double value, short formatRef) {

        // expand the cell data holder in case of necessity
        if (row >= maxRow || col >= maxCol) {
            // expand raises maxRow and maxCol to the index plus one, so the holders then reach
            // this row and column.
            expand(row, col);
        }

        // A holder is first allocated here, sized from the current bounds.
        if (cells[type] == null) {
            cells[type] = new ChartValue[rowCount()][colCount()];
        }
        // An existing cell is updated in place, so any other reference to the same object sees the
        // new value.
        ChartValue cell = cells[type][row][col];
        if (cell == null) {
            cells[type][row][col] = new ChartValue(value, formatRef);
        } else {
            cell.setNumber(value);
            // The format reference is kept in the cell's type field.
            cell.type = formatRef;
        }
    }

    /**
     * Fills the location in this <code>DataGrid</code> with the given set of parameters.
     * @param type   the type of the data series
     * @param row    the row index of the location
     * @param col    the column index of the location
     * @param value  the String value
     * @param formatRef the cell format reference
     * @see #getTexts(int)
     */
    public final void setText(int type, int row, int col, String value, short formatRef) {

        // expand the cell data holder in case of necessity
        if (row > maxRow || col > maxCol) {
            // Only an index beyond maxRow or maxCol triggers expand here.
            expand(row, col);
        }

        if (cells[type] == null) {
            cells[type] = new ChartValue[rowCount()][colCount()];
        }
        ChartValue cell = cells[type][row][col];
        if (cell == null) {
            cells[type][row][col] = new ChartValue(value, formatRef);
        } else {
            cell.value = value;
            cell.type = formatRef;
        }
    }

    /**
     * Returns an array of <code>Double</code> representing a selected row or column
     * of a specified data series.
     * @param type  the type of the data series
     * @param index the row or column index depending on the data series direction
     * @return  the array of <code>Double</code> representing a selected row or column
     * of a specified data series.
     * @see #setNumber(int, int, int, double, short)
     */
    public Double[] getNumbers(int type, int index) {
        // Orientation 1 reads index as a column and walks down its rows. Any other value reads
        // index as a row and walks across its columns.
        if (orientation == 1) {

            // A missing holder gives null rather than an empty array.
            if (cells[type] == null || cells[type][0].length < index) {
                return null;
            }

            // Gets the length of values.
            int lastRow = -1;
            // Only the last filled row sets the length. Trailing empty rows are dropped, while
            // gaps before it stay null: cells at rows 0 and 2 give a length of 3 with element 1
            // null.
            for (int row = minRow; row <= maxRow; row++) {
                if (getCell(type, row, index) != null) {
                    lastRow = row;
                }
            }

            // Returns double array.
            Double values[] = new Double[lastRow - minRow + 1];
            for (int row = minRow; row <= lastRow; row++) {
                ChartValue cell = getCell(type, row, index);
                if (cell != null) {
                    // Each value is stored at its absolute row index.
                    values[row] = new Double(cell
                            .getNumber());
                }
            }

            return values;

        } else {

            if (cells[type] == null || cells[type].length - 1 < index) {
                return null;
            }

            // Gets the length of values.
            int lastColumn = -1;
            // Trailing empty columns are dropped the same way.
            for (int column = minCol; column <= maxCol; column++) {
                if (getCell(type, index, column) != null) {
                    lastColumn = column;
                }
            }

            // Returns double array.
            Double values[] = new Double[lastColumn - minCol + 1];
            // Columns after lastColumn hold no cell, so running on to maxCol writes nothing past
            // the array.
            for (int column = minCol; column <= maxCol; column++) {
                ChartValue cell = getCell(type, index, column);

                if (cell != null) {
                    values[column] = new Double(cell.getNumber());
                }
            }

            return values;

        }
    }

    /**
     * Returns a <code>String</code> array representing a selected row or column
     * of the data series in the data grid of this <code>DataGrid</code>.
     * The texts are kept in cell holder 2.
     * @param index the row or column index depending on the data series direction
     * @return the <code>String</code> array
     * @see #setText(int, int, int, String, short)
     */
    public final String[] getTexts(int index) {

        // exception check for no series labels in the data grid
        if (cells[2] == null || (orientation != 1 && cells[2].length - 1 < index)) {
            return null;
        }
        // Texts always come from holder 2. The orientation picks column or row as in getNumbers.
        if (orientation == 1) {

            if (cells[2] == null || cells[2][0].length < index) {
                return null;
            }

            // Gets the length of values.
            int lastRow = -1;
            for (int row = minRow; row <= maxRow; row++) {
                if (getCell(2, row, index) != null) {
                    lastRow = row;
                }
            }

            // Returns String array.
            String values[] = new String[lastRow - minRow + 1];
            for (int row = minRow; row <= lastRow; row++) {
                ChartValue cell = getCell(2, row, index);
                if (cell != null) {
                    values[row] = cell
                            .getText();
                } else {
                    // Unlike getNumbers, a gap inside the range becomes an empty string, not null.
                    values[row] = "";
                }
            }

            return values;

        } else {

            if (cells[2] == null || cells[2].length - 1 < index) {
                return null;
            }

            // Gets the length of values.
            int lastColumn = -1;
            for (int column = minCol; column <= maxCol; column++) {
                if (getCell(2, index, column) != null) {
                    lastColumn = column;
                }
            }

            // Returns String array.
            String values[] = new String[lastColumn - minCol + 1];
            for (int column = minCol; column <= lastColumn; column++) {

                ChartValue cell = getCell(2, index, column);

                if (cell != null) {
                    values[column] = cell
                            .getText();
                } else {
                    values[column] = "";
                }
            }
            return values;

        }
    }

    @Override
    public final Object clone() {
        // The copy keeps the same bounds, so holders sized from this grid's counts fit it.
        DataGrid grid = new DataGrid(minRow, minCol, maxRow, maxCol);

        for (int k = 0; k < cells.length; k++) {
            for (int i = 0; cells[k] != null && i < cells[k].length; ++i) {
                for (int j = 0; j < cells[k][i].length; ++j) {
                    if (cells[k][i][j] != null) {
                        // A holder is allocated in the copy only once it has a cell, so a holder
                        // with no cells stays null there.
                        if (grid.cells[k] == null) {
                            grid.cells[k] = new ChartValue[rowCount()][colCount()];
                        }
                        // Each cell is cloned, so edits to the copy do not reach this grid.
                        grid.cells[k][i][j] = (ChartValue) cells[k][i][j].clone();
                    }
                }
            }
        }
        // Orientation is copied last. Without this line the copy would keep the constructor's
        // default of 1.
        grid.orientation = this.orientation;

        return grid;
    }

}
