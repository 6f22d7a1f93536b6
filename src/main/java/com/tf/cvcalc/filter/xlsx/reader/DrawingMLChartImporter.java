/*
 * Holds the state shared while a DrawingML chart is read into a ChartDocument, and builds the
 * default-style records that parts of the chart start with. The trace list mirrors the open
 * elements, and getParent and getAncestor look one and two levels above the current one. Most
 * methods write into chartDoc or read axisInformation, so both must be set before those methods
 * are called. Frames get no line, fill or effect, and texts get an automatic font colour. Series
 * fills and markers are added only where none exist, and only for the entries of the chart format
 * that axisInformation.chartOrder selects.
 */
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
import com.tf.cvchart.doc.AxisFormatModel;
import com.tf.cvchart.doc.BarsDoc;
import com.tf.cvchart.doc.DisplayState;
import com.tf.cvchart.doc.LegendModel;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.AnchorRec;
import com.tf.cvchart.doc.rec.ChartFlagRec;
import com.tf.cvchart.doc.rec.ChartSeriesFormatRec;
import com.tf.cvchart.doc.rec.FormatRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DrawingMLChartImporter {
    public ChartDocument chartDoc;
    public AxisInformation axisInformation;
    public com.tf.cvcalc.doc.CVSheet sheet;
    public CVWorkbook book;
    public IShape shape;
    public com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext gradPatternFillFormatContext;
    public boolean hasLineFormatInformation;
    public boolean hasSolidFillFormatInformation;
    public com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext solidFillColorContext;
    public boolean hasNoFillInformation;
    public boolean hasGradPatternFormatInformation;
    public boolean hasBlipFillFormatInformation;
    public boolean hasShadowFormatInformation;
    public int highestIdxOfAllSeriesOnAllGraphs;
    /** Cached points (c:pt idx -> value) of the series part being read: values, categories, bubble sizes. */
    public Map<Short, Object> chartDataValue = new HashMap<Short, Object>();
    public Map<Short, Object> chartDataCategory = new HashMap<Short, Object>();
    public Map<Short, Object> chartDataBubble = new HashMap<Short, Object>();
    /** Local names of the open elements, the current one last. */
    public ArrayList<String> trace = new ArrayList<String>();
    /** The chart is read for another module (docx/pptx) rather than for a sheet of the workbook. */
    public boolean anotherModule;
    /** The chart part has an embedded workbook to take its values from. */
    public boolean hasEmbeddedWorkbook;

    /**
     * Returns the element enclosing the current one, or an empty string when fewer than two
     * elements are open; for trace [chartSpace, chart, plotArea] it is chart.
     */
    public String getParent() {
        return trace.size() < 2 ? "" : trace.get(trace.size() - 2);
    }

    /**
     * Looks two levels up: for [chartSpace, chart, plotArea, barChart] it is chart, and fewer than
     * three open elements give an empty string.
     */
    public String getAncestor() {
        return trace.size() < 3 ? "" : trace.get(trace.size() - 3);
    }

    public boolean isAnotherModuleSupported() {
        return anotherModule;
    }

    public boolean haveNoXLSX() {
        return !hasEmbeddedWorkbook;
    }

    /** Adds an axis group with its plot area frame to the chart. */
    public ChartGroupModel addNewChartGroup() {
        ChartGroupModel group = new ChartGroupModel(chartDoc);
        chartDoc.addSeries(group);
        return group;
    }

    /**
     * Replaces any plot area the group already has with a fresh frame that draws no border and no
     * fill.
     */
    public void initPlotAreaFrame(ChartGroupModel group) {
        group.plotArea = new LegendModel(chartDoc);
        applyDefaultStyleNoLineNoFillNoEffectToFrame(group.plotArea);
    }

    /** Text of the default chart style: automatic (black) font color. */
    public void applyDefaultStyleFontColorToTextDoc(ChartSeries text) {
        if (text == null) {
            return;
        }
        // Options are created on demand, so a text that had none still ends up visible with colour
        // 0.
        if (text.chartOptions == null) {
            text.chartOptions = new ChartSeriesFormatRec();
        }
        text.chartOptions.visible = true;
        text.chartOptions.color = 0;
    }

    /** Applies the default font color to the data label texts of the chart format's series. */
    public void applyDefaultStyleFontColorToChartFormatDoc(SeriesModel format) {
        if (format == null) {
            return;
        }
        // Only entries with no axis record, or whose axis record's parentIndex equals the format's
        // order, belong to this format; the text method returns at once when getTrendAt gives
        // null.
        for (int i = 0; i < chartDoc.getEntryCount(); i++) {
            ChartData data = chartDoc.getEntryAt(i);
            if (data.axisRecord == null || data.axisRecord.parentIndex == format.properties.order) {
                applyDefaultStyleFontColorToTextDoc(chartDoc.getTrendAt(i, -1));
            }
        }
    }

    public void applyDefaultStyleNoLineNoFillNoEffectToFrame(LegendModel frame) {
        if (frame == null) {
            return;
        }
        // A fresh line record replaces any existing border, and the fill is replaced by an
        // invisible one. The title format and extra records are dropped, so nothing of an earlier
        // style remains.
        frame.legendText = new LineFormatRec((short) 5, false, false);
        frame.legendFill = new AnchorRec();
        frame.legendFill.visible = false;
        frame.titleFormat = null;
        frame.titleExtra = null;
    }

    /** Automatic area: pattern solid, automatic colors. */
    public void setAreaFormatDefaultParameter(AnchorRec area) {
        if (area == null) {
            return;
        }
        area.visible = true;
        area.width = 1;
    }

    public void applyDefaultStyleToOtherLines(LineFormatRec line) {
        if (line == null) {
            return;
        }
        // A null line returns at once; otherwise the line becomes automatic and drawn, with
        // pattern and weight 0.
        line.auto = true;
        line.draw = true;
        line.linePattern = 0;
        line.lineWeight = 0;
    }

    public void applyDefaultStyleToAxisLine(ChartGroup axis) {
        // An existing axis line is kept and only a missing one is created, while the fill gets
        // defaults only when the axis already has one.
        if (axis.getAxisLine() == null) {
            axis.setAxisLine(new DisplayState((short) 0));
        }
        if (axis.fillStyle != null) {
            setAreaFormatDefaultParameter(axis.fillStyle);
        }
    }

    public void applyDefaultStyleToFloorAndWalls(ChartGroup axis) {
        // Unlike the axis line, floor and walls always end up with a fill record, and it is made
        // invisible whether it existed before or not.
        if (axis.labelAxis == null) {
            axis.labelAxis = new DisplayState((short) 3);
        }
        if (axis.fillStyle == null) {
            axis.fillStyle = new AnchorRec();
        }
        axis.fillStyle.visible = false;
    }

    /**
     * Both records get the same defaults whatever upBars is; either may be null, since both
     * helpers return at once on null.
     */
    public void applyDefaultStyleToUpDownBars(BarsDoc bars, boolean upBars) {
        applyDefaultStyleToOtherLines(bars.lineFormat);
        setAreaFormatDefaultParameter(bars.areaFormat);
    }

    /** Default format of data point currentDataIdx of the series. */
    public PlotAreaModel makeDataPointFormat(ChartData data) {
        // The point index comes from axisInformation.currentDataIdx, so that must be set to the
        // point being read before this call; the series index is the entry's position in chartDoc.
        PlotAreaModel format = new PlotAreaModel(chartDoc);
        format.plotAreaBounds.index = axisInformation.currentDataIdx;
        format.plotAreaBounds.seriesIndex = (short) chartDoc.indexOf(data);
        data.addSeries(format);
        return format;
    }

    /** A data label text linked (BIFF ObjectLink) to a series or one of its points. */
    public ChartSeries makeDataLabelTextDoc(short linkType, short seriesIndex, short pointIndex) {
        // The text is registered with the chart as well as returned, with its frame made invisible
        // and its font colour automatic.
        ChartSeries text = new ChartSeries(chartDoc, new ChartSeriesFormatRec((short) 0x2B50));
        text.cellRef = new ChartFlagRec(linkType, seriesIndex, pointIndex);
        text.seriesLabel = new LegendModel(chartDoc);
        applyDefaultStyleNoLineNoFillNoEffectToFrame(text.seriesLabel);
        applyDefaultStyleFontColorToTextDoc(text);
        chartDoc.addDataLabel(text);
        return text;
    }

    /** Chart3d record of a chart type (0 bar, 2 line, 6 area, 10 surface) with the view3D values read so far. */
    public FormatRec create3DRec(byte chartType) {
        FormatRec rec = new FormatRec();
        // Each view3D value is used only when its is-flag was set; otherwise the defaults are 20
        // and 15 for the two rotations, 30 for perspective, and 100 for height and depth.
        rec.left = axisInformation.isRotY ? axisInformation.rotY : (short) 20;
        rec.top = axisInformation.isRotX ? axisInformation.rotX : (short) 15;
        // The perspective that was read is halved, so 60 becomes 30.
        rec.right = axisInformation.isPerspective ? (short) (axisInformation.perspective / 2) : (short) 30;
        rec.bottom = axisInformation.isHPercent ? axisInformation.hPercent : (short) 100;
        rec.stride = axisInformation.isDepthPercent ? axisInformation.depthPercent : (short) 100;
        rec.count = 150;
        // Bit 0x10 is always set, and bit 0x01 is set unless isRAngAx and rAngAx are both true.
        // Bit 0x04 is set only for chart type 10. For example, rAngAx read as true on a bar chart
        // (type 0) gives 0x10.
        short flags = 0x10;
        if (!axisInformation.isRAngAx || !axisInformation.rAngAx) {
            flags |= 0x01;
        }
        if (chartType == 10) {
            flags |= 0x04;
        }
        rec.flags = flags;
        return rec;
    }

    public MarkerFormatRec getDefaultMarkerFormatRec() {
        MarkerFormatRec marker = new MarkerFormatRec();
        marker.auto = true;
        marker.markerSize = 100;
        return marker;
    }

    /** AxcExt defaults: major and minor units of 1 day, base unit days. */
    public void setAxcExtRecDefaultUnit(SeriesOptions axcExt) {
        axcExt.groupId = 1;
        axcExt.type = 0;
        axcExt.count = 1;
        axcExt.order = 0;
        axcExt.level = 0;
    }

    private SeriesModel getCurrentChartFormat() {
        // chartOrder counts from 1, so order 1 picks model 0, while 0 or a value past the model
        // count gives null.
        int order = axisInformation.chartOrder - 1;
        return order >= 0 && order < chartDoc.getSeriesModelCount() ? chartDoc.getSeriesModel((short) order) : null;
    }

    /**
     * With no current format, every entry is styled. Otherwise entries tied by
     * axisRecord.parentIndex to another format are skipped, and entries without an axis record are
     * always styled. Existing records are never replaced.
     */
    private void applyDefaultFills(boolean lines) {
        SeriesModel format = getCurrentChartFormat();
        for (int i = 0; i < chartDoc.getEntryCount(); i++) {
            ChartData data = chartDoc.getEntryAt(i);
            if (format != null && data.axisRecord != null && data.axisRecord.parentIndex != format.properties.order) {
                continue;
            }
            if (data.seriesGroup == null) {
                data.seriesGroup = new PlotAreaModel(chartDoc);
            }
            PlotAreaModel series = data.seriesGroup;
            if (series.chartFormat == null) {
                series.chartFormat = new LineFormatRec(true);
            }
            // Line and marker charts get a default marker in wallFormat; all others get a default
            // area in plotFormat.
            if (lines) {
                if (series.wallFormat == null) {
                    series.wallFormat = getDefaultMarkerFormatRec();
                }
            } else if (series.plotFormat == null) {
                series.plotFormat = new AnchorRec();
                setAreaFormatDefaultParameter(series.plotFormat);
            }
        }
    }

    public void applyDefaultStyleToDataPoints_Fills2D() {
        applyDefaultFills(false);
    }

    /**
     * Gives the same area defaults as the 2D case.
     */
    public void applyDefaultStyleToDataPoints_Fills3D() {
        applyDefaultFills(false);
    }

    public void applyDefaultStyleToDataPoints_Lines_Markers() {
        applyDefaultFills(true);
    }

    /** Labels switched on for single points only: the series keeps no label text of its own. */
    public void adjustVisibleEntireDataLabel() {
        // Empties labelFlagSet, so every flag gathered before this call is lost.
        axisInformation.labelFlagSet.clear();
    }
}
