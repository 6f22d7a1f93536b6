package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.doc.CVChartObject;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.drawing.IShape;

import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.rec.SeriesOptions;

public class DrawingMLChartImporter {
    public ChartDocument chartDoc;
    public AxisInformation axisInformation;
    public int sheet;
    public CVWorkbook book;
    public IShape shape;
    public Object gradPatternFillFormatContext;
    public boolean hasLineFormatInformation;
    public boolean hasSolidFillFormatInformation;
    public Object solidFillColorContext;
    public boolean hasNoFillInformation;
    public boolean hasGradPatternFormatInformation;
    public boolean hasBlipFillFormatInformation;
    public boolean hasShadowFormatInformation;
    public int highestIdxOfAllSeriesOnAllGraphs;
    public Object chartDataValue;
    public Object chartDataCategory;
    public Object chartDataBubble;
    public Object trace;
}
