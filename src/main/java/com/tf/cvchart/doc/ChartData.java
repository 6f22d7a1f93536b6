package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.ChartLayoutRec;
import com.tf.cvchart.doc.rec.ChartStringRec;
import com.tf.cvchart.doc.rec.ChartValueRangeRec;
import com.tf.cvchart.doc.rec.LegendInfoRecord;
import com.tf.cvchart.doc.rec.ScaleRecord;
import com.tf.cvchart.doc.rec.SerParentRec;
import com.tf.cvchart.doc.rec.ShapeDataRec;

import java.util.ArrayList;

/**
 * Chart-level records, the series groups in seriesList and the axes in axisList. The header, the
 * four ShapeDataRec records and the legend are created by the constructor; the other records start
 * null.
 */
public final class ChartData extends ChartRecordCopier {

    public ChartLayoutRec header;
    public ShapeDataRec sourceRecord;
    public ChartStringRec chartRecord;
    public ShapeDataRec titleRecord;
    public ShapeDataRec valueRecord;
    public ShapeDataRec flagRecord;
    public PlotAreaModel seriesGroup;
    public SerParentRec axisRecord;
    public ScaleRecord labelRecord;
    public ChartValueRangeRec legendRecord;
    public ArrayList seriesList;
    LegendInfoRecord legend;
    private ArrayList axisList;

    public ChartData(ChartDocument cdoc) {
        super(cdoc);

        this.header = new ChartLayoutRec();
        // Each ShapeDataRec is built with its own byte argument (0, 2, 1 and 3 here), and
        // createCopy keeps these per field.
        this.sourceRecord = new ShapeDataRec((byte) 0);
        this.titleRecord = new ShapeDataRec((byte) 2);
        this.valueRecord = new ShapeDataRec((byte) 1);
        this.flagRecord = new ShapeDataRec((byte) 3);
        this.seriesList = new ArrayList();
        this.legend = new LegendInfoRecord();
        this.axisList = new ArrayList();
    }

    /**
     * Finds the series group with the given index.
     * 
     * @param seriesIndex
     * 
     * @return the matching group, or null if there is none
     */
    public final PlotAreaModel findSeries(int seriesIndex) {
        // Linear scan in list order. The first group whose index matches wins, and the method
        // returns null when none matches.
        int numCharts = seriesList.size();
        PlotAreaModel result = null;
        for (int i = 0; i < numCharts; i++) {
            PlotAreaModel chart = (PlotAreaModel) seriesList.get(i);
            if (chart.plotAreaBounds.index == seriesIndex) {
                result = chart;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the legend associated with this chart.
     * 
     * @return the legend associated with this chart.
     */
    public final LegendInfoRecord getLegend() {
        return this.legend;
    }

    /**
     * Associates a legend with this chart.
     * 
     * @param legend
     *            the Legend to associate with this Chart.
     * 
     * @see #getLegend()
     */
    public final void setLegend(LegendInfoRecord legend) {
        this.legend = legend;
    }

    @Override
    public final Object createCopy(ChartDocument document) {
        ChartData cloned = new ChartData(document);

        // These records are cloned without a null check. They rely on the constructor having set
        // them and on no caller having cleared them.
        cloned.header = (ChartLayoutRec) this.header.clone();

        cloned.sourceRecord = (ShapeDataRec) this.sourceRecord.clone();

        if (chartRecord != null) {
            cloned.chartRecord = (ChartStringRec) chartRecord.clone();
        }

        cloned.titleRecord = (ShapeDataRec) this.titleRecord.clone();
        cloned.valueRecord = (ShapeDataRec) this.valueRecord.clone();
        cloned.flagRecord = (ShapeDataRec) this.flagRecord.clone();

        if (seriesGroup != null) {
            cloned.seriesGroup = (PlotAreaModel) seriesGroup.createCopy(document);
        }

        // Series are added in their original order, so positions in the copy's list match this
        // list.
        for (int i = 0; i < seriesList.size(); i++) {
            cloned.addSeries((PlotAreaModel) ((PlotAreaModel) seriesList.get(i)).createCopy(document));
        }

        cloned.legend = (LegendInfoRecord) legend.clone();

        if (axisRecord != null) {
            cloned.axisRecord = (SerParentRec) axisRecord.clone();
        }

        if (labelRecord != null) {
            cloned.labelRecord = (ScaleRecord) labelRecord.clone();
        }

        if (legendRecord != null) {
            cloned.legendRecord = (ChartValueRangeRec) legendRecord.clone();
        }

        // The axes go straight into the copy's own list, each copied for the target document.
        for (int i = 0; i < axisList.size(); i++) {
            cloned.axisList.add(((AxisItem) axisList.get(i)).createCopy(document));
        }

        return cloned;
    }

    /**
     * adds the given series to this chart holder.
     * 
     * @param s
     */
    public final void addSeries(PlotAreaModel s) {
        seriesList.add(s);
    }

    /**
     * adds an axis to this chart holder.
     * 
     * @param axm
     */
    public final void addAxis(AxisItem axm) {
        axisList.add(axm);
    }

    /**
     * Linear scan in list order. The first axis whose index matches wins, and the method returns
     * null when none matches.
     */
    public final AxisItem findAxis(int axisIndex) {
        int numAxes = axisList.size();
        AxisItem result = null;
        for (int i = 0; i < numAxes; i++) {
            AxisItem axis = (AxisItem) axisList.get(i);
            if (axis.header.flags == axisIndex) {
                result = axis;
                break;
            }
        }
        return result;
    }

    /**
     * gives access to the axes defines in this chart.
     * 
     * @return ArrayList
     */
    public final ArrayList getAxes() {
        // Returns the live list, so changes made through it change this chart.
        return axisList;
    }

    /**
     * returns the number of axes defined in this chart.
     * 
     * @return int
     */
    public final int getAxisCount() {
        return axisList.size();
    }

    /**
     * checks if the given axisIndex matches the index of the referenced SerParentRec object.
     * 
     * @param axisIndex
     * 
     * @return boolean
     */
    public final boolean matchesIndex(int axisIndex) {
        // The record index is one-based against the zero-based argument; for example, axisIndex 0
        // matches a record index of 1. axisRecord must be set.
        return (axisRecord.parentIndex == (axisIndex + 1));
    }

    public final int getGroupType() {
        // Requires seriesGroup to be set. It is null after construction until a caller assigns it.
        return seriesGroup.plotAreaBounds.seriesIndex;
    }

    public final short getLegendPosition() {
        return this.legend.index;
    }

    public final short getHeaderFlags() {
        return this.header.colOffset;
    }

    public final boolean isAutoTitle() {
        return (legendRecord != null) ? legendRecord.manual : false;
    }

    /**
     * Returns the kind of the error bars of this series (1 percent, 2 fixed value, 3 standard
     * deviation, 4 custom, 5 standard error), or 0 when it carries no error bar record.
     */
    public final byte getType() {
        return labelRecord == null ? 0 : labelRecord.errorType;
    }

}
