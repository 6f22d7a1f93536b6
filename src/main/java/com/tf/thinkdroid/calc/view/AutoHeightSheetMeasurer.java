/*
 * Computes a pixel extent for each sheet cell by measuring its formatted text with the shared
 * paint, for the inherited sizing logic of AbstractCellSizer. calcCellSize skips hidden and
 * covered cells and merged ranges spanning more than one row, returning 0 for them. It starts from
 * the column width, replaces it with measured text width plus padding when there is text to
 * measure, and finally adds the indent width. onRowUpdated writes the inherited getRowSize result
 * back into rowModel, or into the row's outline range, and raises enabled only when a stored size
 * actually changes.
 */
package com.tf.thinkdroid.calc.view;

import com.tf.cvcalc.doc.AxisSizeTable;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.text.TextRun;
import com.tf.thinkdroid.calc.util.CalcUtil;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;

public final class AutoHeightSheetMeasurer extends AbstractCellSizer {

    /**
     * TextSizer를 생성한다.
     * @param doc : 측정할 문서
     */
    public AutoHeightSheetMeasurer(CVWorkbook doc)  {
        super(doc);
    }
    
    @Override
    protected final AxisSizeTable createModel() {
        // The model handed to the base class is a clone of rowModel, not rowModel itself;
        // onRowUpdated is what writes results back into rowModel.
        return (AxisSizeTable)rowModel.clone();
    }
    
    @Override
    protected final int calcCellSize(int row, int col) {
        int result;
        
        CellFormat fmt = sheet.getCellFormat(row, col);
        
        boolean toSkip = false;
        // A zero result marks the cell as not measured, so it adds nothing to the row.
        if (sheet.isCellHidden(row, col) || sheet.isCellCovered(row, col)) {
            toSkip = true;
        } else if (fmt.isMerged()) {
            // 한 행짜리 병합 영역만 측정한다.
            CellRange range = sheet.getMergedCells().findRange(row, col);
            // A merged cell is measured only when its range is found and covers exactly one row; a
            // null range or a multi-row range is skipped.
            toSkip = range == null || range.getRowCount() != 1;
        }
        
        if (toSkip) {
            // 측정하지 않는다.
            result = 0;
        } else {
            
            // 셀의 원래 넓이
            int maxWidth = sheet.getPixelRange(col, col + 1, sheet.getScale());
            
            // 내용 구하기
            CellValueAccessor value = sheet.getCellValue(row, col);
            char[] dispData = sheet.getFormattedText(value, fmt.width);

            // Text를 그리는 함수를 통해서 넓이를 측정한다.            
            if(dispData != null && fmt.getExtendedFlags() != 268435456) {
                
                // The padding is rounded half up, e.g. 3.6 becomes 4. It is taken off the wrap
                // limit here and added back after measuring.
                int padding = (int)(this.padding + 0.5f);
                maxWidth -= padding;
                
                // For special-format values the text is laid out character by character with
                // wrapping. A line ends at '\n' or as soon as its running width exceeds maxWidth,
                // and largestX keeps the widest line. With maxWidth 50 and 20-pixel characters,
                // "abcd" gives 20, 40, 60 (over 50, so largestX = 60 and accuX = 0), then 20, for
                // a final width of max(60, 20) = 60.
                boolean isNumber = CalcUtil.hasSpecialFormat(value, fmt);
                TextRun[] textRuns = sheet.getCellRuns(row, col);
                if (isNumber) {

                    // 레이아웃이 결정될때까지 최대값으로 갱신한다.
                    int largestX = -1;
                    
                    // 현재까지 누적된 넓이 
                    int accuX = 0;
                    
                    if (textRuns != null) {
                        // Characters before the first run's charPos have no run, so they are
                        // measured with the cell's own font.
                        if (textRuns[0].charPos > 0) {
                            FontFormat ff = sheet.getFormat(fmt);
                            PaintUtils.applyFont(paint, ff, 1);
                            for (int i = 0; i < textRuns[0].charPos; ++i) {
                                if (dispData[i] == '\n') {
                                    largestX = Math.max(largestX, accuX);
                                    accuX = 0;
                                } else {
                                    accuX += paint.measureText(dispData, i, 1);
                                    if (accuX > maxWidth) {
                                        largestX = Math.max(largestX, accuX);
                                        accuX = 0;
                                    }
                                }
                            }
                        }
                        
                        for (int i = 0; i < textRuns.length; ++i) {
                            // Each run uses its font from the workbook format table. It covers
                            // characters from its charPos up to the next run's charPos, and the
                            // last run extends to the end of the text.
                            FontFormat ff = (FontFormat)document.formats.getFormatAt(textRuns[i].fontIndex);
                            PaintUtils.applyFont(paint, ff, 1);
                            int start = (int)textRuns[i].charPos;
                            int end = 0;
                            if (i == textRuns.length - 1) {
                                end = dispData.length;
                            } else {
                                end = (int)textRuns[i + 1].charPos;
                            }
                            for (int j = start; j < end; ++j) {
                                if (dispData[j] == '\n') {
                                    largestX = Math.max(largestX, accuX);
                                    accuX = 0;
                                } else {
                                    accuX += paint.measureText(dispData, j, 1);
                                    if (accuX > maxWidth) {
                                        largestX = Math.max(largestX, accuX);
                                        accuX = 0;
                                    }
                                }
                            }
                        }
                        
                        // largestX stays -1 when no line break or overflow happened, so the single
                        // running width is already the answer.
                        if (largestX != -1) {
                            
                            accuX = Math.max(largestX, accuX);
                        }
                    } else {
                        PaintUtils.applyFont(paint, sheet.getFormat(fmt), 1);
                        int i = 0;
                        while (i < dispData.length) {
                            if (dispData[i] == '\n') {
                                largestX = Math.max(largestX, accuX);
                                accuX = 0;
                            } else {
                                accuX += paint.measureText(dispData, i, 1);
                                if (accuX > maxWidth) {
                                    largestX = Math.max(largestX, accuX);
                                    accuX = 0;
                                }
                            }
                            ++i;
                        }
                        if (largestX != -1) {
                            accuX = Math.max(largestX, accuX);
                        }
                    }
                    maxWidth = accuX + padding;
                 // 줄바꿈된 문자열이 아닐경우
                } else {
                    // For other values the width comes from the inherited single-pass measurers,
                    // rich or plain depending on whether the cell has runs.
                    if (textRuns != null) {
                        maxWidth = measureRichTextWidth(dispData, fmt, textRuns);
                    } else {
                        maxWidth = measureTextWidth(dispData, fmt);
                    }
                    maxWidth = maxWidth + padding;             
                }
            }
            
            // 결과값 반영.            
            result = (int) (maxWidth + PaintUtils.getIndentWidth(fmt.getIndent(), 1.0F));
        }
        
        return result;
    }

    @Override
    protected final void onRowUpdated(int row) {
        // Rows inside an outline range store their size in that range via setHalfSize; other rows
        // store it directly in rowModel.
        OutlineRange outline = rowModel.getRange(row);
        if (outline == null) {
            int height = getRowSize(row);
            // A zero size is never stored. A size equal to the current one leaves enabled
            // untouched, so enabled signals a real change.
            if (height != 0 && height != rowModel.getSize(row)) {
                rowModel.setSize(row, row, (short) height);
                enabled = true;
            }
        } else {
            int height = getRowSize(row);
            if (height != 0 && height != outline.getWidth()) {
                outline.setHalfSize((short) height, false);
                enabled = true;
            }
        }
    }

}
