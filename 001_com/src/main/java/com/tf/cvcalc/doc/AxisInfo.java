package com.tf.cvcalc.doc;

import com.tf.drawing.openxml.drawingml.im.taghandlers.EffectStyleListHandler;
import com.tf.spreadsheet.doc.CellRange;

public class AxisInfo {
    public AxisInfo(CVSheet arg0) { }
    public Object printTitleColumns;
    public Object printTitleRows;
    public AxisHeader rowHeader;
    public AxisHeader colHeader;
    public short getPaperSizeIndex() { return (short) 0; }
    public static EffectStyleListHandler paperSizes;
    public boolean isLandscape() { return false; }
    public int getLeftMargin() { return 0; }
    public int getRightMargin() { return 0; }
    public int getTopMargin() { return 0; }
    public int getBottomMargin() { return 0; }
    public float[] getScaleFactors() { return null; }
    public CellRange getRepeatRows() { return null; }
    public CellRange getRepeatColumns() { return null; }
    public boolean isHorizontallyCentered() { return false; }
    public boolean isVerticallyCentered() { return false; }
    public short getPaperSize() { return (short) 0; }
    public static PaperSize PAPER_SIZES;
    public FormatTable createFirstFormat(CVWorkbook arg0) { return null; }
    public FormatTable createSecondFormat(CVWorkbook arg0) { return null; }
}
