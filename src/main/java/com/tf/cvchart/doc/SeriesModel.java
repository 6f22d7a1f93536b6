package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.BopPopCustomRec;
import com.tf.cvchart.doc.rec.ChartPointArrayRec;
import com.tf.cvchart.doc.rec.FormatRec;
import com.tf.cvchart.doc.rec.ShortPairRec;
import com.tf.cvchart.doc.rec.charttype.ChartRecordBase;
import com.tf.cvchart.doc.rec.charttype.FlagGroupRecord;
import com.tf.cvchart.doc.rec.charttype.SeriesStyleRecord;
import com.tf.cvchart.doc.rec.charttype.SingleFlagRecord;
import com.tf.cvchart.doc.rec.charttype.SingleFlagRecordB;
import com.tf.cvchart.doc.rec.charttype.SurfaceTypeRec;
import com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecord;
import com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecordB;
import com.tf.cvchart.doc.rec.charttype.TwoBitFlagRecord;
import com.tf.cvchart.doc.rec.charttype.TwoFlagRecord;

/**
 * One chart format of an axis group: the chart type record and the formats shared by the series
 * drawn with it (default data format, legend, 3-D, drop/high-low/series/leader lines, up/down
 * bars, default labels).
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SeriesModel extends ChartRecordCopier {

    /** flags (bit 0 varies colours by point) and drawing order of this chart format */
    public ShortPairRec properties;

    /** The type record: bar, line, pie, area, scatter, radar, surface or bar/pie of pie. */
    private ChartRecordBase chartType;

    /** the chart type code of this format */
    public byte chartTypeCode;

    private boolean hidden;

    /** the default data format of the series */
    public PlotAreaModel dataLabels;

    /** the extended data label block */
    public PlotGroupModel dataFormat;

    /** the data points label part */
    public PlotGroupModel dataPoints;

    /** the legend */
    public AxisFormatModel axisFormat;

    /** the series list of this format */
    public ChartPointArrayRec markerFormat;

    public ChartLineDoc dropLines;
    public ChartLineDoc hiLowLines;
    public ChartLineDoc seriesLines;
    public ChartLineDoc leaderLines;

    /** the 3-D settings */
    public FormatRec textFormat;

    /** up bars and down bars */
    public BarsDoc errorBarPlus;
    public BarsDoc errorBarMinus;

    /** the custom split of a bar/pie of pie */
    public BopPopCustomRec shapeInfo;

    /** default texts of the labels */
    public DataLabelModel xErrorBars;
    public DataLabelModel yErrorBars;

    /** the plot area model of this format */
    public PlotAreaModel plotArea;

    public SeriesModel(ChartDocument doc) {
        this(doc, new ShortPairRec((short) 0, (short) 0));
    }

    public SeriesModel(ChartDocument doc, ShortPairRec properties) {
        super(doc);
        this.properties = properties;
    }

    public final ChartRecordBase getChartType() {
        return chartType;
    }

    public final void setChartType(ChartRecordBase chartType) {
        this.chartType = chartType;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final boolean isBarType() {
        return chartType instanceof ThreeFieldFlagRecord;
    }

    public final boolean isLineType() {
        return chartType instanceof TwoBitFlagRecord;
    }

    public final boolean isAreaType() {
        return chartType instanceof TwoFlagRecord;
    }

    public final boolean isPieType() {
        return chartType instanceof ThreeFieldFlagRecordB;
    }

    /** A pie with a hole. */
    public final boolean isDoughnutType() {
        return isPieType() && ((ThreeFieldFlagRecordB) chartType).holeSize > 0;
    }

    public final boolean isPieOrDoughnut() {
        return isPieType() || chartType instanceof SeriesStyleRecord;
    }

    public final boolean isScatterType() {
        return chartType instanceof FlagGroupRecord;
    }

    /** A scatter chart whose bubble flag is set. */
    public final boolean isBubbleType() {
        return isScatterType() && ((FlagGroupRecord) chartType).flagOne;
    }

    public final boolean isRadarType() {
        return chartType instanceof SingleFlagRecordB || chartType instanceof SingleFlagRecord;
    }

    public final boolean isSurfaceType() {
        return chartType instanceof SurfaceTypeRec;
    }

    /** A line chart with high-low lines and up/down bars is drawn as a stock chart. */
    public final boolean isStockType() {
        return isLineType() && hiLowLines != null && errorBarPlus != null;
    }

    /** Stacked bar, line or area: flag two of the bar record, flag one of line and area. */
    public final boolean isBarStacked() {
        if (isBarType()) {
            return ((ThreeFieldFlagRecord) chartType).isFlagTwo();
        } else if (isLineType()) {
            return ((TwoBitFlagRecord) chartType).isFlagOne();
        } else if (isAreaType()) {
            return ((TwoFlagRecord) chartType).isFlagOne();
        }
        return false;
    }

    /** A line series drawn smoothed has the smoothed flag in its default line options. */
    public final boolean hasCurveFlag() {
        return dataLabels != null && dataLabels.gridFormat != null && dataLabels.gridFormat.isFlagOne();
    }

    /** A trend line needs series values along a category axis: line, bar, area and scatter. */
    public final boolean hasTrendLine() {
        return isLineType() || isBarType() || isAreaType() || isScatterType();
    }

    public final boolean hasDropLines() {
        return dropLines != null;
    }

    public final boolean hasHiLowLines() {
        return hiLowLines != null;
    }

    /** Up and down bars. */
    public final boolean hasErrorBars() {
        return errorBarPlus != null || errorBarMinus != null;
    }

    /** Varies colours by point. */
    public final boolean hasFillFlag() {
        return properties != null && properties.isVisible();
    }

    public final boolean hasPerspective() {
        return textFormat != null;
    }

    @Override
    public final Object createCopy(ChartDocument doc) {
        SeriesModel copy = new SeriesModel(doc, properties == null ? null : (ShortPairRec) properties.clone());
        copy.chartType = chartType == null ? null : (ChartRecordBase) chartType.clone();
        copy.chartTypeCode = chartTypeCode;
        copy.hidden = hidden;
        copy.dataLabels = dataLabels == null ? null : (PlotAreaModel) dataLabels.createCopy(doc);
        copy.dataFormat = dataFormat == null ? null : (PlotGroupModel) dataFormat.createCopy(doc);
        copy.dataPoints = dataPoints == null ? null : (PlotGroupModel) dataPoints.createCopy(doc);
        copy.axisFormat = axisFormat == null ? null : (AxisFormatModel) axisFormat.createCopy(doc);
        copy.markerFormat = markerFormat == null ? null : (ChartPointArrayRec) markerFormat.clone();
        copy.dropLines = dropLines == null ? null : (ChartLineDoc) dropLines.clone();
        copy.hiLowLines = hiLowLines == null ? null : (ChartLineDoc) hiLowLines.clone();
        copy.seriesLines = seriesLines == null ? null : (ChartLineDoc) seriesLines.clone();
        copy.leaderLines = leaderLines == null ? null : (ChartLineDoc) leaderLines.clone();
        copy.textFormat = textFormat == null ? null : (FormatRec) textFormat.clone();
        copy.errorBarPlus = errorBarPlus == null ? null : (BarsDoc) errorBarPlus.createCopy(doc);
        copy.errorBarMinus = errorBarMinus == null ? null : (BarsDoc) errorBarMinus.createCopy(doc);
        copy.shapeInfo = shapeInfo == null ? null : (BopPopCustomRec) shapeInfo.clone();
        copy.xErrorBars = xErrorBars == null ? null : (DataLabelModel) xErrorBars.createCopy(doc);
        copy.yErrorBars = yErrorBars == null ? null : (DataLabelModel) yErrorBars.createCopy(doc);
        copy.plotArea = plotArea == null ? null : (PlotAreaModel) plotArea.createCopy(doc);
        return copy;
    }

    public final boolean isVisible() {
        return !isHidden();
    }

    /** Points without a format of their own show as long as the series is shown. */
    public final boolean hasDataLabels() {
        return !isHidden();
    }

    public final boolean isScatterOrLine() {
        return isScatterType() || isLineType();
    }

    /** A scatter chart drawn with bubbles. */
    public final boolean isSmoothLine() {
        return isBubbleType();
    }

    /** Series with their own x values (scatter and bubble) rather than categories. */
    public final boolean isReversed() {
        return isScatterType();
    }

    /** Smoothed lines (series format flag one). */
    public final boolean hasExplodeFlag() {
        return hasCurveFlag();
    }

    public final boolean isExploded() {
        return dataLabels != null && dataLabels.plotAxes != null && dataLabels.plotAxes.explosion > 0;
    }

    /** Series lines between the stacks of a stacked bar chart. */
    public final boolean hasXErrorBars() {
        return seriesLines != null;
    }

    /** Series drawn with markers at their points. */
    public final boolean hasYErrorBars() {
        return isLineType() || isScatterType() || isRadarType();
    }

    /** Bars drawn horizontally (bar flag one). */
    public final boolean isRotated() {
        return isBarType() && ((ThreeFieldFlagRecord) getChartType()).isFlagOne();
    }

    /** Horizontal bars run from right to left in the plot. */
    public final boolean isRightToLeft() {
        return isRotated();
    }

    /** Categories in reverse order (bar flag three). */
    public final boolean hasInvertFlag() {
        return isBarType() && ((ThreeFieldFlagRecord) getChartType()).isFlagThree();
    }
}
