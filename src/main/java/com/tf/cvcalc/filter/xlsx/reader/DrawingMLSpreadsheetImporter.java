package com.tf.cvcalc.filter.xlsx.reader;

public class DrawingMLSpreadsheetImporter {
    /** Content handlers of the drawing part by namespace URI. */
    public java.util.Map<String, Object> customHandlers;
    /** Style references (lnRef, fillRef, effectRef, fontRef) of the shape being read. */
    public java.util.Map<com.tf.drawing.StyleType, Object> styleMap;
    public com.tf.cvcalc.doc.CVSheet sheet;
    public com.tf.spreadsheet.doc.format.FontFormat defaultFont;
}
