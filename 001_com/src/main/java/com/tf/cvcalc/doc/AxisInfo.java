package com.tf.cvcalc.doc;

import com.tf.drawing.openxml.drawingml.im.taghandlers.EffectStyleListHandler;
import com.tf.spreadsheet.doc.CellRange;

public class AxisInfo {
    public Object printTitleColumns;
    public Object printTitleRows;
    public AxisHeader rowHeader;
    public AxisHeader colHeader;
    public short getPaperSizeIndex() { return (short) 0; }
    public static EffectStyleListHandler paperSizes;
    public short getPaperSize() { return (short) 0; }
    public static PaperSize PAPER_SIZES;
}
