/*
 * Holds the shape and formats for one marker of a series and answers layout queries. Depth and
 * offset come from ChartUtil lookups keyed by the series index. The line format and visibility are
 * taken from the point's own PlotAreaModel first, then from the series' data-label settings.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.util.ChartUtil;
import com.tf.cvchart.view.SeriesPointView;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.data.FillSpec;

/**
 * This view class represents graphic composition of data point of series.
 */
public final class SeriesPointController extends ElementView {

    /**
     * Wide stroke used only to derive the outline shape kept beside the marker shape.
     */
    private static final java.awt.BasicStroke selectionStroke = new java.awt.BasicStroke(4.0F);
    public java.awt.geom.Point2D origin;
    private java.awt.Shape shape;
    private java.awt.Shape outline;

    public SeriesPointController(ChartModelBase doc, LayoutNode parent) {
        super(doc, parent);
        attachedView = new SeriesPointView(this);
    }

    /**
     * The outline is rebuilt whenever the shape is set, so both always describe the same marker.
     */
    public final void setShape(java.awt.Shape shape) {
        this.shape = shape;
        this.outline = selectionStroke.createStrokedShape(shape);
    }

    @Override
    public final void drawElement(AbstractChartPainter painter) {

    }

    @Override
    public final int getDepth() {
        
        // Format codes 4, 5 and 9 share depth 57; every other code takes the depth table entry at
        // the series index.
        short formatCode = getFormatCode();
        switch (formatCode) {
            case 4:
            case 5:
            case 9: {
                return 57;
            }
            default: {
                return (int) ChartUtil.depthTable[getAbsoluteOrigin()];
            }
        }
    }

    @Override
    public final int getOffset() {
        
        SeriesController series = (SeriesController) parent.parent;
        
        // Chart types 4, 8 and 15 pass the series' interactive flag even when orientation is not
        // 1; other types then pass false.
        boolean interactiveFirst = false;
        if (series.getChartType() == 4 || 
                series.getChartType() == 8 || 
                series.getChartType() == 15) {
            interactiveFirst = true;
        }
        
        if (series.data2.getOrientation() == 1) {
            return ChartUtil.computeOffset((byte) 1, getAbsoluteOrigin(), columnIndex, series.isInteractive());
        } else {
            return ChartUtil.computeOffset((byte) 1, getAbsoluteOrigin(), columnIndex,
                    interactiveFirst ? series.isInteractive() : false);
        }
    }

    @Override
    public final FillSpec createLabelData() {
        // Label data carries style 0 and this marker's offset.
        return new FillSpec((short) 0, getOffset());
    }

    public final MarkerFormatRec getLineFormat() {
        // The point's own wallFormat wins, then the series' data-label wallFormat; null when
        // neither exists.
        if (((PlotAreaModel) data).wallFormat != null) {
            return ((PlotAreaModel) data).wallFormat;
        } else if (((SeriesModel) parent.parent.data).dataLabels != null &&
                ((SeriesModel) parent.parent.data).dataLabels.wallFormat != null) {
            return ((SeriesModel) parent.parent.data).dataLabels.wallFormat;
        } else {
            return null;
        }
    }

    public final boolean isVisible() {
        // The point's chartFormat decides first, then the series' data-label chartFormat; with
        // neither, the marker is visible.
        PlotAreaModel dataLabelOptions = (PlotAreaModel) data;
        if (dataLabelOptions.chartFormat != null) {
            return dataLabelOptions.chartFormat.hasCustomFormat();
        } else {
            dataLabelOptions = ((SeriesModel) parent.parent.data).dataLabels;
            if (dataLabelOptions != null && dataLabelOptions.chartFormat != null) {
                return dataLabelOptions.chartFormat.hasCustomFormat();
            }
        }
        return true;
    }

    public final ItemsView getDataLabel() {
        // Labels belong to the series controller two levels up, shared by all its points.
        return ((SeriesController) parent.parent).getLabels();
    }

    public final java.awt.Shape getShape() {
        return shape;
    }

    public final LineFormatRec getMarkerFormat() {
        return ((PlotAreaModel) data).chartFormat;
    }

    /** Index of the series of this marker in the chart. */
    private int getAbsoluteOrigin() {
        return getSeriesIndex();
    }

    /** The marker shape: the point's own, else the automatic one of its series. */
    public final int getShapeType() {
        MarkerFormatRec marker = getLineFormat();
        return marker != null && !marker.auto ? marker.markerType : ChartTypeHelper.typeOf(getSeriesIndex());
    }

    /** Markers are drawn unselected in a view. */
    public final boolean isSelectionVisible() {
        return false;
    }
}
