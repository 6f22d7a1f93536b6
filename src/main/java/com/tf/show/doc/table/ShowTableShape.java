/*
 * Represents a table shape, built on the auto-shape base class, as rows of cells, a grid of column
 * widths and a set of table properties. Fill reads and writes go cell by cell: only selected cells
 * count when the selection model reports a selection, and every cell counts otherwise. Reading a
 * fill prefers the table style's fill for the first counted cell and falls back to a fill context
 * shared by all counted cells. Copying yields either the whole table or a new table sized to the
 * selected rectangle. Changes are announced by dispatching events with the four keys through the
 * inherited change support.
 */
package com.tf.show.doc.table;

import com.tf.drawing.Bounds;
import com.tf.drawing.ClientTextbox;
import com.tf.drawing.DrawingModelEvent;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.TextFormat;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.style.TableStyleHandler;
import com.tf.show.doc.table.style.template.DefaultTableStyle;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;

/**
 * This class represent table in powerpoint document
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ShowTableShape extends ShowAutoShape implements Cloneable {
    /**
     * fire event constant BOUNDSCHANGE, CELLCHANGE, TEXTCHANGE, SELECTCHANGE
     */
    public static final IShape.Key BOUNDSCHANGE = new IShape.Key(1L, 0);
    /**
     * The four keys carry the distinct single-bit values 1, 2, 4 and 8.
     */
    public static final IShape.Key CELLCHANGE = new IShape.Key(2L, 0);
    public static final IShape.Key TEXTCHANGE = new IShape.Key(4L, 0);
    public static final IShape.Key SELECTCHANGE = new IShape.Key(8L, 0);

    /**
     * Element names of the table's child elements
     */
    @ElementInfo("com.tf.show.doc.table.CTTableGrid")
    private static final String TableGrid = "tblGrid";
    @ElementInfo("com.tf.show.doc.table.CTTableProperties")
    private static final String TableProperties = "tblPr";
    @ElementInfo("com.tf.show.doc.table.CTTableRow")
    private static final String TableRow = "tr";
    
    /**
     * Holds the column widths. The field is public and is assigned directly by ShowTableFactory
     * and copyTable instead of through a setter.
     */
    public TableGrid tableGrid;
    
    private TableProperties tableProperties;
    /**
     * Created once and never reassigned; setTableRowList passes new rows to this same list object
     * through setElement.
     */
    private TableElementList tableRowList = new TableElementList();
    /**
     * Stays null until setRowHeightList is called; hasViewValue compares its length with the row
     * count.
     */
    private Integer[] rowHeightList = null;

    /**
     * Only the gradient from the style context is carried over, and every other FillFormat setting
     * keeps its default.
     */
    private FillFormat convertStyleContextToFillFormat(ShowTableShape table,
            TableStyleContext tscd) {
        FillFormat tableDefaultFillFormat = new FillFormat();
        tableDefaultFillFormat.setGradient(tscd.getGradientProperty(table));
        return tableDefaultFillFormat;
    }

    /**
     * get table style context
     */
    private TableStyleContext getTableStyleContext(ShowTableShape table, int rowIndex, int colIndex) {
        // Chooses the style element for the cell at rowIndex, colIndex from the table property
        // flags. It falls back to the whole-table style when no flag applies.
        TableStyleContext style = null;

        TableProperties tableProperties = table.getTableProperties();
        DefaultTableStyle tblStyle = TableStyleHandler.getTableStyle(table);

        // Column rules are checked first, so the row rules below overwrite them. For example, a
        // cell in both the first row and the first column gets First_Row when both flags are set.
        if (tableProperties.isFirstColumn() && isFirstCol(colIndex)) {
            // First column
            style = getTableStyleContext(tblStyle, TableStyleElement.First_Colume);
        } else if (tableProperties.isLastColumn() && isLastCol(table, colIndex)) {
            // Last column
            style = getTableStyleContext(tblStyle, TableStyleElement.Last_Colume);
        }

        if (tableProperties.isFirstRow() && isFirstRow(rowIndex)) {
            // First row
            style = getTableStyleContext(tblStyle, TableStyleElement.First_Row);
        } else if (tableProperties.isLastRow() && isLastRow(table, rowIndex)) {
            // Last row
            style = getTableStyleContext(tblStyle, TableStyleElement.Last_Row);
        }

        // Bands are considered only when no first or last row or column style matched.
        if (null == style) {
            if (tableProperties.isBandedRows()) {
                // Banded Rows
                int row = rowIndex;
                // Without a header row the index is shifted by one so the first data row is odd:
                // index 0 becomes 1 and takes Band_1_Horizontal. With a header row, index 1 is the
                // first data row and is already odd.
                if (!tableProperties.isFirstRow().booleanValue()) {
                    row++;
                }

                if (row % 2 == 0) {
                    style = getTableStyleContext(tblStyle, TableStyleElement.Band_2_Horizontal);
                } else {
                    style = getTableStyleContext(tblStyle, TableStyleElement.Band_1_Horizontal);
                }

            } else if (tableProperties.isBandedColumns()) {
                // Banded Columns
                int col = colIndex;
                // This branch runs only when banded rows are off. The index stays as is when the
                // first-column flag is set and is shifted by one otherwise, so the first data
                // column is odd and takes Band_1_Vertical.
                if (tableProperties.isFirstColumn().booleanValue()) {
                    col = colIndex;
                } else {
                    col++;
                }

                if (col % 2 == 0) {
                    style = getTableStyleContext(tblStyle, TableStyleElement.Band_2_Vertical);
                } else {
                    style = getTableStyleContext(tblStyle, TableStyleElement.Band_1_Vertical);
                }
            }

            // With both band kinds on, the row band chosen above is replaced by Band_1_Vertical in
            // odd adjusted columns. Without a first column, colIndex 0 becomes 1 and takes the
            // vertical band, while colIndex 1 becomes 2 and keeps its row band.
            if (tableProperties.isBandedRows() && tableProperties.isBandedColumns()) {
                // Fix cell color
                int col = colIndex;
                if (tableProperties.isFirstColumn().booleanValue()) {
                    col = colIndex;
                } else {
                    col++;
                }

                if (col % 2 == 1) {
                    style = getTableStyleContext(tblStyle, TableStyleElement.Band_1_Vertical);
                }
            }
        }

        // Whole_Table is the fallback, and it also applies if a lookup above returned null.
        if (null == style) {
            style = getTableStyleContext(tblStyle, TableStyleElement.Whole_Table);
        }

        return style;
    }

    /**
     * get table style context
     */
    private TableStyleContext getTableStyleContext(DefaultTableStyle tblStyle, TableStyleElement style) {
        return tblStyle.getTableStyleContext(style);
    }

    /**
     * Return is first column?
     */
    private boolean isFirstCol(int col) {
        return col == 0 ? true : false;
    }

    /**
     * Return is first row?
     */
    private boolean isFirstRow(int row) {
        return row == 0 ? true : false;
    }

    /**
     * Return is last column?
     */
    private boolean isLastCol(ShowTableShape table, int col) {
        // The last column is judged from getColumnSize, which counts the cells of the first row.
        return table.getColumnSize() - 1 == col ? true : false;
    }

    /**
     * Return is last row?
     */
    private boolean isLastRow(ShowTableShape table, int row) {
        return table.getRowSize() - 1 == row ? true : false;
    }

    /**
     * {@inheritDoc} <br>
     * Copy a whole table.
     */
    @Override
    public IShape copy() {
        // Always copies the whole table, whatever is selected.
        return copyTable(true);
    }

    /**
     * Copy a table.
     * 
     * @param isWholeTable corresponds to {@link ShowTableShape#copy()} if this is <tt>true</tt>
     * @return a copied table
     */
    public ShowTableShape copyTable(boolean isWholeTable) {
        // The base-class copy is taken first, and its properties, grid and rows are then replaced.
        ShowTableShape copiedTable = (ShowTableShape) super.copy();
        // Clone table properties and grid
        TableSelectionModel selectionModel = TableSelectionModel.createSelectionModel(this);
        // A partial copy happens only when isWholeTable is false and the selection model reports a
        // selection; otherwise the whole table is copied.
        if (isWholeTable || !selectionModel.hasSelection()) {
            // whole table
            copiedTable.setTableProperties(this.getTableProperties().copyTableProperties());
            copiedTable.tableGrid = this.tableGrid.copyTableGrid();
            copiedTable.setTableRowList(this.getTableRowList().copyList());

            // set textbody's document's owner to new shape.
            Iterator it = copiedTable.getTableRowList().iterator();

            // Each copied cell's document is pointed at the new table, so text in the copy refers
            // to the copy and not to this table. Cells without a text body or document are
            // skipped.
            while (it.hasNext()) {
                TableRow row = (TableRow) it.next();

                for (TableCell cell : (Iterable<TableCell>) row.getTableCellList()) {
                    TextBody textBody = cell.getTextBody();
                    if (textBody != null && textBody.doc != null) {
                        textBody.doc.setShape(copiedTable);
                    }
                }
            }
        } else {
            // partial table
            copiedTable.setTableProperties(this.getTableProperties().copyTableProperties());

            // cloned table grid widths
            Long tableWidth = Long.valueOf(0);
            // The widths and heights of the selected rectangle are summed to size the new table's
            // bounds.
            Long tableHeight = Long.valueOf(0);

            // clone copied cell grid
            TableGrid clonedTableGrid = new TableGrid(this.tableGrid.getName());
            TableElementList tableGridColList = this.tableGrid.getGridColumnList();

            // Grid columns from getCol() up to, but not including, getCol() + getWidth() are
            // cloned. For example, a selection at column 1 of width 2 over widths 200, 300 and 400
            // gives a tableWidth of 700.
            for (int gridColIdx = selectionModel.getCol(); gridColIdx < selectionModel.getCol()
                    + selectionModel.getWidth(); gridColIdx++) {
                TableGridColumn gridCol = (TableGridColumn) tableGridColList.get(gridColIdx);
                tableWidth += gridCol.getWidth().getValue();

                TableGridColumn clonedGridCol = gridCol.copyTableGridColumn();
                clonedTableGrid.addGridColumn(clonedGridCol);
            }

            copiedTable.tableGrid = clonedTableGrid;

            // clone selected tablerow and tablecell
            TableElementList clonedTableRowList = new TableElementList();
            TableElementList tableRowList = this.getTableRowList();

            // The same column range is taken from each of getHeight() rows starting at getRow(),
            // and each cloned row gets a copy of its row height.
            for (int rowIdx = selectionModel.getRow(); rowIdx < selectionModel.getRow()
                    + selectionModel.getHeight(); rowIdx++) {
                TableRow copiedTableRow = (TableRow) tableRowList.get(rowIdx);
                tableHeight += copiedTableRow.getRowHeight().getValue();

                TableRow clonedTableRow = new TableRow(copiedTableRow.getName());
                clonedTableRow.setRowHeight(copiedTableRow.getRowHeight().copy());

                // cloned table cell list
                TableElementList clonedTableCellList = new TableElementList();

                TableElementList tableCellList = copiedTableRow.getTableCellList();
                for (int cellIdx = selectionModel.getCol(); cellIdx < selectionModel.getCol()
                        + selectionModel.getWidth(); cellIdx++) {
                    TableCell selectedTableCell = (TableCell) tableCellList.get(cellIdx);
                    TableCell clonedTableCell = selectedTableCell.copyCell(true);
                    clonedTableCellList.add(clonedTableCell);
                }
                clonedTableRow.setTableCellList(clonedTableCellList);

                clonedTableRowList.add(clonedTableRow);
            }
            copiedTable.setTableRowList(clonedTableRowList);

            // set new table bounds
            RectangularBounds bounds = (RectangularBounds) this.getBounds();
            // The partial copy keeps this table's x and y and takes the summed width and height as
            // its size.
            Rectangle b = new Rectangle(bounds.getX(), bounds.getY(), tableWidth.intValue(),
                    tableHeight.intValue());
            copiedTable.setBounds(null);
            copiedTable.setBounds(new RectangularBounds(b));
        }

        return copiedTable;
    }

    /**
     * DrawingChangeEvent Method
     */
    @Override
    public void fireModelChange(DrawingModelEvent event) {
        super.fireModelChange(event);
    }

    public void fireTableBoundsChangeEvent() {
        // The bounds, cell and select change events carry no data; only the text change event
        // passes the selected cell's point.
        changeSupport.dispatch(new DrawingModelEvent(this, BOUNDSCHANGE, null));
    }

    public void fireTableCellChangeEvent() {
        changeSupport.dispatch(new DrawingModelEvent(this, CELLCHANGE, null));
    }

    public void fireTableSelectChangeEvent() {
        changeSupport.dispatch(new DrawingModelEvent(this, SELECTCHANGE, null));
    }

    public void fireTableTextChangeEvent(Point selectedCell) {
        changeSupport.dispatch(new DrawingModelEvent(this, TEXTCHANGE, selectedCell));
    }

    /**
     * Getter
     */
    @Override
    public ClientTextbox getClientTextbox() {
        return super.getClientTextbox();
    }

    public Integer getColumnSize() {
        Integer ret = 0;
        // Returns the first row's cell count, or 0 for a table without rows.
        if (getRowSize() > 0) {
            ret = ((TableRow) getTableRowList().get(0)).size();
        }
        return ret;
    }

    @Override
    public FillFormat getFillFormat() {
        // The selection model decides which cells count: only selected cells when there is a
        // selection, and every cell otherwise.
        TableSelectionModel selectionModel = TableSelectionModel.createSelectionModel(this);
        TableFillContext ctx = null;
        int ctxSelectCol = -1;
        int ctxSelectRow = -1;
        boolean hasSameTableFillContext = true;

        /*
         * find the fill context shared by all (selected) cells
         */
        int tablecurPos = -1;
        // First pass: the first counted cell's fill context and its row and column are recorded.
        // The loop stops at the first counted cell whose context differs, which leaves ctx null
        // but keeps the recorded position.
        for (TableRow row : (Iterable<TableRow>) getTableRowList()) {
            TableElementList cellList = row.getTableCellList();
            int cellcurPos = -1;
            tablecurPos++;
            for (TableCell cell : (Iterable<TableCell>) cellList) {
                cellcurPos++;
                if (selectionModel.hasSelection() && !cell.isSelected()) {
                    continue;
                }

                TableFillContext cellfillContext = cell.getTableCellProperties().getFillContext();
                if (null == ctx) {
                    ctx = cellfillContext;
                    ctxSelectCol = cellcurPos;
                    ctxSelectRow = tablecurPos;
                } else if (!ctx.equals(cellfillContext)) {
                    ctx = null;
                    hasSameTableFillContext = false;
                    break;
                }
            }

            if (hasSameTableFillContext == false) {
                break;
            }
        }

        FillFormat tableDefaultFillFormat = new FillFormat();

        // The style is looked up whenever at least one cell was counted, even if the cells' own
        // fills differ, so a table style fill takes precedence over cell fills.
        if ((ctxSelectCol != -1) && (ctxSelectRow != -1)) {
            /*
             * get fill from the table style of the first considered cell
             */
            TableStyleContext tscd = getTableStyleContext(this, ctxSelectRow, ctxSelectCol);

            // A gradient style fill is returned at once.
            if (tscd.isGradientFillStyle()) {
                /*
                 * get gradient fill from table style
                 */
                return convertStyleContextToFillFormat(this, tscd);
            }

            Color fillColor = tscd.getBackgroundColor(this);

            if (null != fillColor) {
                /*
                 * get color fill from table style
                 */
                MSOColor tableMSOColor = new MSOColor(fillColor);
                // A solid style colour is used as both the primary and the secondary colour, with
                // fill type 0.
                tableDefaultFillFormat.setColor(tableMSOColor);
                tableDefaultFillFormat.setSecondaryColor(tableMSOColor);

                Integer alphaVal = tscd.alpha;
                if (null != alphaVal) {
                    // Alpha is scaled from the range 0–255 into an opacity from 0 to 1; for
                    // example, alpha 128 gives about 0.502.
                    tableDefaultFillFormat.setOpacity(alphaVal.intValue() / 255f);
                }
                tableDefaultFillFormat.setFillType(0);
                return tableDefaultFillFormat;
            }

            // With no style fill, the shared cell fill context is worked out again over the
            // counted cells.
            ctx = null;
            hasSameTableFillContext = true;
            for (TableRow row : (Iterable<TableRow>) getTableRowList()) {
                TableElementList cellList = row.getTableCellList();
                for (TableCell cell : (Iterable<TableCell>) cellList) {
                    if (selectionModel.hasSelection() && !cell.isSelected()) {
                        continue;
                    }

                    TableFillContext cellfillContext = cell.getTableCellProperties().getFillContext();
                    if (null == ctx) {
                        ctx = cellfillContext;
                    } else if (!ctx.equals(cellfillContext)) {
                        ctx = null;
                        hasSameTableFillContext = false;
                        break;
                    }
                }

                if (hasSameTableFillContext == false) {
                    break;
                }
            }
        }

        // A shared context is converted into a FillFormat. When no cell was counted or the fills
        // are mixed, fill type -1 is returned instead.
        if (null != ctx) {
            return TableFillContext.fillContextToFillFormat(ctx);
        } else {
            tableDefaultFillFormat.setFillType(-1);
        }
        return tableDefaultFillFormat;
    }

    @Override
    public LineFormat getLineFormat() {
        return super.getLineFormat();
    }

    public Integer[] getRowHeightList() {
        return rowHeightList;
    }

    public Integer getRowSize() {
        return tableRowList.size();
    }

    public TableProperties getTableProperties() {
        return tableProperties;
    }

    public TableElementList getTableRowList() {
        return tableRowList;
    }

    @Override
    public TextFormat getTextFormat() {
        // setIntValueO(0) is applied unless the inherited text format is constant or single-line.
        TextFormat ret = super.getTextFormat();
        if (!(ret.isConstant() || ret.isSingleLine())) {
            ret.setIntValueO(0);
        }
        return ret;
    }

    public boolean hasViewValue() {
        // True only when the row height array has exactly one more entry than there are rows; for
        // example, 3 rows need an array of length 4.
        return rowHeightList != null && getRowSize().intValue() == rowHeightList.length - 1;
    }

    @Override
    public boolean isFillOK() {
        // Fill and stroke are always allowed, and rotation never is.
        return true;
    }

    @Override
    public boolean isRotateOK() {
        return false;
    }

    @Override
    public boolean isStrokeOK() {
        return true;
    }

    @Override
    public void setBounds(Bounds bounds) {
        super.setBounds(bounds);
    }

    @Override
    public void setFillFormat(FillFormat newFillFormat) {

        // The new fill is converted once, and the same context object is assigned to every counted
        // cell.
        TableFillContext ctx = TableFillContext.fillFormatToFillContext(newFillFormat);
        TableSelectionModel selectionModel = TableSelectionModel.createSelectionModel(this);

        for (TableRow row : (Iterable<TableRow>) getTableRowList()) {
            TableElementList cellList = row.getTableCellList();
            for (TableCell cell : (Iterable<TableCell>) cellList) {
                if (selectionModel.hasSelection() && !cell.isSelected()) {
                    continue;
                }

                cell.getTableCellProperties().setFillContext(ctx);
            }
        }
    }

    @Override
    public void setLineFormat(LineFormat newLineFormat) {
        super.setLineFormat(newLineFormat);
    }

    @Override
    public void setRotateOK(boolean rotateOK) {
        // The argument is ignored, so rotation stays disabled.
        super.setRotateOK(false);
    }

    public void setRowHeightList(Integer[] rowHeightList) {
        // The array is copied, so later changes to the caller's array don't reach the table. A
        // null argument throws NullPointerException.
        this.rowHeightList = new Integer[rowHeightList.length];
        System.arraycopy(rowHeightList, 0, this.rowHeightList, 0, rowHeightList.length);
    }

    public void setTableProperties(TableProperties tableProperties) {
        this.tableProperties = tableProperties;
        // Every assignment fires a bounds change event, including the assignments made by
        // ShowTableFactory and copyTable.
        fireTableBoundsChangeEvent();
    }

    public void setTableRowList(TableElementList tableRowList) {
        this.tableRowList.setElement(tableRowList);
    }

    @Override
    public String toString() {
        // Appends the XML form to the base shape's text.
        return super.toString() + toXMLString();
    }

    public String toXMLString() {
        // Appends the properties, the grid and each row, using their toString, inside a tbl
        // element. tableProperties and tableGrid must be set, or this throws NullPointerException.
        StringBuffer buf = new StringBuffer("");
        buf.append("\n<tbl>");
        buf.append(tableProperties.toString());
        buf.append(tableGrid.toString());
        for (TableRow row : (Iterable<TableRow>) tableRowList ) {
            buf.append(row.toString());
        }
        buf.append("\n</tbl>");
        return buf.toString();
    }

}
