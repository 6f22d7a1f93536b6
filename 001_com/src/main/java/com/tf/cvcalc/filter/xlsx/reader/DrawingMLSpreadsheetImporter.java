package com.tf.cvcalc.filter.xlsx.reader;

public class DrawingMLSpreadsheetImporter {
    public Object customHandlers;
    public Object styleMap;
    public int sheet;
    public Object defaultFont;
}
