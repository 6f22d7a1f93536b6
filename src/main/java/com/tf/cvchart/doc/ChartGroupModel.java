package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.FormatRec;

import com.tf.cvchart.doc.rec.AxisParentRec;
import com.tf.cvchart.doc.rec.PosRec;

import java.util.ArrayList;

/**
 * An axis group (primary or secondary): its chart formats, its category (A), value (B) and series
 * (C) axes with their titles, its plot area frame and position.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartGroupModel extends ChartRecordCopier {

    public AxisParentRec chartGroupData = new AxisParentRec();

    /** the chart formats (SeriesModel) of this group in reading order */
    public ArrayList seriesList = new ArrayList(1);

    /** the frame of the plot area */
    public LegendModel plotArea;

    public PosRec groupFormat = new PosRec((short) 2, (short) 2);

    private ChartGroup axisA;
    private ChartGroup axisB;
    private ChartGroup axisC;

    private ChartSeries axisAFormat;
    private ChartSeries axisBFormat;
    private ChartSeries axisCFormat;

    public ChartGroupModel(ChartDocument doc) {
        super(doc);
    }

    public final SeriesModel getSeries(int index) {
        return (SeriesModel) seriesList.get(index);
    }

    public final void addSeries(SeriesModel series) {
        seriesList.add(series);
    }

    /** A chart format read from the file is added to this group. */
    public final void setSeriesModel(SeriesModel series) {
        addSeries(series);
    }

    /**
     * Returns the chart format with the given drawing order, or null.
     */
    public final SeriesModel findSeriesById(short id) {
        for (int i = 0; i < seriesList.size(); i++) {
            SeriesModel s = getSeries(i);
            if (s.properties != null && s.properties.order == id) {
                return s;
            }
        }
        return null;
    }

    /**
     * Sets the axis of the given kind: 0 category, 1 value, 2 series.
     */
    public final void setAxis(byte kind, ChartGroup axis) {
        switch (kind) {
        case 0:
            axisA = axis;
            break;
        case 1:
            axisB = axis;
            break;
        case 2:
            axisC = axis;
            break;
        default:
        }
    }

    public final ChartGroup getAxisA() {
        return axisA;
    }

    public final void setAxisA(ChartGroup axis) {
        axisA = axis;
    }

    public final ChartGroup getAxisB() {
        return axisB;
    }

    public final void setAxisB(ChartGroup axis) {
        axisB = axis;
    }

    public final ChartGroup getAxisC() {
        return axisC;
    }

    public final void setAxisC(ChartGroup axis) {
        axisC = axis;
    }

    public final ChartGroup getCategoryAxis() {
        return axisA;
    }

    public final ChartGroup getValueAxis() {
        return axisB;
    }

    public final ChartGroup getSeriesAxis() {
        return axisC;
    }

    /** the title of the category axis */
    public final ChartSeries getAxisAFormat() {
        return axisAFormat;
    }

    public final void setAxisAFormat(ChartSeries title) {
        axisAFormat = title;
    }

    /** the title of the value axis */
    public final ChartSeries getAxisBFormat() {
        return axisBFormat;
    }

    public final void setAxisBFormat(ChartSeries title) {
        axisBFormat = title;
    }

    /** the title of the series axis */
    public final ChartSeries getAxisCFormat() {
        return axisCFormat;
    }

    public final void setAxisCFormat(ChartSeries title) {
        axisCFormat = title;
    }

    @Override
    public final Object createCopy(ChartDocument doc) {
        ChartGroupModel copy = new ChartGroupModel(doc);
        copy.chartGroupData = (AxisParentRec) chartGroupData.clone();
        for (int i = 0; i < seriesList.size(); i++) {
            copy.addSeries((SeriesModel) getSeries(i).createCopy(doc));
        }
        copy.plotArea = plotArea == null ? null : (LegendModel) plotArea.createCopy(doc);
        copy.groupFormat = groupFormat == null ? null : (PosRec) groupFormat.clone();
        copy.axisA = axisA == null ? null : (ChartGroup) axisA.createCopy(doc);
        copy.axisB = axisB == null ? null : (ChartGroup) axisB.createCopy(doc);
        copy.axisC = axisC == null ? null : (ChartGroup) axisC.createCopy(doc);
        copy.axisAFormat = axisAFormat == null ? null : (ChartSeries) axisAFormat.createCopy(doc);
        copy.axisBFormat = axisBFormat == null ? null : (ChartSeries) axisBFormat.createCopy(doc);
        copy.axisCFormat = axisCFormat == null ? null : (ChartSeries) axisCFormat.createCopy(doc);
        return copy;
    }

    /** The axis of the given kind (0 category, 1 value, 2 series), or null. */
    public final ChartGroup getAxis(byte kind) {
        switch (kind) {
        case 0:
            return axisA;
        case 1:
            return axisB;
        case 2:
            return axisC;
        default:
            return null;
        }
    }

    public final boolean hasAxis(byte kind) {
        return getAxis(kind) != null;
    }

    private SeriesModel firstSeries() {
        return seriesList.isEmpty() ? null : getSeries(0);
    }

    /** Chart type code of the first chart format of the group. */
    public final int getGroupType() {
        SeriesModel first = firstSeries();
        return first == null ? -1 : first.chartTypeCode;
    }

    public final boolean isFirstSeriesHidden() {
        SeriesModel first = firstSeries();
        return first == null || first.isHidden();
    }

    public final boolean firstSeriesHasFill() {
        SeriesModel first = firstSeries();
        return first != null && first.hasFillFlag();
    }

    /** The first chart format draws its areas with a shadow (series format flag three). */
    public final boolean firstSeriesHasShadow() {
        SeriesModel first = firstSeries();
        return first != null && first.dataLabels != null && first.dataLabels.gridFormat != null
                && first.dataLabels.gridFormat.isFlagThree();
    }

    public final boolean firstSeriesIsStacked() {
        SeriesModel first = firstSeries();
        return first != null && first.isBarStacked();
    }

    public final boolean firstSeriesIsRadar() {
        SeriesModel first = firstSeries();
        return first != null && first.isRadarType();
    }

    public final boolean firstSeriesIsStock() {
        SeriesModel first = firstSeries();
        return first != null && first.isStockType();
    }

    /** The chart shows a data table under the plot. */
    public final boolean isDataTable() {
        return context != null && context.plotArea != null;
    }

    public final FormatRec getFirstSeriesTextFormat() {
        SeriesModel first = firstSeries();
        return first == null ? null : first.textFormat;
    }

    public final DataLabelModel getFirstDataLabels() {
        SeriesModel first = firstSeries();
        return first == null ? null : first.xErrorBars;
    }

    public final DataLabelModel getFirstYErrorBars() {
        SeriesModel first = firstSeries();
        return first == null ? null : first.yErrorBars;
    }
}
