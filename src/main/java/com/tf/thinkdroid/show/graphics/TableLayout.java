package com.tf.thinkdroid.show.graphics;

import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGridColumn;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.TextBody;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.text.RootView;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;

/**
 * Provides layout infomation for a {@link ShowTableShape}.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
final public class TableLayout {

    
    /**
     * Layout informations.
     */
    public float columnWidths[];
    public float rowHeights[];
    public RectangularBounds bounds;
     
    /**
     * Caches for a text documents.
     */
    public SparseArray viewCache = new SparseArray();

    /**
     * The default margins of a cell. 
     */
    private Insets cellMargins = new Insets(72, 144, 72, 144);

    /**
     * Gets the default horizontal margin of the cell.
     * 
     * @return The values used to pad the default horizontal margin of the cell
     *         contents inside the cell.
     */
    private float getHorizontalMargin() {

        // The default margins are Insets(top 72, left 144, bottom 72, right 144) in document
        // units. Each side is truncated to whole pixels before the two are added, so the sum may
        // be below converting the total.
        return  ((int)ShowUnits.toPixels(cellMargins.left))
                + ((int)ShowUnits.toPixels(cellMargins.right));
    }

    /**
     * Gets the cell's horizontal margin.
     * 
     * @return The value used to pad the horizontal margin of the cell contents
     *         inside the cell.
     */
    private float getCellHorizontalMargin(TableCell tableCell) {

        float margin;

        TableCellProperties cellProperties = tableCell.getTableCellProperties();
        STCoordinate l = cellProperties.getLeftMargin();
        STCoordinate r = cellProperties.getRightMargin();
        // If either side is missing, both sides fall back to the defaults. Explicit margins are
        // added before conversion and are not truncated.
        if (l == null || r == null) {
            margin = getHorizontalMargin();
        }
        else {
            Long left = l.getValue();
            Long right = r.getValue();
            margin = ShowUnits.toPixels(left + right);
        }

        return margin;
    }

    /**
     * Gets the default vertical margin of the cell.
     * 
     * @return The values used to pad the default vertical margin of the cell
     *         contents inside the cell.
     */
    private float getVerticalMargin() {
         
        // As with the horizontal margin, each side is truncated to whole pixels before adding.
        return  ((int)ShowUnits.toPixels(cellMargins.top))
                + ((int)ShowUnits.toPixels(cellMargins.bottom));
    }

    /**
     * Detects the specified vertical position against the cell contour.
     *
     * @return 0 inside the cell (or on the bottom edge of the last row), 2 on
     *         the bottom edge, -1 otherwise.
     */
    private static int hitTestRowEdge(ShowTableShape tableShape, float pos, int row, int col, double boundsY, double boundsHeight) {
        // Here boundsHeight is the bottom coordinate, not a height. The interior excludes 5 px
        // below the top and 5 px above the bottom.
        if (pos > boundsY + 5 && pos + 5 < boundsHeight) {
            return 0;
        }
 
        // The bottom band is bottom ±5 px. On the last row it counts as inside (0), not as an edge
        // (2).
        if (pos >= boundsHeight - 5 && pos <= boundsHeight + 5) {
            if (row == tableShape.getRowSize().intValue() - 1) {
                return 0;
            } else {
                return 2;
            }
        }
        return -1;
    }
    
    /**
     * Detects the specified position against the cell contour.
     *
     * @return -1 when nothing is hit, 0 inside the cell, 1 on the right edge,
     *         2 on the bottom edge.
     */
    public static int hitTestCellEdge(ShowTableShape tableShape, Rectangle2D cellRect, float zoom, float x, float y, int row, int col) {
 
        // The cell rect is scaled by zoom, while x and y are compared as given. Example: a cell at
        // x 100 with width 100 at zoom 1 has interior (105, 195) and right band [195, 205]. Its
        // left band (100 to 105) misses, because that range is the previous cell's right band.
        double boundsX = cellRect.getX() * zoom;
        double boundsY = cellRect.getY() * zoom;
        double boundsWidth = cellRect.getWidth() * zoom;
        double boundsHeight = cellRect.getHeight() * zoom;
        // From here on, boundsWidth and boundsHeight hold the right and bottom coordinates.
        boundsWidth += boundsX;
        boundsHeight += boundsY;
        
        if (x > boundsX + 5  && x + 5  < boundsWidth ) {
            return hitTestRowEdge(tableShape, y, row, col, boundsY, boundsHeight);
        }else if( x >= boundsWidth - 5 && x <= boundsWidth + 5 ){
            // A point on both the right and bottom bands reports the right edge (1), or 0 on the
            // last column.
            if ( hitTestRowEdge(tableShape, y, row, col, boundsY, boundsHeight) == -1 ){
                return -1;
            }else{
                if ( col == tableShape.getColumnSize().intValue() - 1 ){
                    return 0;
                }else{
                    return 1;
                }
            }
        } 
        
        return -1;
    }
 
    /**
     * Creates a cell editing infomation.
     */
    public static CellInfo createCellInfo(TableElementList tableElementList, int currentRow, int currentCol, int hitType, Rectangle2D cellRect) {
        // The row and column must be in range. Rows must be TableRow and cells must be TableCell.
        TableCell selectedCell = (TableCell) ((TableRow)tableElementList.get(currentRow)).getTableCellList().get(currentCol);
        CellInfo cellInfo = new CellInfo();
        cellInfo.selectedCell = selectedCell;
        cellInfo.cellBounds = cellRect;
        cellInfo.rowIndex = currentRow;
        cellInfo.colIndex = currentCol;
        cellInfo.selectedLine = hitType;
        return cellInfo;
    }
    
    /**
     * Finds the {@link CellInfo} which has specified size at the specified
     * point.
     * 
     * @param tableShape The IShape which has a table elements list.
     * @param zoom The current zoom rate.
     * @param x The location x of the point.
     * @param y The location y of the point.
     * @return A {@link CellInfo} instance include location information.
     */
    public final CellInfo findCellInfo(ShowTableShape tableShape, float zoom, float x, float y){
 
        CellInfo cellInfo = null;
        Rectangle2D cellRect = null;
        Integer[] selectedCell = null;
        
        // don't get table when we have no rows or columns
        Integer rowSize = tableShape.getRowSize();
        Integer colSize = tableShape.getColumnSize();
        
        // The labeled break leaves both loops at the first hit. Cells are scanned row by row, so
        // where bands overlap the earliest cell wins.
        check: if (rowSize != null && colSize != null) {
            for (int row = 0; row < rowSize; row++) {
                for (int col = 0; col < colSize; col++) {
                    cellRect = getCellBounds(tableShape, row, col);
                    if (cellRect == null) {
                        continue;
                    }
 
                    if (hitTestCellEdge(tableShape, cellRect, zoom, x, y, row, col) != -1) {
                        selectedCell = new Integer[2];
                        selectedCell[0] = row;
                        selectedCell[1] = col;
                        break check;
                    }
                }
            }
        }
 
        // generates a CellInfo
        if (selectedCell != null) {
            // If the press exists within the boundary lines of a cell, make that cell the selected one.
            cellRect = getCellBounds(tableShape, selectedCell[0], selectedCell[1]);
            int currentRow = selectedCell[0];
            int currentCol = selectedCell[1];
            // Gives 0 inside, 1 on the right edge, or 2 on the bottom edge.
            int hitType = hitTestCellEdge(tableShape, cellRect, zoom, x, y, currentRow, currentCol);
            if (hitType != -1) {
                cellInfo = createCellInfo(tableShape.getTableRowList(), currentRow, currentCol, hitType, cellRect);
            }
        }

        // Returns null when the table has no row or column count, or when nothing is hit.
        return cellInfo;
    }

    /**
     * Gets the bounds of the specified cell.
     */
    public final Rectangle2D getCellBounds(ShowTableShape tableShape, int row, int column){

        // Gets the origin of the top-left cell position, in pixels.
        RectangularBounds shapeBounds = (RectangularBounds) tableShape.getBounds();
        // The shape origin is converted to unzoomed pixels, and hitTestCellEdge applies the zoom.
        float x = ShowUnits.toPixels(shapeBounds.getX());
        float y = ShowUnits.toPixels(shapeBounds.getY());
        // The list passed on is the row's cell list, which computeCellRect indexes by column.
        return computeCellRect(((TableRow) tableShape.getTableRowList().get(row)).getTableCellList(), x, y, row, column, true);
    }
    
    /**
     * Calculates and returns the Rect of the selected cell.
     */
    public final Rectangle2D getCellRect(TableElementList tableElementList, int row, int column, boolean isVisible) {
      
        // Coordinates are relative to the table's top-left corner at (0, 0).
        return computeCellRect(tableElementList, 0, 0, row, column, isVisible);
    }
 
    /**
     * Returns the cell bounds.
     * 
     * @param tableElementList
     * @param left The top-left X coordinate of the grid table.
     * @param top The top-left Y coordinate of the grid table.
     * @param row
     * @param column
     * @param isVisible Whether the grid and row spans of the cell are applied.
     * @return The cell bounds; sizes summed before an error stay as they are.
     */
    private Rectangle2D computeCellRect(TableElementList tableElementList, float left, float top, int row, int column, boolean isVisible) {
 
        float x = left;
        float y = top;
        float w = 0;
        float h = 0;
        // This needs layout() to have filled columnWidths and rowHeights. If an array is null or
        // too short, the exception is caught and x and y keep their partial sums.
        try {
            for ( int i = 0; i < column; i++ ){
                x += columnWidths[i];
            }
            for ( int i = 0; i < row; i++ ){
                y += rowHeights[i];
            }
        } catch (Exception e) {
            // keeps the offsets summed so far
        }
        try {
            // tableElementList must be the cell list of the row. Example: gridSpan 2 at column 1
            // gives w = columnWidths[1] + columnWidths[2].
            TableCell cell = (TableCell)tableElementList.get(column);
            if (isVisible && cell.getGridSpan().intValue() > 1) {
                for (int i = column; i < cell.getGridSpan().intValue()+column; i++){
                    w += columnWidths[i];
                }
            } else {
                w = columnWidths[column];
            }
            // If a grid span runs past the last column, w keeps its partial sum and h stays 0,
            // because the height block never runs.
            if (isVisible && ((TableCell)tableElementList.get(column)).getRowSpan().intValue() > 1) {
                for ( int i = row; i < cell.getRowSpan().intValue()+row; i++){
                    h += rowHeights[i];
                }
            } else {
                h = rowHeights[row];
            }
        } catch (Exception e) {
            // keeps the sizes summed so far
        }
 
        return new Rectangle2D.Float(x, y, w, h);
    }

    /**
     * Lays out a grid table.
     * 
     * <p>
     * Note: This method is not thread safe. And you must not access the result
     * fields in another thread before calling this.
     * </p>
     */
    public final void layout(ShowActivity showContext, ShowTableShape tableShape) {

        // The arrays are reallocated on every call. Both sizes must be non-null, since they are
        // unboxed here.
        columnWidths = new float[tableShape.getColumnSize()];
        rowHeights = new float[tableShape.getRowSize()];

        if (bounds == null) {
            bounds = new RectangularBounds();
        }

        RectangularBounds l = (RectangularBounds) tableShape.getBounds();
        // The origin is truncated to whole pixels, and width and height are rebuilt from zero
        // below.
        bounds.setX((int)ShowUnits.toPixels(l.getX()));
        bounds.setY((int)ShowUnits.toPixels(l.getY()));
        bounds.setWidth(0);
        bounds.setHeight(0);

        float[] cw = columnWidths;
        // The grid column count must not exceed getColumnSize(), or writing cw[i] overflows the
        // array.
        TableElementList gridCols = tableShape.tableGrid.getGridColumnList();
        // Initialize the cell width
        for (int i = 0; i < gridCols.size(); i++) {
            TableGridColumn gridCol = (TableGridColumn) gridCols.get(i);
            // Convert to pixels
            float layoutMargin = getHorizontalMargin();
            // Each column is at least as wide as the default horizontal margins. Example: margins
            // of 20 px and a 12 px grid column give a 20 px column.
            float gridColWidth = ShowUnits.toPixels(gridCol.getWidth().getValue());

            // Refresh if layout width is wider than grid column width
            if (layoutMargin > gridColWidth)
                gridColWidth = layoutMargin;

            cw[i] = gridColWidth;

            // The running width is rounded after every column, so rounding adds up. Example: three
            // columns of 10.4 px give 10, 20 and then 30, not 31.2.
            bounds.setWidth(Math.round(bounds.getWidth()+cw[i]));
        }

        // Determine the cell height
        float[] rh = rowHeights;
        TableElementList tableRows = tableShape.getTableRowList();
        for (int row = 0; row < tableRows.size(); row++) {
            TableRow tableRow = (TableRow) tableRows.get(row);

            float layoutMargin = getVerticalMargin();
            float minRowHeight = ShowUnits.toPixels(tableRow.getRowHeight().getValue());

            float maxHeightCell = 0;
            TableElementList tableCells = tableRow.getTableCellList();
            for (int col = 0; col < tableCells.size(); col++) {
                TableCell tableCell = (TableCell) tableCells.get(col);
                // Merge continuation cells add no height to the row.
                if (tableCell.isHorizontalMerge() || tableCell.isVerticalMerge()) {
                    continue;
                }

                float documentHeight = 0;
                TextBody textBody = tableCell.getTextBody();
                if (textBody != null) {
                    // Gets the document height.
                    float documentWidth = 0;

                    Integer gridSpan = tableCell.getGridSpan();
                    // A spanned cell must not reach past the last column. An out-of-range index is
                    // not caught here.
                    if(gridSpan.intValue() > 1) {
                        for(int i= col; i < gridSpan.intValue()+col; i++) {
                            documentWidth += this.columnWidths[i];
                        }
                        documentWidth -= this.getCellHorizontalMargin(tableCell);
                    } else {
                        documentWidth = this.columnWidths[col]
                            - this.getCellHorizontalMargin(tableCell);
                    }

                    DefaultStyledDocument doc = textBody.doc;
                    RootView textView = new RootView(showContext);

                    textView.setDocument(doc, documentWidth, 0, 1);
                    textView.computeTextBounds();
                    documentHeight = textView.getContentBottom();

                    // Each view is stored under hashPair(row, col) and replaced on each layout.
                    // The cache is not cleared here.
                    viewCache.put(ShowUnits.hashPair(row, col), textView);
                }

                // Gets the cell height. = Document height + Cell margins
                TableCellProperties tc = tableCell.getTableCellProperties();
                STCoordinate t = tc.getTopMargin();
                STCoordinate b = tc.getBottomMargin();
                float cellMargin = 0;
                // If either margin is missing, both use the defaults. Explicit margins are added
                // before conversion.
                if(t == null || b == null) {
                    cellMargin = getVerticalMargin();
                }
                else {
                    Long top = t.getValue();
                    Long bottom = b.getValue();
                    cellMargin = ShowUnits.toPixels(top + bottom);
                }
                float currentCellHeight = documentHeight + cellMargin;
                // Row-spanning cells do not raise the row height.
                if (tableCell.isRowSpan() || maxHeightCell > currentCellHeight) {
                    // A row-spanning cell takes the running maximum, so the row height is the
                    // tallest cell that is neither merged nor spanning.
                    currentCellHeight = maxHeightCell;
                }
                maxHeightCell = currentCellHeight;
            }

            // When the row height is set to 'auto', make the height to wrap
            // the contents precisely. (i.e. doc height + margins.)
            // However, the row height must be greater or equal to the minimum
            // height.
            if (maxHeightCell < minRowHeight)
                maxHeightCell = minRowHeight;
            if (layoutMargin > maxHeightCell)
                maxHeightCell = layoutMargin;

            // The row is at least minRowHeight and at least the default vertical margins. Example:
            // content 10 px, minimum 30 px and margins 12 px give 30 px.
            rh[row] = maxHeightCell;

            // Rounding builds up over the rows in the same way as the column widths.
            bounds.setHeight(Math.round(bounds.getHeight()+rh[row]));
        }
    }

    @Override
    public final Object clone(){
        TableLayout cloned = new TableLayout();
        // layout() must have run first, or the arrays and bounds are null. The clone starts with
        // an empty viewCache.
        cloned.columnWidths = columnWidths.clone();
        cloned.rowHeights = rowHeights.clone();
        cloned.bounds = (RectangularBounds) this.bounds.clone();
        return cloned;
    }
}
