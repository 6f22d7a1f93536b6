/*
 * Builds and queries the view subtree for one series model. build gathers the chart entries whose
 * legend index matches this series' axis group into `series` as IndexedRef objects, and their
 * filtered bar and line entries as FilteredRef objects handed to an ErrorBarGroup and a
 * TrendLineGroup. For each kept entry it appends values, category values and error values to a
 * DataSet (data2), then sets flag bits and bubble settings, calculates it, and derives fill and
 * border style indices from the first entry. It then builds and attaches the child controllers,
 * recording their indices for the getters. getMaxValue and getMinValue merge data2 with trend
 * lines and error bars, so they require a prior build; most predicates forward to SeriesModel.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.FilteredRef;
import com.tf.cvchart.doc.IndexedRef;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.charttype.FlagGroupRecord;
import com.tf.cvchart.view.ChartRenderContext;
import com.tf.cvchart.view.ctrl.data.DataSet;
import java.util.ArrayList;

/**
 * The ROOT series element.
 */
public final class SeriesController extends ViewGroup2 {

    /**
     * Used to hold the axis graph data points
     */
    public DataSet data2;

    /**
     * Child indices assigned in build; -1 means not attached. onClear resets them.
     */
    private int abIndex;
    private int adIndex;
    private int afIndex;
    private int aoIndex;
    private int aaIndex;

    public int agIndex;
    private int lIndex;
    private int yIndex;
    private int yIndex2;
    private int trendIndex;
    int alIndex;
    /**
     * IndexedRef entries for this axis group in chart entry order; position i here matches row i
     * added to data2.
     */
    ArrayList series;
    /**
     * FilteredRef items collected in build and copied into the trend line group and error bar
     * group entries.
     */
    private ArrayList lineItems;
    private ArrayList barItems;
    /**
     * Style indices from the first entry's value and title records; 0 when not set.
     */
    short fillStyle;
    public short borderStyle;

    /**
     * constructor of series element.
     */
    public SeriesController(ChartModelBase data, LayoutNode parent) {
        super(data, parent);

        aaIndex = -1;
        abIndex = -1;
        adIndex = -1;
        lIndex = -1;
        afIndex = -1;
        trendIndex = -1;
        aoIndex = -1;
        agIndex = -1;
        yIndex = -1;
        yIndex2 = -1;
        alIndex = -1;
        // The lists are created once; build clears them instead of replacing them.
        series = new ArrayList();
        lineItems = new ArrayList();
        barItems = new ArrayList();
        fillStyle = 0;
        borderStyle = 0;
    }

    /**
     * Parent ChartType.
     */
    private AxisGroupView getChart() {
        // The grandparent must be an AxisGroupView, or the cast fails.
        return (AxisGroupView) parent.parent;
    }

    /**
     * Creates the sequence 1, 2, ..., count.
     */
    private static Double[] createSequence(int count) {
        // Example: count 3 gives [1.0, 2.0, 3.0]; 0 gives an empty array; a negative count throws
        // NegativeArraySizeException.
        Double[] result = new Double[count];
        for (int i = 0; i < count; ++i) {
            result[i] = new Double(i + 1);
        }
        return result;
    }

    /**
     * @return the up/down bar child, or null if it is not attached
     */
    public final UpDownBarController getTrend() {
        // Returns null instead of failing the cast when no child exists at trendIndex.
        return getChild(trendIndex) == null ? null : (UpDownBarController)getChild(trendIndex);
    }

    public final DataPointLayer getErrorBars() {
        // This child is attached only when the model reports hasTrendLine.
        return (DataPointLayer) getChild(afIndex);
    }
    /**
     * Retrieves the series labels
     */
    public final ItemsView getLabels() {
        // Attached only when the model reports hasXErrorBars.
        return (ItemsView) getChild(lIndex);
    }

    /**
     * @return true if the series has a text format
     */
    public final boolean hasCache() {
        // Also gates the UpDownBarController in build and feeds hasSeriesValues.
        return ((SeriesModel) data).textFormat != null;
    }

    /**
     * @return true if an overlay axis exists
     */
    public final boolean hasOverlay() {
        // Checks the parent's group model for an axis at index 2.
        return ((ChartGroupModel)this.parent.data).getAxis((byte) 2) != null;
    }

    /**
     * @return true if the series is hidden
     */
    public final boolean isHidden() {
        // Hidden means the grandparent's axis model is not visible.
        return !getChart().getAxisModel().isVisible();
    }

    @Override
    public final void onClear() {
        // The lists are not cleared here; build clears them itself.
        aaIndex = -1;
        abIndex = -1;
        adIndex = -1;
        lIndex = -1;
        afIndex = -1;
        trendIndex = -1;
        aoIndex = -1;
        agIndex = -1;
        yIndex = -1;
        yIndex2 = -1;
        alIndex = -1;
        fillStyle = 0;
        borderStyle = 0;
    }

    public final boolean isInteractive() {
        return ((SeriesModel) data).properties.isFlagged() || isMultiLevel();
    }
    /**
     * Retrieves the area series
     */
    public final TrendLineCtrl getAreaSeries() {
        // Attached only when the model reports hi-low lines.
        return (TrendLineCtrl) getChild(aoIndex);
    }
    /**
     * @return chart type code
     */
    public final byte getChartType() {
        return ((SeriesModel) data).chartTypeCode;
    }

    /**
     * @return maximum value for the given axis
     */
    public final double getMaxValue(byte type) {
        // Starts from data2, so build must have run. Example: data2 max 10, trend max 12, error
        // bar maxY 11 gives 12.
        double maxY = data2.getMaxValue(type);
        final int trendCount = getAdItem().getChildCount();
        for (int i = 0; i < trendCount; i++) {
            final TrendLine trend = (TrendLine)getAdItem().getChild(i);
            maxY = Math.max(maxY, trend.getMaxValue(type));
        }
        final int barCount = getAbItem().getChildCount();
        for (int i = 0; i < barCount; i++) {
            final ErrorBarController bar =
                (ErrorBarController)getAbItem().getChild(i);

            double max = 0.0;
            // Type 1 reads the bars' X maximum; 0 and every other type read the Y maximum.
            switch (type) {
            case 0: max = bar.maxY; break;
            case 1: max = bar.maxX; break;
            default:      max = bar.maxY;
            }
            maxY = Math.max(maxY, max);
        }
        return maxY;
    }

    /**
     * @return IndexedRef at a given index
     */
    public final IndexedRef getSeries(int index) {
        // The index is a position in this controller's list, not a chart entry index.
        return (IndexedRef)series.get(index);
    }

    /**
     * @return minimum value for the given axis
     */
    public final double getMinValue(byte type) {
        // Mirrors getMaxValue, taking the smallest value from data2, trend lines and error bars.
        double minY = data2.getMinValue(type);
        final int trendCount = getAdItem().getChildCount();
        for (int i = 0; i < trendCount; i++) {
            final TrendLine trend = (TrendLine)getAdItem().getChild(i);
            minY = Math.min(minY, trend.getMinValue(type));
        }
        final int barCount = getAbItem().getChildCount();
        for (int i = 0; i < barCount; i++) {
            final ErrorBarController bar =
                (ErrorBarController)getAbItem().getChild(i);
            double min = 0.0;
            switch (type) {
            case 0: min = bar.minY; break;
            case 1: min = bar.minX; break;
            default:      min = bar.minY;
            }
            minY = Math.min(minY, min);
        }
        return minY;
    }

    /**
     * Returns the format of a data point, falling back to the series group format.
     */
    public final PlotAreaModel getCell(int row, int col) {
        // row picks a kept entry; a negative col returns the group format, and a point without its
        // own format falls back to it.
        ChartData series = getSeries(row).getReference();
        if(col < 0) {
            return series.seriesGroup;
        } else {
            return series.findSeries(col) == null ? series.seriesGroup : series.findSeries(col);
        }
    }

    /**
     * @see com.tf.cvchart.view.ctrl.ViewGroup2#getAbsoluteOrigin()
     */
    @Override
    public final void build() {
        // Clears the children and all three lists so rebuilding starts fresh.
        clearChildren();
        series.clear();
        lineItems.clear();
        barItems.clear();

        SeriesModel model = (SeriesModel) data;
        ChartPlot plot    = new ChartPlot(model, this);
        ErrorBarGroup errorBarGroup = new ErrorBarGroup(model, this);
        TrendLineGroup trendLineGroup = new TrendLineGroup(model, this);
        DataLabelController ddlc = new DataLabelController(model, this);
        DataLabelController sdlc = null;
        // A second label controller is created only for scatter or line series with an explode
        // flag; its mode is set again before it is built.
        if (((SeriesModel) data).isScatterOrLine() && ((model.hasExplodeFlag()) || (model.isExploded()))) {
            sdlc = new DataLabelController(model, this);
            sdlc.mode = 1;
        }

        // The plot is attached first, before its own build runs further down.
        aaIndex = attachView(plot);
        ChartDocument chart = ((SeriesModel)data).context;
        int entries = chart.getEntryCount();
        for(int i = 0; i < entries; i++) {
            ChartData filteredEntry = chart.getEntryAt(i);
            // Only entries whose legend index equals this series' order are kept.
            if(filteredEntry.getLegend().index == getAxisGroup()) {
                IndexedRef entry = new IndexedRef(chart, i, filteredEntry);
                series.add(entry);

                // get the filtered series
                int entryIdx = series.size() - 1;
                ArrayList bars = chart.getFilteredSeriesEntries(i);
                for(int j = 0; bars != null && j < bars.size(); j++) {
                    barItems.add(new FilteredRef(chart, entryIdx, j, (ChartData)bars.get(j)));
                }
                // get the filtered line
                ArrayList lines = chart.getFilteredEntries(i);
                for(int j = 0; lines != null && j < lines.size(); j++) {
                    lineItems.add(new FilteredRef(chart, entryIdx, j, (ChartData)lines.get(j)));
                }
            }
        }
        // Filtered items go into the groups' entry lists before the groups are built.
        int barCount = barItems.size();
        int lineCount = lineItems.size();
        for(int i = 0; i < barCount; i++) {
            IndexedRef barItem = (IndexedRef)barItems.get(i);
            errorBarGroup.entries.add(barItem);
        }
        for(int i = 0; i < lineCount; i++) {
            IndexedRef lineItem = (IndexedRef)lineItems.get(i);
            trendLineGroup.entries.add(lineItem);
        }

        ChartRenderContext ownerView = getOwnerView();
        final int dataSetSize = series.size();
        // One DataSet row group per kept entry.
        data2 = new DataSet(dataSetSize);
        DataSet ds = data2;

        // Bits: 1 bar-like, 2 fill flag, 4 bar type, 8 area with text format, 0x10 smooth line,
        // 0x20 hidden axis model with axis view 1 shown. Example: bar-like with the fill flag
        // gives 3.
        int categoryGridType = 0;
        if (isBarLike())
            categoryGridType |= 1;
        if (((SeriesModel) data).hasFillFlag())
            categoryGridType |= 2;
        if (hasSeriesValues())
            categoryGridType |= 8;
        if (((SeriesModel) data).isBarType())
            categoryGridType |= 4;
        if (((SeriesModel) data).isSmoothLine())
            categoryGridType |= 0x10;
        AxisGroupView chart1 = getChart();
        // getAxisView(1) is read only when the axis model is hidden.
        if (!chart1.getAxisModel().isVisible() && chart1.getAxisView((byte) 1).isShown()) {
            categoryGridType |= 0x20;
        }
        ds.flags = (byte)categoryGridType;

        // initialize the bubble properties
        if (((SeriesModel) data).isSmoothLine()) {
            FlagGroupRecord bubbleGroup = (FlagGroupRecord) ((SeriesModel) data).getChartType();
            DataSet bubbleData = data2;
            bubbleData.bubbleSizeType = bubbleGroup.size;
            // Scale is the square root of id/100. Example: id 25 gives 0.5, id 100 gives 1.0.
            bubbleData.bubbleScale = Math.sqrt(bubbleGroup.id / 100.0);
            bubbleData.bubbleSizeFlag = bubbleGroup.size == 1;
        }

        // Get CAT axis values
        boolean vary = ((SeriesModel) data).isReversed();
        AxisGroupView chartDataGroup = getChart();
        // Categories are fetched from the view only when the series is reversed or the category
        // axis has a title.
        boolean catTitle =
            chartDataGroup.getAxisView((byte) 0) != null && chartDataGroup.getAxisView((byte) 0).hasTitle();

        for(int i = 0; i < dataSetSize; i++) {
            // This local `data` hides the model field for the rest of the loop.
            IndexedRef data = (IndexedRef)series.get(i);

            // get the values
            ChartViewController container = ownerView.getContext();
            // The values come from the root controller by chart entry index, not by list position.
            Double[] seriesValues = container.getValues(data.getIndex());
            int dataIndex = data.getIndex();
            Double[] attachedErrors = ((ChartDocument)container.data).getErrorValues(dataIndex);

            // colOffset holds the point count; 0 adopts the array length into the entry's header.
            if (seriesValues != null && seriesValues.length != data.getReference().header.colOffset) {
                short count = data.getReference().header.colOffset;
                if (count == 0) {
                    data.getReference().header.colOffset = (short) seriesValues.length;
                } else {
                    final Double[] dest = new Double[count];
                    final Double[] source = seriesValues;

                    // Otherwise the array is fitted to the count. Example: count 5 with 3 values
                    // gives three values then two nulls; 7 values keeps the first 5.
                    final int copyLength = source.length > count?dest.length:source.length;
                    for (int v = 0; v < copyLength; v++) {
                        dest[v] = source[v];
                    }
                    seriesValues = dest;
                }
            }

            // initialize the cat axis is needed
            Double[] catValues;
            if (vary || catTitle) {
                catValues = ownerView.getCategoryValues(data.getIndex(), true);
                if (catValues != null) {
                    // Shorter category arrays are padded from the sequence. Example: count 4 with
                    // [a, b] gives [a, b, 3.0, 4.0]; longer arrays are kept whole.
                    if (catValues.length < data.getReference().header.colOffset) {
                        final Double[] dest = createSequence(data.getReference().header.colOffset);
                        final Double[] source = catValues;
                        for (int v = 0, len = source.length; v < len; v++) {
                            dest[v] = source[v];
                        }
                        catValues = dest;
                    }
                } else {
                    catValues = createSequence(data.getReference().header.colOffset);
                }
            } else {
                catValues = createSequence(data.getReference().header.colOffset);
            }
            // Each entry adds values, categories and errors under keys 0, 1 and 2.
            data2.addValues((byte) 0, seriesValues);
            data2.addValues((byte) 1, catValues);
            data2.addValues((byte) 2, attachedErrors);
        }
        // Runs once, after every entry's rows are added.
        data2.calculate();

        // Styles come from the first kept entry only.
        if (data2.getSeriesCount() > 0) {
            IndexedRef seriesData = getSeries(0);
            byte[] fillProps = seriesData.getReference().valueRecord.getDataBytes();
            byte[] borderProps = seriesData.getReference().titleRecord.getDataBytes();
            ChartRenderContext view = getOwnerView();
            if (fillProps != null) {
                fillStyle = view.getStyleIndex(fillProps, 0);
            }
            if (borderProps != null) {
                borderStyle = view.getStyleIndex(borderProps, 0);
            }
        }

        // The children are built after data2 is calculated; attach order below fixes their
        // indices.
        plot.build();
        errorBarGroup.build();
        trendLineGroup.build();
        ddlc.build();
        if (sdlc != null) {
            yIndex2 = attachView(sdlc);
            sdlc.mode = 1;
            sdlc.build();
        }

        if (model.hasXErrorBars()) {
            lIndex = attachView(new ItemsView(model, this));
        }

        if (model.hasTrendLine()) {
            afIndex = attachView(new DataPointLayer(model, this));
        }

        // The up/down bar controller needs no text format, more than one series and the error-bar
        // flag.
        if (!hasCache()) {
            if (data2.getSeriesCount() > 1) {
                if (((SeriesModel) data).hasErrorBars()) {
                    trendIndex = attachView(new UpDownBarController(model, this));
                }
            }
        }


        if (model.hasHiLowLines()) {
            aoIndex = attachView(new TrendLineCtrl(model, this));
        }

        if (model.hasDropLines()) {
            agIndex = attachView(new DropLinesCtrl(model, this));
        }

        // The groups and the default label controller are attached after the optional children.
        abIndex = attachView(errorBarGroup);
        adIndex = attachView(trendLineGroup);
        yIndex  = attachView(ddlc);

        if (model.hasYErrorBars()) {
            alIndex = attachView(new ChartTypeHelper(model, this));
        }
    }

    public final boolean getDepth() {
        return ((SeriesModel) data).isBarType();
    }

    /** The series is drawn against axes (every type but pie and doughnut). */
    public final boolean hasSecondaryAxis() {
        return !((SeriesModel) data).isPieOrDoughnut();
    }

    /**
     * @return true for chart type codes 1, 3 and 7
     */
    public final boolean isBarLike() {
        // Type codes 1, 3 and 7 are bar-like; this sets bit 1 of the DataSet flags.
        switch (((SeriesModel) data).chartTypeCode) {
        case 1 : return true;
        case 3 : return true;
        case 7 : return true;
        default : return false;
        }
    }

    public final boolean isMultiLevel() {
        return ((SeriesModel) data).isStockType();
    }

    public final boolean isVarying() {
        return ((SeriesModel) data).hasFillFlag();
    }

    public final boolean isReversed() {
        return ((SeriesModel) data).isReversed();
    }

    /** A radar series: its line closes, is never smoothed, and its points sit on the spokes. */
    public final boolean hasDropLines() {
        return ((SeriesModel) data).isRadarType();
    }

    public final boolean hasUpDown() {
        return ((SeriesModel) data).isLineType();
    }

    public final boolean hasFormula() {
        return ((SeriesModel) data).isPieOrDoughnut();
    }

    public final boolean hasSeriesValues() {
        // True only for an area series with a text format; it sets bit 8 in build.
        return isTwoAxis() && hasCache();
    }

    public final boolean isTwoAxis() {
        return ((SeriesModel) data).isAreaType();
    }

    public final boolean hasBubbleSize() {
        return ((SeriesModel) data).isSmoothLine();
    }

    public final boolean isDrawn() {
        return ((SeriesModel) data).isDoughnutType();
    }

    /**
     * @return axis group index
     */
    public final short getAxisGroup() {
        // Compared in build against each entry's legend index.
        return ((SeriesModel) data).properties.order;
    }

    public final ChartPlot getAaItem() {
        return (ChartPlot) getChild(aaIndex);
    }

    public final ErrorBarGroup getAbItem() {
        return (ErrorBarGroup) getChild(abIndex);
    }


    public final TrendLineGroup getAdItem() {
        return (TrendLineGroup) getChild(adIndex);
    }

    public final DataLabelController getYItem() {
        // The default label controller is always attached by build.
        return (DataLabelController) getChild(yIndex);
    }

    public final DataLabelController getYItem2() {
        // Attached only when build created the second label controller; otherwise yIndex2 stays
        // -1.
        return (DataLabelController) getChild(yIndex2);
    }

    /** Bars laid out horizontally. */
    public final boolean isRotated() {
        return ((SeriesModel) data).isRotated();
    }

    /** Stacked series are laid one upon another. */
    public final boolean hasCompound() {
        return ((SeriesModel) data).isBarStacked();
    }
}
