/*
 * Holds the records that make up one chart group, identified by index, and gives each instance
 * non-null primary, secondary and category axes and an axis-info record. Every constructor ends in
 * initDefaults, which fills only fields still null, so records passed by the caller win over the
 * defaults. createCopy builds a fresh group through the private constructor and then replaces each
 * non-null field with a clone. The axis setters either swap in a new axis or, given null, keep the
 * current one and clear its default state, and the axis line and two gridline kinds are views onto
 * those same three axis fields.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.AnchorRec;
import com.tf.cvchart.doc.rec.AxisScale;
import com.tf.cvchart.doc.rec.ChartScaleRec;
import com.tf.cvchart.doc.rec.FillEffectRec;
import com.tf.cvchart.doc.rec.IfmtRec;
import com.tf.cvchart.doc.rec.MarkerRec;
import com.tf.cvchart.doc.rec.SeriesOptions;
import com.tf.cvchart.doc.rec.TickRec;
import com.tf.cvchart.doc.rec.ValueRec;

public final class ChartGroup extends ChartRecordCopier {

    public short index;
    public MarkerRec chartRecord;
    public SeriesOptions seriesRecord;
    public IfmtRec dataSource;
    public TickRec axisInfo;
    public ValueRec markerFormat;
    public DisplayState primaryAxis;
    public DisplayState secondaryAxis;
    public DisplayState categoryAxis;
    public DisplayState labelAxis;
    public AnchorRec fillStyle;
    public FillEffectRec lineStyle;
    public ChartScaleRec textFormat;
    public AxisScale plotFormat;
    public ChartSeriesGroup extraData;

    /**
     * Used only by createCopy; the defaults it creates are overwritten by clones of the source's
     * non-null fields.
     */
    private ChartGroup(ChartDocument document, short index) {
        super(document);

        this.index = index;

        initDefaults();
    }

    /**
     * Leaves chartRecord, seriesRecord and extraData null; all other records come from the caller,
     * with nulls among the four defaulted fields replaced by initDefaults.
     */
    public ChartGroup(ChartDocument document, short index, AxisScale plotFormat, IfmtRec dataSource, TickRec axisInfo, ValueRec markerFormat,
            DisplayState primaryAxis, DisplayState secondaryAxis, DisplayState categoryAxis, DisplayState labelAxis, AnchorRec fillStyle,
            FillEffectRec lineStyle, ChartScaleRec textFormat) {
        super(document);

        this.index = index;
        this.plotFormat = plotFormat;
        this.dataSource = dataSource;
        this.axisInfo = axisInfo;
        this.markerFormat = markerFormat;
        this.primaryAxis = primaryAxis;
        this.secondaryAxis = secondaryAxis;
        this.categoryAxis = categoryAxis;
        this.labelAxis = labelAxis;
        this.fillStyle = fillStyle;
        this.lineStyle = lineStyle;
        this.textFormat = textFormat;

        initDefaults();
    }

    /**
     * Delegates with null for every other record, so initDefaults supplies the primary, secondary
     * and category axes and the axis info.
     */
    public ChartGroup(ChartDocument document, short index, MarkerRec chartRecord) {
        this(document, index, chartRecord, null, null, null, null, null);
    }

    /**
     * Stores only the chart record, tick record, marker format and three axes; the remaining
     * records stay null apart from those initDefaults fills.
     */
    public ChartGroup(ChartDocument document, short index, MarkerRec chartRecord, TickRec axisInfo, ValueRec markerFormat, DisplayState primaryAxis,
            DisplayState secondaryAxis, DisplayState categoryAxis) {
        super(document);

        this.index = index;
        this.chartRecord = chartRecord;
        this.axisInfo = axisInfo;
        this.markerFormat = markerFormat;
        this.primaryAxis = primaryAxis;
        this.secondaryAxis = secondaryAxis;
        this.categoryAxis = categoryAxis;

        initDefaults();
    }

    /**
     * Passes null for every record after seriesRecord; labelAxis, fillStyle and the remaining
     * records stay null, while the four defaulted fields are filled by initDefaults.
     */
    public ChartGroup(ChartDocument document, short index, MarkerRec chartRecord, SeriesOptions seriesRecord) {
        this(document, index, chartRecord, seriesRecord, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    public ChartGroup(ChartDocument document, short index, MarkerRec chartRecord, SeriesOptions seriesRecord, IfmtRec dataSource, TickRec axisInfo,
            ValueRec markerFormat, DisplayState primaryAxis, DisplayState secondaryAxis, DisplayState categoryAxis, DisplayState labelAxis,
            AnchorRec fillStyle, FillEffectRec lineStyle, ChartScaleRec textFormat, AxisScale plotFormat, ChartSeriesGroup extraData) {
        super(document);

        this.index = index;
        this.chartRecord = chartRecord;
        this.seriesRecord = seriesRecord;
        this.dataSource = dataSource;
        this.axisInfo = axisInfo;
        this.markerFormat = markerFormat;
        this.primaryAxis = primaryAxis;
        this.secondaryAxis = secondaryAxis;
        this.categoryAxis = categoryAxis;
        this.labelAxis = labelAxis;
        this.fillStyle = fillStyle;
        this.lineStyle = lineStyle;
        this.textFormat = textFormat;
        this.plotFormat = plotFormat;
        this.extraData = extraData;

        initDefaults();
    }

    /**
     * Fills only fields still null: primary axis kind 0, a new TickRec, secondary kind 1 and
     * category kind 2, the latter two built with second argument 5. labelAxis gets no default and
     * may stay null.
     */
    private void initDefaults() {
        if (this.primaryAxis == null) {
            this.primaryAxis = new DisplayState((short) 0);
        }

        if (this.axisInfo == null) {
            this.axisInfo = new TickRec();
        }

        if (secondaryAxis == null) {
            secondaryAxis = new DisplayState((short) 1, (short) 5);
        }

        if (categoryAxis == null) {
            categoryAxis = new DisplayState((short) 2, (short) 5);
        }
    }

    /**
     * Returns the primary axis.
     * 
     * @return the primary axis.
     */
    public final DisplayState getPrimaryAxis() {
        return this.primaryAxis;
    }

    /**
     * Creates a deep copy of this chart group for the given document.
     */
    @Override
    public final Object createCopy(ChartDocument document) {

        // The private constructor runs initDefaults, so any of the four defaulted fields that is
        // null in this group ends up holding a fresh default in the copy rather than null.
        ChartGroup cloned = new ChartGroup(document, index);

        cloned.index = index;

        if (chartRecord != null) {
            cloned.chartRecord = (MarkerRec) chartRecord.clone();
        }

        if (seriesRecord != null) {
            cloned.seriesRecord = (SeriesOptions) seriesRecord.clone();
        }

        if (dataSource != null) {
            cloned.dataSource = (IfmtRec) dataSource.clone();
        }

        if (axisInfo != null) {
            cloned.axisInfo = (TickRec) axisInfo.clone();
        }

        if (plotFormat != null) {
            cloned.plotFormat = (AxisScale) plotFormat.clone();
        }

        if (markerFormat != null) {
            cloned.markerFormat = (ValueRec) markerFormat.clone();
        }

        if (primaryAxis != null) {
            cloned.primaryAxis = (DisplayState) primaryAxis.clone();
        }

        if (secondaryAxis != null) {
            cloned.secondaryAxis = (DisplayState) secondaryAxis.clone();
        }

        if (categoryAxis != null) {
            cloned.categoryAxis = (DisplayState) categoryAxis.clone();
        }

        if (labelAxis != null) {
            cloned.labelAxis = (DisplayState) labelAxis.clone();
        }

        if (fillStyle != null) {
            cloned.fillStyle = (AnchorRec) fillStyle.clone();
        }

        if (lineStyle != null) {
            cloned.lineStyle = (FillEffectRec) lineStyle.clone();
        }

        if (textFormat != null) {
            cloned.textFormat = (ChartScaleRec) textFormat.clone();
        }

        // extraData is copied through createCopy against the target document, while every other
        // field is a plain clone.
        if (extraData != null) {
            cloned.extraData = (ChartSeriesGroup) extraData.createCopy(document);
        }

        return cloned;
    }

    /**
     * Returns arec when given; with null it keeps thisAxis and calls setDefaultState(false) on
     * that same object, so the change is visible through any other reference to it.
     */
    private static DisplayState resolveAxis(DisplayState thisAxis, DisplayState arec) {
        DisplayState result = thisAxis;

        if (arec == null) {
            // keep the current axis, but it no longer counts as the default one
            result.setDefaultState(false);
        } else {
            result = arec;
        }
        return result;
    }

    /**
     * Associates the primary axis with this axis group.
     * 
     * @param arec
     *            the axis to associate with this axis group; if null, the current
     *            axis is kept and marked as not default.
     */
    public final void setPrimaryAxis(DisplayState arec) {
        primaryAxis = resolveAxis(primaryAxis, arec);
    }

    /**
     * Returns the secondary axis.
     * 
     * @return the secondary axis.
     */
    public final DisplayState getSecondaryAxis() {
        return this.secondaryAxis;
    }

    /**
     * Associates the secondary axis with this axis group.
     * 
     * @param arec
     *            the axis to associate with this axis group; if null, the current
     *            axis is kept and marked as not default.
     */
    public final void setSecondaryAxis(DisplayState arec) {
        secondaryAxis = resolveAxis(secondaryAxis, arec);
    }

    /**
     * Returns the category axis.
     * 
     * @return the category axis.
     */
    public final DisplayState getCategoryAxis() {
        return this.categoryAxis;
    }

    /**
     * Associates the category axis with this axis group.
     * 
     * @param arec
     *            the axis to associate with this axis group; if null, the current
     *            axis is kept and marked as not default.
     */
    public final void setCategoryAxis(DisplayState arec) {
        categoryAxis = resolveAxis(categoryAxis, arec);
    }

    public final boolean isScatterChart() {
        // Reads chartTypeCode of the first series of the first entry held by the inherited context
        // and compares it with 0x0a, so the answer depends on that entry and not on any field of
        // this group.
        return (context.getSeries(0).getSeries(0).chartTypeCode == 0x0a);
    }

    /** the axis line (kind 0) */
    public final DisplayState getAxisLine() {
        return primaryAxis;
    }

    /**
     * Assigns primaryAxis directly, unlike setPrimaryAxis: null is stored as is and no default
     * state changes.
     */
    public final void setAxisLine(DisplayState line) {
        primaryAxis = line;
    }

    /** the major gridlines (kind 1) */
    public final DisplayState getMajorGridlines() {
        return secondaryAxis;
    }

    /**
     * Same field as setSecondaryAxis, but assigned directly without resolveAxis.
     */
    public final void setMajorGridlines(DisplayState line) {
        secondaryAxis = line;
    }

    /** the minor gridlines (kind 2) */
    public final DisplayState getMinorGridlines() {
        return categoryAxis;
    }

    /**
     * Same field as setCategoryAxis, but assigned directly without resolveAxis.
     */
    public final void setMinorGridlines(DisplayState line) {
        categoryAxis = line;
    }

}
