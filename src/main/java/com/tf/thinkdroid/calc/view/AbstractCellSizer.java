/*
 * Measures cell text widths and records one size per column index in a fresh AxisSizeTable, then
 * splits the sheet model's ranges wherever neighbouring sizes differ. updateLayout picks the sheet
 * named by the region and asks the subclass's calcCellSize for each visible cell; calcCellSize can
 * use measureTextWidth or measureRichTextWidth. It then runs onRowUpdated over the affected
 * indices. The sheet, rowModel and cellModel fields are set by updateLayout and shared with the
 * measuring helpers and getRowSize, so those helpers work only during or after that call.
 */
package com.tf.thinkdroid.calc.view;

import android.graphics.Paint;

import com.tf.cvcalc.doc.AxisSizeTable;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.Row;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.spreadsheet.doc.text.TextRun;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;
import com.tf.thinkdroid.drawing.view.PaintFactory;

/**
 * This class calculates cell width.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class AbstractCellSizer {

    /** Document reference */
    protected CVWorkbook document = null;

    /** Sheet reference */
    protected CVSheet sheet = null;

    protected AxisSizeTable cellModel = null;
    protected AxisSizeTable rowModel  = null;

    protected Paint paint = PaintFactory.createPaint();
    protected Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /** If true, this module works */
    public boolean enabled;
    protected boolean mirrored;

    float padding;

    public AbstractCellSizer(CVWorkbook doc) {
        this(doc, false);
    }

    private AbstractCellSizer(CVWorkbook doc, boolean mirrored) {
        document = doc;
        enabled = false;
        // mirrored stays false here, so the single-row branches in updateLayout run only when a
        // subclass sets the field.
        this.mirrored = false;
        
        // The text size must be set first, because the padding (twice the minimum indent) is
        // measured with this paint at the default font height and scale 1.
        this.paint.setTextSize(FontFormat.computePixels(FontTable.defaultHeight, 1.f));
        this.padding = PaintUtils.getMinimumIndent(this.paint, 1f) * 2;
    }

    /**
     * Returns the size for one cell; updateLayout casts it to short, so values above 32767 wrap.
     */
    protected abstract int calcCellSize(int rowIdx, int colIdx);

    protected final int measureTextWidth(char[] str, CellFormat format) {
        // Uses sheet, which only updateLayout assigns, so call this from calcCellSize or later.
        PaintUtils.applyFont(paint, sheet.getFormat(format), 1f);
        return (int) paint.measureText(str, 0, str.length);
    }

    protected final int measureRichTextWidth(char[] str, CellFormat format,
            TextRun[] formatRuns) {

        // Each += adds a float width and truncates the sum back to int, so fractions are dropped
        // at every step; the sum starts at -1.
        int col = -1;

        // Text ahead of the first run is measured in the cell's own font; formatRuns must hold at
        // least one run.
        if (formatRuns[0].charPos > 0) {
            PaintUtils.applyFont(paint, sheet.getFormat(format), 1f);
            col += paint.measureText(str, 0, formatRuns[0].charPos);
        }

        int rlen = formatRuns.length;

        for (int j = 0; j < rlen; j++) {
            PaintUtils.applyFont(paint,
                    (FontFormat) document.formats.getFormatAt(formatRuns[j].fontIndex), 1f);

            // A run ends where the next one starts, and the last run ends at the text end: with
            // length 10 and runs at 0 and 4, this measures 4 characters and then 6.
            int end = (j == rlen - 1) ? str.length : (int) formatRuns[j + 1].charPos;
            // measureText takes a character count, not an end index
            col += paint.measureText(str, formatRuns[j].charPos, end - formatRuns[j].charPos);
        }

        return col;
    }

    protected abstract AxisSizeTable createModel();

    protected abstract void onRowUpdated(int row);

    public final void updateLayout(CellRegion regions, boolean layoutOnly) {
        // Re-translate all cells.
        sheet = document.getSheetByIndex(regions.getSheetIndex(document));
        rowModel = sheet.getSheetModel();

        // A new model is made on each call; storing it in the field lets getRowSize read it.
        AxisSizeTable cellModel = createModel();
        this.cellModel = cellModel;

        for (int ridx = 0, rlen = regions.size(); ridx < rlen; ridx++) {
            CellRange range = regions.getRange(ridx);

            int startRow = 0;
            int endRow = -1;
            int startCol = range.getFirstCol();
            int endCol = range.getLastCol();

            // A range that spans all rows ends at the sheet's cell extent for these columns;
            // otherwise it is clipped to the sheet's min and max rows. Mirrored mode sizes only
            // the first row.
            if (range.coversRowsOf(sheet)) {
                startRow = sheet.getMinRow();
                if (this.mirrored) {
                    endRow = startRow;
                } else {
                    endRow = sheet.getCellExtent(startCol, endCol);
                }

            } else {
                startRow = Math.max(sheet.getMinRow(), range.getFirstRow());

                if (mirrored) {
                    endRow = startRow;
                } else {
                    endRow = Math.min(sheet.getMaxRow(), range.getLastRow());
                }
            }

            for (int row = startRow; row <= endRow; row++) {
                Row r = sheet.getRowAt(row);
                if ((r == null) || (r != null && r.isHidden())) {
                    continue;
                }

                int startCells = Math.max(r.getFirstIndex(), startCol);
                int endCells =  Math.min(r.getLastIndex(), endCol);

                for (int column = startCells; column <= endCells; column++) {

                    // An index is skipped only when the model has a range there and that range is
                    // hidden.
                    if (rowModel.getRangeAt(column) == null || !rowModel.getRangeAt(column).isHidden()) {
                        short newCellSize = (short) this.calcCellSize(row, column);
                        cellModel.setSize(column, column, newCellSize);
                    }
                }
            }
        }

        for (int ridx = 0, rlen = regions.size(); ridx < rlen; ridx++) {
            CellRange range = regions.getRange(ridx);

            int startRow = 0;
            int endRow = -1;
            int startCol = range.getFirstCol();
            int endCol = range.getLastCol();

            if (range.coversRowsOf(sheet)) {
                startRow = sheet.getMinRow();
                if (mirrored) {
                    endRow = startRow;
                } else {
                    endRow = sheet.getCellExtent(startCol, endCol);
                }
            } else {
                startRow = Math.max(sheet.getMinRow(), range.getFirstRow());

                if (mirrored) {
                    endRow = startRow;
                } else {
                    endRow = Math.min(sheet.getMaxRow(), range.getLastRow());
                }
            }

            int startCell  = 0;
            // These start at 0 and the document maximum, then narrow to the columns shared by
            // every visible row; a row whose last index is -1 leaves the end unchanged. With no
            // visible row, the whole span is kept.
            int endCell = document.getMaxRow();;

            for (int row = startRow; row <= endRow; row++) {
                Row r = sheet.getRowAt(row);

                if ((r == null) || (r != null && r.isHidden())) {
                    continue;
                }

                startCell = Math.max(startCell, Math.max(r.getFirstIndex(), startCol));
                endCell = (r.getLastIndex() == -1) ? endCell : Math.min(endCell, Math.min(r.getLastIndex() , endCol));
            }

            // Check for merging rows.

            for (int rangeIdx = 0; rangeIdx < rowModel.getRangeCount(); rangeIdx++) {
                OutlineRange sizeRange = rowModel.getRange(rangeIdx);
                if (sizeRange == null) {
                    continue;
                }
                // The break assumes ranges come sorted by start; ranges that lie wholly before
                // startCell are skipped.
                if (sizeRange.getEnd() < startCell) {
                    continue;
                } else if (sizeRange.getStart() > endCell) {
                    break;
                }

                // A single-index range has nothing to split.
                if (sizeRange.getStart() == sizeRange.getEnd()) {
                    continue;
                }

                short oldSize = -1;

                for (int row = sizeRange.getStart(); row <= sizeRange.getEnd(); row++) {
                    short rowSize = getRowSize(row);
                    // Splits before each index whose size differs from the one before it: sizes
                    // 10,10,12,12 over indices 3..6 split at 5. getRangeCount is read again on
                    // each pass of the outer loop.
                    if (row != sizeRange.getStart() && oldSize != rowSize) {
                        rowModel.splitRange(rangeIdx, row);
                    }

                    oldSize = rowSize;
                }
            }

            // Called for every index in the span, even where the size did not change.
            for (int row = startCell; row <= endCell; row++) {
                this.onRowUpdated(row);
            }
        }
    }

    /**
     * Reads the model built by the latest updateLayout; cellModel is null until that has run.
     */
    protected final short getRowSize(int row) {
        return this.cellModel.getSizeAt(row);
    }
}
