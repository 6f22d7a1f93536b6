package com.tf.thinkdroid.calc.view;

import android.graphics.Paint;
import android.util.SparseIntArray;

import com.tf.cvcalc.doc.AxisSizeTable;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.Row;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.spreadsheet.doc.text.TextRun;
import com.tf.spreadsheet.doc.util.UnitConverter;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;
import com.tf.thinkdroid.drawing.view.PaintFactory;

/**
 * This class calculates row height.
 */
public abstract class AbstractRowHeightCalculator {

    /** Document reference */
    protected CVWorkbook document = null;

    /** Sheet reference */
    protected CVSheet sheet = null;

    protected Paint paint = PaintFactory.createPaint();
    protected Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * Cache of the heights for the row indices in the list.  This is in a
     * separate array to increase performance.
     */
    private byte[] rowIndices = null;

    /**
     * Parallel array to {@link #rowIndices}, listing the heights associated
     * with the rows.
     */
    private short[] rowHeights = null;

    /** Number of rows in the arrays */
    private short rowCount;

    /** Base height of the rows, taking into account particular row heights. */
    protected short baseHeight;

    /**
     * Font object representing the default font.
     */
    protected FontFormat defaultFont;

    /**
     * This object holds as keys the index of the calculated height, and as
     * values the corresponding calculated height.  It is intended to make
     * calculating the heights for whole columns more efficient.
     */
    private SparseIntArray heightCache = new SparseIntArray();

    /** If true, this module works */
    public boolean enabled;

    float padding;

    public AbstractRowHeightCalculator(CVWorkbook doc) {
        document = doc;
        enabled = false;
        this.paint.setTextSize(FontFormat.computePixels(FontTable.defaultHeight, 1.f));
        // Unlike the cell sizer, this padding is a single minimum indent.
        this.padding = PaintUtils.getMinimumIndent(this.paint, 1f);
    }

    /**
     * Returns the height of the first line of text, in absolute twips.
     *
     * @param paint - for current paint status.
     *
     * @return  the default line height
     */
    private int measureLineHeight(Paint paint) {
        // Overwrites the shared fontMetrics.
        Paint.FontMetrics metric = this.fontMetrics;
        paint.getFontMetrics(metric);

        // Android's ascent is negative, so this is descent + leading + |ascent|. For example,
        // ascent -12, descent 3 and leading 1 give 16 pixels, which are then converted to twips.
        return (int) UnitConverter.pixelsToTwipsExact(metric.descent + (metric.leading - metric.ascent));
    }

    /**
     * Return height of the wrapped text using font style
     * @param dataArray  the cell value
     * @param format  using CellFormat
     * @param width  the width of the cell
     * @return the height of all lines
     */
    protected final int measureWrappedHeight(CellValueAccessor dataArray, CellFormat format, int width) {
        PaintUtils.applyFont(paint, sheet.getFormat(format), 1.f);
        // The cell width minus the indent on both sides.
        final int availableX = (int) (width - PaintUtils.getMinimumIndent(paint,1f) * 2);
        
        char[] charArray = sheet.getFormattedText(dataArray, format.width);
        int breakpoint = 1;
        int sumX = 0;

        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == '\n') {
                sumX = 0;
                breakpoint++;
                continue;
            }

            int charWidth = (int) paint.measureText(charArray, i, 1);

            if ((sumX += charWidth) > availableX) {
                // The overflowing character opens the new line, so its width is carried over.
                sumX = charWidth;
                breakpoint++;

            }
        }

        return breakpoint * measureLineHeight(paint);
    }

    /**
     * Return height of rich text, taking the tallest font of the runs as line height.
     *
     * @param dataArray  the cell value
     * @param format  the cell format
     * @param width  the available width
     * @param formatRuns  the font runs of the text
     * @return the height of the text
     */
    protected final int measureRichTextHeight(CellValueAccessor dataArray, CellFormat format, int width,
            TextRun[] formatRuns) {
        // No indent is subtracted here. formatRuns must have at least one entry. textHeight is a
        // running maximum, so each wrapped line is charged the tallest font seen so far, not the
        // tallest font on that line.
        final float availableX = width;
        char[] charArray = sheet.getFormattedText(dataArray, format.width);

        int result_height = 0;
        int sumX = 0;
        // Stays -1 until a font is measured; when there is no leading text, the first run replaces
        // it through Math.max.
        int textHeight = -1;

        if ((formatRuns[0].charPos) > 0) {
            PaintUtils.applyFont(paint, sheet.getFormat(format), 1.f);
            textHeight = measureLineHeight(paint);

            final int length = formatRuns[0].charPos;

            for (int i = 0; i < length; i++) {
                if (charArray[i] == '\n') {
                    sumX = 0;
                    result_height += textHeight;
                    continue;
                }

                sumX = (int) (sumX + paint.measureText(charArray, i, 1));

                if (sumX > availableX) {
                    // Unlike measureWrappedHeight, the overflowing character's width is not
                    // carried into the new line.
                    sumX = 0;
                    result_height += textHeight;
                }
            }
        } else {
            result_height = 0;
        }

        int rlen = formatRuns.length;
        FontTable fontTable = this.document.formats;
        for (int index = 0; index < rlen; index++) {
            FontFormat font = (FontFormat) fontTable.getFormatAt(formatRuns[index].fontIndex);

            PaintUtils.applyFont(paint, font, 1.f);
            textHeight = Math.max(textHeight, measureLineHeight(paint));
            int end = (index == rlen - 1) ? charArray.length : (int) formatRuns[index + 1].charPos;

            for (int i = formatRuns[index].charPos; i < end; i++) {
                if (charArray[i] == '\n') {
                    sumX = 0;
                    result_height += textHeight;
                    continue;
                }

                sumX = (int) (sumX + paint.measureText(charArray, i, 1));

                if (sumX > availableX) {
                    sumX = 0;
                    result_height += textHeight;
                }
            }
        }

        // The final textHeight accounts for the last, unterminated line.
        return textHeight + result_height;
    }

    /**
     * Gives the same value as availableX in measureWrappedHeight.
     */
    protected final int getAvailableWidth(CellFormat format, int width) {
        PaintUtils.applyFont(paint, sheet.getFormat(format), 1.f);
        return (int) (width - PaintUtils.getMinimumIndent(paint,1f) * 2);
    }

    /**
     * Returns the largest line height among the cell font and the fonts of the runs.
     */
    protected final int getMaxLineHeight(CellFormat format, TextRun[] formatRuns) {
        PaintUtils.applyFont(paint, sheet.getFormat(format), 1.f);
        int result = Math.max(-1, measureLineHeight(paint));

        int length = formatRuns.length;
        FontTable fontTable = this.document.formats;

        for (int i = 0; i < length; i++) {
            FontFormat font = (FontFormat) fontTable.getFormatAt(formatRuns[i].fontIndex);
            PaintUtils.applyFont(paint, font, 1.f);
            result = Math.max(result, measureLineHeight(paint));
        }

        return result;
    }

    /**
     * Calculate the height given to a row.
     * This calls upon the abstract {@link #getCellHeight(Row, int)} for the
     * row, and takes the maximum of that and the row's default
     * height.
     *
     * @param rowIdx  the row for which to calculate the height
     */
    protected final short calcRowHeight(int rowIdx) {
        // A missing row gets baseHeight. Otherwise the height is the maximum of the custom height,
        // baseHeight and the cell height; for example, base 255, no custom height and cells 400
        // give 400.
        short rowHeight;
        Row r = this.sheet.getRowAt(rowIdx);

        if (r == null) {
            rowHeight = this.baseHeight;

        } else {
            short maxCellHeight = getCellHeight(r, rowIdx);

            // Rows without a custom height contribute 0, so baseHeight acts as the floor.
            short rowDefaultHeight = r.isCustomFlag()
                                         ? getCachedHeight(r.getRowStyle()) : 0;

            rowHeight = (short) Math.max(Math.max(rowDefaultHeight, baseHeight), maxCellHeight);
        }

        return rowHeight;
    }

    /**
     * Uses rowIndices/rowHeights from the latest updateRowHeights. An index inside the row's cell
     * span counts only if that cell is empty; indices outside the span always count.
     */
    protected final short getMaxHeightInRange(Row row, int rowIdx) {
        short max = 0;
        
        short firstCell = row.getFirstIndex();
        short lastCell = row.getLastIndex();

        for (short i = 0, len = this.rowCount; i < len; ++i) {
            byte idx = this.rowIndices[i];

            boolean continued = (idx >= firstCell && idx <= lastCell)
                    ? (this.sheet.getCellAt(rowIdx, idx) == null)
                    : true;

            if (continued) {
                max = (short) Math.max(max, this.rowHeights[i]);
            }
        }

        return max;
    }

    /**
     * Returns the height for the given height index.  This calls upon the
     * {@link #heightCache} to retrieve the height for that index if it
     * exists there; if not, it is calculated from the font of the format
     * and inserted into the cache.
     *
     * @param heightIndex  the height index to look up in the cache
     * @return the height for that index
     */
    protected final short getCachedHeight(short heightIndex) {
        // -1 is the "absent" marker of the cache lookup, so only non-negative heights are served
        // from the cache.
        short height;

        int heightArrIdx = this.heightCache.get(heightIndex, -1);

        if (heightArrIdx >= 0) {
            height = (short) heightArrIdx;

        } else {
            // heightIndex is also used as a format index.
            CellFormat format = this.sheet.getFormatAt(heightIndex);
            FontFormat font = this.sheet.getFormat(format);

            // The default font takes the sheet's default height without measuring.
            if (font == defaultFont) {
                return this.sheet.getDefaultRowHeight();

            } else {
                PaintUtils.applyFont(this.paint, font, 1.f);

                Paint.FontMetrics metOrg = this.fontMetrics;
                this.paint.getFontMetrics(metOrg);

                float topOffset = PaintUtils.computeTopOffset(metOrg, font);
                float bottomOffset = PaintUtils.getBottomOffset(metOrg, font);

                // rounding adding
                height = (short)
                         (
                          UnitConverter.pixelsToTwipsExact(bottomOffset + topOffset
                          ) + 0.5);
            }

            // The +0.5 before the short cast rounds positive values half up; for example, 14.6
            // twips becomes 15.
            this.heightCache.put(heightIndex, height);
        }

        return height;
    }

    /**
     * Calculates the default height of a range of rows.  The range of rows
     * starts from {@code firstRow}, and goes to {@code lastRow}.
     * 
     * @param firstRow  the first row to calculate
     * @param lastRow   the last row to calculate (calculated inculded)
     */
    protected abstract void onRowsChanged(int firstRow, int lastRow);

    /**
     * Calculates the default height of a range of rows.  The range of rows is
     * taken from {@code range}.
     *
     * @param range  the range from which to calculate the rows' heights
     */
    protected abstract void onRangeChanged(CellRange range);

    /**
     * Returns the preferred height for the cells of the given row.
     *
     * @param row     the row which to inspect
     * @param rowIdx  the index of the row
     * @return the preferred height for the given row's cells
     */
    protected abstract short getCellHeight(Row row, int rowIdx);

    /**
     * Collects the heights of the sheet's size ranges, then recalculates the
     * rows of every range in {@code regions}.
     */
    public final void updateRowHeights(CellRegion regions) {
        // The sheet and defaultFont must be set first, because getCachedHeight compares against
        // defaultFont.
        this.sheet = document.getSheetByIndex(regions.getSheetIndex(document));
        this.defaultFont = this.sheet.getFormat(this.sheet.getFormatAt(0));

        // Re-translate all cells specified in the layout request.
        int ranges = 0;
        byte[] tmpIndices;
        short[] tmpHeights;
        AxisSizeTable heightTable = this.sheet.getSheetModel();
        ranges = heightTable.getRangeCount();
        // The arrays are sized for every range, but null ranges are skipped, so only the first
        // resultSize entries are filled; rowCount records that count.
        tmpIndices = new byte[ranges];
        tmpHeights = new short[ranges];
        this.rowIndices = tmpIndices;
        this.rowHeights = tmpHeights;
        short baseHeightEx = 0;
        short resultSize = 0;

        for (int i = 0, len = ranges; i < len; i++) {
            OutlineRange range = heightTable.getRange(i);

            if (range != null) {

                // Stores the original range index, not the compacted position.
                tmpIndices[resultSize] = (byte) i;
                short height = this.getCachedHeight(range.getWidth());

                if (baseHeightEx < height)
                    baseHeightEx = height;

                tmpHeights[resultSize] = height;
                resultSize++;
            }
        }

        // Without a positive range height, falls back to the larger of the sheet default height
        // and the cached height keyed by the default character width.
        if (baseHeightEx == 0) {
            this.baseHeight = (short) Math.max(baseHeightEx, Math.max(this.sheet.getDefaultRowHeight(), this
                    .getCachedHeight(this.sheet.getDefaultCharWidth())));

        } else {
            this.baseHeight = baseHeightEx;
        }

        ranges = resultSize;

        this.rowCount = (short) ranges;

        for (int rangeIdx = 0, ranges2 = regions.size(); rangeIdx < ranges2; rangeIdx++) {
            CellRange range = regions.getRange(rangeIdx);

            // Whole-sheet ranges go to onRangeChanged; all others go to onRowsChanged with
            // inclusive row bounds.
            if (range.coversSheet(this.document))
                this.onRangeChanged(range);
            else
                this.onRowsChanged(range.getFirstRow(), range.getLastRow());
        }
    }
}
