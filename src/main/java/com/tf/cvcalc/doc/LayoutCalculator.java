package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.util.UnitConverter;

/**
 * Computes the printed page layout of a sheet.
 */
public final class LayoutCalculator {
    private float widthFactor;
    private float heightFactor;
    private CVSheet sheetData = null;
    private AxisInfo axis = null;
    private int majorSize = 0;
    private int minorSize = 0;

    public int widthPx = 0;
    public int heightPx = 0;
    int leftMargin = 0;
    int topMargin = 0;
    public int innerWidth = 0;    // The portion of the page inside the margins
    public int innerHeight = 0;
    private int offsetX = 0;
    private int offsetY = 0;
    
    private double extentX = 0.0;
    private double extentY = 0.0;
    public int endX = 0;
    public int endY = 0;
    double remainderX = 0.0;
    double remainderY = 0.0;
    private float fractionX = 0.0F;
    private float fractionY = 0.0F;

    public int firstRow = 0;
    private int rowSpan = 0;
    public int firstColumn = 0;
    private int columnSpan = 0;
    private int leadingRows = 0;
    private int leadingColumns = 0;
    private int maxRow;
    private int maxColumn;

    /**
     * Constructs a layout calculator for the given sheet.
     * @param sheetData the doc table.
     */
    public LayoutCalculator(CVSheet sheetData) {
        // maxRow and maxColumn start at the sheet's bounds until setMaxBounds changes them.
        this.sheetData = sheetData;
        this.axis = sheetData.getBuiltInNames();
        maxRow = sheetData.getMaxRow();
        maxColumn = sheetData.getMaxColumn();
    }

    /**
     * Sums the sizes of the cells that fit into the space left by the repeated range.
     * @param theRepeatedCount the size taken by the repeated range.
     * @param isRowScan the scan dictates on the row.
     * @param definiteZoom use the bounds set by {@link #setMaxBounds(int, int)}.
     * @return the extent
     */
    private double computeExtent(int theRepeatedCount, boolean isRowScan, boolean definiteZoom) {
        // Adds cell sizes from the first row or column until they pass the space left after the
        // repeated part. An overflow caps the result at that space, and the span includes
        // overflowing cells. E.g. space 100 with sizes 40, 40, 40 gives 100 plus the repeated
        // size, span 3.
        int remainingSpace = (isRowScan ? innerHeight : innerWidth) - theRepeatedCount;
        float totalExtent = 0.0F;
        int i;
        if (isRowScan) {
            i = firstRow;
        } else {
            i = firstColumn;
        }
        int lastCount = isRowScan ? (definiteZoom ? maxRow : sheetData.getMaxRow()) : (definiteZoom ? maxColumn : (int) sheetData.getMaxColumn());
        double prevTotal = 0.0;

        while ((Math.floor(totalExtent) <= remainingSpace)
                && (i <= lastCount + 1)) {
            prevTotal = totalExtent;
            totalExtent = (float) (totalExtent + (isRowScan ? sheetData.getPixelDouble(i, widthFactor, false) : sheetData.getSheetModel().computeSize(i, heightFactor)));
            i++;

            if (totalExtent > remainingSpace) {
                prevTotal = remainingSpace;
            }
        }

        if (isRowScan) {
            rowSpan = i - firstRow;
        } else {
            columnSpan = i - firstColumn;
        }
        return prevTotal + theRepeatedCount;
    }

    /**
     * Computes the offsets and extents of the printed area.
     */
    public final void layoutCells() {
        // Base factors are loaded only when one factor is zero, so a zoom of 0 falls back to the
        // unzoomed factors.
        if ((this.widthFactor == 0) || (this.heightFactor == 0)) {
            if (sheetData != null) {
                float[] scale = axis.getScaleFactors();
                this.heightFactor = scale[0];
                this.widthFactor = scale[1];
            }
        }

        CellRange rowRepeatRange = axis.getRepeatRows();

        // Repeated rows and columns are added only on pages starting after their range.
        boolean rowRepeat = ((rowRepeatRange != null) && (firstRow > rowRepeatRange.getLastRow()));
        CellRange columnRepeatRange = axis.getRepeatColumns();
        boolean colRepeat = ((columnRepeatRange != null) && (firstColumn > columnRepeatRange.getLastCol()));
        boolean hCentered = axis.isHorizontallyCentered();
        boolean vCentered = axis.isVerticallyCentered();
        leadingColumns = 0;

        // leadingColumns holds the scaled size of the repeated rows and feeds the vertical extent.
        if (rowRepeat) {
            // Last plus one serves as the end, capped at the sheet's maximum row.
            final int terminator = Math.min(sheetData.getMaxRow(), rowRepeatRange.getLastRow() + 1);
            leadingColumns = sheetData.scaledSize(rowRepeatRange.getFirstRow(), terminator,
                this.widthFactor);
        }

        leadingRows = 0;

        if (colRepeat) {
            final int terminator = Math.min(sheetData.getMaxColumn(), columnRepeatRange.getLastCol() + 1);
            leadingRows = sheetData.getPixelRange(columnRepeatRange.getFirstCol(), terminator, heightFactor);
        }

        // Uses the bounds from setMaxBounds; both calls also overwrite rowSpan and columnSpan.
        extentX = computeExtent(leadingRows, false, true);
        extentY = computeExtent(leadingColumns, true, true);

        // Centering halves the leftover space, e.g. inner width 600 and extent 500 give 50 plus
        // the left margin.
        offsetX = hCentered ? ((innerWidth - (int) extentX) >> 1) + leftMargin: leftMargin;
        offsetY = vCentered ? ((innerHeight - (int) extentY) >> 1) + topMargin : topMargin;
        endX = offsetX + leadingRows;
        endY = offsetY + leadingColumns;

        // Compensate for rounding error via the remainder from floating point representation
        remainderX = offsetX + extentX - endX;
        // The offset cancels, so each remainder equals the extent minus the repeated size.
        remainderY = offsetY + extentY - endY;

            // same computation against the sheet's own bounds
            float accumX = (float) computeExtent(leadingRows, false, false);
            // This pass runs last, so rowSpan and columnSpan end up reflecting the sheet's own
            // bounds.
            float accumY = (float) computeExtent(leadingColumns, true, false);

            int ofsX = hCentered ? ((innerWidth - (int) accumX) >> 1) + leftMargin : leftMargin;
            int ofsY = vCentered ? ((innerHeight - (int) accumY) >> 1) + topMargin: topMargin;
            int x2 = leadingRows + ofsX;
            int y2 = leadingColumns + ofsY;
            fractionX = ofsX + accumX - x2;
            fractionY = ofsY + accumY - y2;
    }

    /**
     * sets the zoom scale factor.
     * @param zoom a zoom factor
     */
    public final void setScale(float zoom) {
        float[] scale = axis.getScaleFactors();
        // Zoom multiplies the base factors, so 1 restores them; layoutCells keeps these unless one
        // is zero.
        this.heightFactor = scale[0] * zoom;
        this.widthFactor = scale[1] * zoom;
    }

    /**
     * sets the bounds for indicating the maximum cells.
     * @param row a row index
     * @param col a col index
     */
    public final void setMaxBounds(int row, int col) {
        // Read only when computeExtent runs with definiteZoom true.
        this.maxRow = row;
        this.maxColumn = col;
    }


    /**
     * prepares the sheet table used.
     * @return this
     */
    public final LayoutCalculator prepare() {
        // Re-reads the page settings; with none, the sizes keep their earlier values.
        axis = sheetData.getBuiltInNames();

        if (axis != null) {
            short paper = axis.getPaperSize();
            // The paper code indexes the table directly, so a code outside it throws.
            PaperSize ps = AxisInfo.PAPER_SIZES[paper];

            // Landscape puts the long side across, swapping width and height.
            majorSize = axis.isLandscape() ? ps.longSide : ps.shortSide;
            minorSize = axis.isLandscape() ? ps.shortSide : ps.longSide;
            
            widthPx = UnitConverter.pointsToPixels(majorSize, false);
            heightPx = UnitConverter.pointsToPixels(minorSize, true);

            // Margins are subtracted in points before the conversion to pixels.
            innerWidth = UnitConverter.pointsToPixels(majorSize - axis.getLeftMargin() - axis.getRightMargin(), false);
            leftMargin = UnitConverter.pointsToPixels(axis.getLeftMargin(), false);
            
            innerHeight = UnitConverter.pointsToPixels(minorSize - axis.getTopMargin() - axis.getBottomMargin(), true);
            topMargin = UnitConverter.pointsToPixels(axis.getTopMargin(), true);
        }
        return this;
    }
}
