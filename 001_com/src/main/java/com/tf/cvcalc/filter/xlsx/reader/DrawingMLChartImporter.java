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
    public ChartGroupModel addNewChartGroup() { return null; }
    public Object axisInformation;
    public Object create3DRec(byte arg0) { return null; }
    public void applyDefaultStyleToDataPoints_Fills3D() { }
    public void adjustVisibleEntireDataLabel() { }
    public void applyDefaultStyleToDataPoints_Fills2D() { }
    public Object getParent() { return null; }
    public boolean isAnotherModuleSupported() { return false; }
    public boolean haveNoXLSX() { return false; }
    public void setAxcExtRecDefaultUnit(SeriesOptions arg0) { }
    public int sheet;
    public void applyDefaultStyleToAxisLine(ChartGroup arg0) { }
    public void applyDefaultStyleToFloorAndWalls(ChartGroup arg0) { }
    public Object makeDataPointFormat(ChartData arg0) { return null; }
    public String getAncestor() { return null; }
    public ChartSeries makeDataLabelTextDoc(short arg0, short arg1, short arg2) { return null; }
    public CVWorkbook book;
    public IShape shape;
    public Object gradPatternFillFormatContext;
    public void applyDefaultStyleFontColorToTextDoc(ChartSeries arg0) { }
    public boolean hasLineFormatInformation;
    public Object getDefaultMarkerFormatRec() { return null; }
    public boolean hasSolidFillFormatInformation;
    public Object solidFillColorContext;
    public boolean hasNoFillInformation;
    public boolean hasGradPatternFormatInformation;
    public boolean hasBlipFillFormatInformation;
    public boolean hasShadowFormatInformation;
    public int highestIdxOfAllSeriesOnAllGraphs;
    public void applyDefaultStyleToDataPoints_Lines_Markers() { }
    public Object chartDataValue;
    public Object chartDataCategory;
    public Object chartDataBubble;
    public Object trace;
}
