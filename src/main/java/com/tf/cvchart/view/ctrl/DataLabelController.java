/*
 * Builds the label child views of a series controller, in one of two ways chosen by the public
 * mode field. In mode 0 it walks every shown series and point, asks the document whether a label
 * is wanted, and either uses a custom label string or joins series name, category name, value,
 * percentage and bubble size with the document's separator. Numbers are formatted through the
 * render context's number format table. In mode 1 it makes one label per point from category
 * names, or from numbers when there are none. The parent must be a SeriesController whose
 * grandparent is an AxisGroupView.
 */
package com.tf.cvchart.view.ctrl;

import java.awt.Rectangle;

import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.ChartRecordCopier;
import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.IndexedRef;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.ChartStringRec;
import com.tf.cvchart.doc.rec.ShapeDataRec;
import com.tf.cvchart.doc.rec.OptionFlags;
import com.tf.cvchart.doc.util.ChartItemNames;
import com.tf.cvchart.doc.util.ChartSeriesUtil;
import com.tf.cvchart.view.ChartRenderContext;
import com.tf.cvchart.view.ctrl.data.DataSet;
import com.tf.cvchart.view.ctrl.render.PieRenderer;
import com.tf.cvchart.view.util.StyleUtil;
import com.tf.spreadsheet.doc.format.FormatEntry;

/**
 * After build every child is a LabelView, which the width and height getters at the end rely on
 * when they cast.
 */
public final class DataLabelController extends ViewGroup2 {

    /**
     * Selects the build branch: 0 builds per-point data labels, 1 builds one category label per
     * point, and any other value leaves the group empty after clearing.
     */
    public byte mode = 0;

    public DataLabelController(ChartModelBase data, LayoutNode parent) {
        super(data, parent);
    }

    @Override
    public final void build() {
        // Clearing first keeps a rebuild from stacking new labels on top of the ones from the last
        // build.
        clearChildren();

        switch (mode) {
            case 0:
                // Multi-level series get no data labels in mode 0.
                if (!((SeriesController)this.parent).isMultiLevel()) {
                    SeriesController parent = ((SeriesController)this.parent);
                    DataSet data2 = parent.data2;
                    int valCount = data2.getSeriesCount();

                    // - if no values, there can be no labels
                    if (valCount == 0) {
                        break;
                    }

                    AxisGroupView axisGroupView = (AxisGroupView) this.parent.parent.parent;
                    // With tick marks or a minor grid, only the first series is labelled unless
                    // the axis group also has labels. For example, with valCount 3, tick marks on
                    // and labels off, serieCount is 1; with no tick marks or grid it stays 3.
                    int serieCount = axisGroupView.hasTickMarks() || axisGroupView.hasMinorGrid() ?
                            (axisGroupView.hasLabels() ? valCount : 1) : valCount;

                    // - whether an extra point follows the last value
                    boolean needExtra = parent.isDrawn() && !parent.hasCache();
                    ChartRenderContext view = getOwnerView();
                    ChartDocument data = view.getModel();

                    for (int i = 0; i < serieCount; i++) { // - for all series
                        Double[] dArray = data2.getValues((byte) 0, i, false);
                        // When needExtra holds, one point is added past the value array. For
                        // example, 5 values give j from 0 to 5, and j = 5 passes the null test
                        // below because it lies beyond the array.
                        int pointCount = (dArray != null ? dArray.length : 0) + (needExtra ? 1 : 0/*additional point*/);
                        final int serieIndex = parent.getSeries(i).getIndex();

                        for (int j = 0; j < pointCount; j++) {
                            // Points whose value is null are skipped. A null array, or an index
                            // past its end, still goes on to the label checks.
                            if (dArray == null || j > dArray.length - 1 || dArray[j] != null) {
                                ((SeriesController)this.parent).getCell(i, j);

                                // isTrend marks the extra point only. It takes the "other"
                                // resource name and the pie total in place of a category and a
                                // cell value.
                                boolean isTrend = needExtra & (j >= data2.getPointCount());

                                String label = "";

                                // - create a labelview if there is something to display
                                boolean show = ChartSeriesUtil.isAnyFlagSet(data, serieIndex, j);

                                if (show) {
                                    ChartDocument data0 = view.getModel();
                                    // serie is the document index of the i-th series and is used
                                    // for every document lookup. i stays the position within data2
                                    // for value reads.
                                    int serie = getSeriesIndex(i);

                                    // - check if there is a custom label
                                    ChartSeries dc1 = data0.getTrendAt(serie, j);
                                    ChartStringRec text;

                                    // A custom label string replaces every composed part below.
                                    if (dc1 != null && (text = dc1.getFormula()) != null) { // user set an own label string
                                        label = text.getText();
                                    } else { // nope, create a label text
                                        int format = getLabelFormat(view, i, j, false);
                                        data2 = parent.data2;
                                        boolean option1 = ChartSeriesUtil.isSeriesSelected(data0, serie, j);
                                        boolean option2 = ChartSeriesUtil.isSeriesEmphasis(data0, serie, j);
                                        boolean option3 = ChartSeriesUtil.isSeriesHighlight(data0, serie, j);
                                        boolean option4 = ChartSeriesUtil.isSeriesLinked(data0, serie, j);
                                        boolean option5 = ChartSeriesUtil.isSeriesDimmed(data0, serie, j);
                                        String[] names = view.getCategoryNames(serie, false);

                                        // Falls back to the first series' category names, and then
                                        // to "1".."n" from defaultLabels.
                                        if (names == null) { // - fill in something for label
                                            names = i > 0 ? view.getCategoryNames(parent.getSeries(0).getIndex(), false) : null;

                                            if (names == null) {
                                                names = defaultLabels();
                                            }
                                        }

                                        // Each part adds the separator only when the label is
                                        // already non-empty, so the first part never starts with
                                        // one. The parts go in order: series name, category,
                                        // value, percentage, bubble size.
                                        String separator = ChartSeriesUtil.getSeparator(data0, serie, j);

                                        if (option1) { // the series name
                                            label = view.getSeriesName(serie, true);
                                        }

                                        if (option2) {
                                            if (!label.equals("")) {
                                                label = label + separator;
                                            }

                                            if (isTrend) { // - catchall for label
                                                label = label +
                                                        ChartItemNames.resourceManager.getString("BOPPOP_OTHER_NAME");
                                            } else {
                                                // A point index past the end of the names takes the
                                                // first name.
                                                label = label + (j > names.length - 1 ? names[0] : names[j]);
                                            }
                                        }

                                        if (option3) {
                                            double toStr;

                                            if (isTrend) {
                                                toStr = PieRenderer.getTotal(parent);
                                            } else {
                                                Double d0 = data2.getValue((byte) 0, i, j, false);
                                                // A missing value is formatted as 0.
                                                toStr = d0 == null ? 0 : d0;
                                            }

                                            if (!label.equals("")) {
                                                label = label + separator;
                                            }

                                            // When option4 is also set, the value part uses the
                                            // percent variant of the label format.
                                            if (option4) {
                                                int percentFormat = getLabelFormat(view, i, j, true);
                                                label = label + formatLabel(view, percentFormat, toStr, false);
                                            } else {
                                                label = label + formatLabel(view, format, toStr, false);
                                            }
                                        }

                                        // The percentage part needs both option4 and
                                        // parent.hasFormula(). For example, a value of 25 in a
                                        // series totalling 200 gives 0.125, which formatLabel
                                        // shows as "13%" when its percent shortcut applies
                                        // (Math.round(12.5) = 13).
                                        if (option4 && parent.hasFormula()) {
                                            // get the value & calc percentage
                                            double toStr;

                                            if (isTrend) {
                                                toStr = PieRenderer.getTotal(parent);
                                            } else {
                                                Double d1 = data2.getValue((byte) 0, i, j, false);
                                                toStr = d1 == null ? 0 : d1;
                                            }

                                            double percentage = toStr / data2.getSeriesTotal(i);

                                            if (!label.equals("")) {
                                                label = label + separator;
                                            }

                                            label = label + formatLabel(view, format, percentage, true);
                                        }

                                        // Bubble size is value kind 2 of the data set and is added
                                        // only when the parent has bubble sizes.
                                        if (option5 && parent.hasBubbleSize()) {
                                            Double d1 = data2.getValue((byte) 2, i, j, false);
                                            double v0 = d1 == null ? 0 : d1;

                                            if (!label.equals("")) {
                                                label = label + separator;
                                            }

                                            // When the document shows value labels, the bubble
                                            // size uses the percent variant of the label format.
                                            if (ChartSeriesUtil.isValueLabelShown(data0)) {
                                                int bubbleFormat = getLabelFormat(view, i, j, true);
                                                label = label + formatLabel(view, bubbleFormat, v0, false);
                                            } else {
                                                label = label + formatLabel(view, format, v0, false);
                                            }

                                        }
                                    }

                                    // An empty label creates no view, even though the flags asked
                                    // for one.
                                    if (label != null && !label.equals("")) { // - we have a "label" => create lbl view
                                        int serie0 = getSeriesIndex(i);
                                        ChartSeries dc2 = getCell(i, j, true);

                                        // A cell whose chartOptions.autoColor is set gets no label
                                        // view.
                                        if (!dc2.chartOptions.autoColor) {
                                            LabelView v = new LabelView(dc2, this);
                                            // wrapped comes from the series-line-hidden check.
                                            // When it is set, the label below gets a
                                            // SeriesPointCtrl style.
                                            v.wrapped = ChartSeriesUtil.isSeriesLineHidden(data, serie0, j);
                                            v.setText(label);
                                            v.labelKind = 8;
                                            // textWidth and textHeight hold the series position i
                                            // and the point index j. The wrapped branch reads them
                                            // back as indexes.
                                            v.textWidth = i;
                                            v.textHeight = j;
                                            v.updateSize();
                                            if (v.wrapped) {
                                                // v.parent is this controller, so v.parent.parent is
                                                // the SeriesController.
                                                DataSet d = ((SeriesController)v.parent.parent).data2;
                                                // An interactive parent indexes the style by point;
                                                // otherwise it indexes by series position.
                                                int index = ((SeriesController)v.parent.parent).isInteractive() ?
                                                        v.textHeight : v.textWidth;
                                                IndexedRef ref =
                                                        new IndexedRef(v.getOwnerView().getModel(), index,
                                                                ((SeriesController)v.parent.parent).getSeries(v.textWidth).getReference());
                                                v.labelStyle = new SeriesPointCtrl(ref, v);
                                                v.labelStyle.index = index;
                                                v.labelStyle.flag = ((SeriesController)v.parent.parent).isInteractive();
                                                v.labelStyle.kind = 2;

                                                // An extra point on a drawn parent (index at or past
                                                // the point count) gets mode 4. Every other point
                                                // takes its mode from StyleUtil.getMode.
                                                if (((SeriesController)v.parent.parent).isDrawn() && v.textHeight >= d.getPointCount()) {
                                                    v.labelStyle.mode = 4;
                                                } else {
                                                    v.labelStyle.mode = StyleUtil.getMode(v.getOwnerView(),
                                                            (SeriesModel) ((SeriesController)v.parent.parent).data,
                                                            d.getSeriesCount(), false);
                                                }

                                                v.bounds = new Rectangle();
                                            }
                                            attachView(v);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            case 1:
                buildLabels();
                break;

            default:
                break;
        }
    }

    /**
     * Mode 1: one category label per point of the parent's data set, taking names from the first
     * series or from defaultLabels.
     */
    private void buildLabels() {
        SeriesController parent = (SeriesController) this.parent;
        int count = parent.data2.getPointCount();

        // - if no values, there can be no labels
        if (parent.data2.getSeriesCount() == 0) {
            return;
        }

        OptionFlags se = new OptionFlags();
        se.setHidden(true);

        ChartRenderContext view = getOwnerView();
        String[] ls = view.getCategoryNames(getSeriesIndex(0), false);

        if (ls == null) {
            ls = defaultLabels();
        }

        for (int i = 0; i < count; i++) {
            // A point index past the end of the names takes the first name.
            String text = i > ls.length - 1 ? ls[0] : ls[i];
            ChartSeries dc = null;

            AxisGroupView v = (AxisGroupView) this.parent.parent.parent;
            // The label format comes from the chart group behind axis view 0 of the axis group.
            ChartGroup group = (ChartGroup) v.getAxisView((byte) 0).data;

            // A new ChartSeries is made only when the group has axisInfo or markerFormat. It takes
            // its color index from axisInfo and its indexInfo from markerFormat. When both are
            // absent, the document's primary line format is used.
            if (group.axisInfo != null) {
                ChartDocument data = getDataTable();
                dc = new ChartSeries(data);
                dc.chartOptions.noFill = false;
                dc.chartOptions.colorIndex = group.axisInfo.getColorIndex();
            }

            if (group.markerFormat != null) {
                if (dc == null) {
                    ChartDocument data = getDataTable();
                    dc = new ChartSeries(data);
                }
                dc.indexInfo = group.markerFormat;
            }

            if (dc == null) {
                dc = getDataTable().getPrimaryLine();
            }

            LabelView v0 = new LabelView(dc, this);
            v0.setText(text);
            v0.labelKind = 12;
            v0.updateSize();
            attachView(v0);
        }
    }

    /**
     * Maps a position within the parent series controller to the document's series index.
     */
    private int getSeriesIndex(int val) {
        return ((SeriesController)this.parent).getSeries(val).getIndex();
    }

    /**
     * An out-of-range format index falls back to 0. With percent set and a format below 61 that is
     * neither 9 nor 10, the value is shown as a rounded percent, e.g. 0.256 gives "26%". Otherwise
     * the format entry's bytes and the date-1904 flag drive the context formatter.
     */
    private static String formatLabel(ChartRenderContext ctx, int format, double val, boolean percent) {
        // fall back to the default format if the index is out of range
        if (ctx.getNumberFormats().getSize() - 1 < format) {
            format = 0;
        }

        if (percent && format < 61 && format != 9 && format != 10) {
            return Math.round(val * 100) + "%";
        } else {
            FormatEntry entry =
                    (FormatEntry) ctx.getNumberFormats().get(format);
            return String.valueOf(ctx.getFormatter().formatValue(entry.bytes, val, ctx.isDate1904()));
        }
    }

    /**
     * Returns 0 unless a source below supplies a format. When the cell reference's flagValue is 4
     * and the cell has flags, modified flags give their widthValue, unless percent is requested.
     * If not, the series value record's data bytes are mapped per point by view.getFormatIndex, or
     * its widthValue is used when it has no bytes. When flagValue is not 4, a SeriesModel's
     * document entry supplies its value record's widthValue.
     */
    private int getLabelFormat(ChartRenderContext view, int i, int pointIdx, boolean percent) {
        short format = 0;
        ChartSeries dc = getCell(i, pointIdx, true);
        if (dc.cellRef != null && dc.cellRef.flagValue == 4) {
            if (dc.flags != null) {
                if (dc.flags.isModified() && !percent) {
                    format = dc.flags.widthValue;
                } else {
                    ShapeDataRec seriesFormat = ((SeriesController)this.parent).getSeries(i).getReference().valueRecord;
                    byte[] bytes = seriesFormat.getDataBytes();

                    format = bytes != null ? view.getFormatIndex(bytes, pointIdx) : seriesFormat.widthValue;
                }
            }
        } else {
            if (data instanceof SeriesModel) {
                // The local name shadows the field data; the cast reads the field through
                // this.data.
                ChartDocument data = ((SeriesModel) this.data).context;

                if (data.getEntryAt(getSeriesIndex(i)).valueRecord != null) {
                    return data.getEntryAt(getSeriesIndex(i)).valueRecord.widthValue;
                }
            }
        }
        return format;
    }

    /**
     * Resolves a point's format by trying, in order: the point's own entry, the series entry, the
     * axis group model's first data labels format, its first Y error bars format, and finally the
     * document's primary group label format.
     */
    private ChartSeries getCell(int serieIdx, int pointIdx, boolean data) {
        ChartDocument data2 = getDataTable();
        int serie = ((SeriesController)this.parent).getSeries(serieIdx).getIndex();

        ChartSeries dc = data2.getTrendAt(serie, pointIdx);

        if (dc == null) {
            dc = data2.getTrendLineAt(serie);
        }

        // parent.parent.parent is the axis group, whose model is a ChartGroupModel.
        if (dc == null && ((ChartGroupModel) this.parent.parent.parent.data).getFirstDataLabels() != null) {
            dc = ((ChartGroupModel) this.parent.parent.parent.data).getFirstDataLabels().labelFormat;
        }

        if (dc == null && ((ChartGroupModel) this.parent.parent.parent.data).getFirstYErrorBars() != null) {
            dc = ((ChartGroupModel) this.parent.parent.parent.data).getFirstYErrorBars().labelFormat;
        }

        if (dc == null) {
            dc = data2.primaryGroup.labelFormat;
        }

        return dc;
    }

    private ChartDocument getDataTable() {
        return ((ChartRecordCopier) data).context;
    }

    /**
     * Gives "1".."n" for the parent's n points, e.g. {"1","2","3"} for three points, and an empty
     * array for none.
     */
    private String[] defaultLabels() {
        SeriesController parent = (SeriesController) this.parent;
        int count = parent.data2.getPointCount();
        String[] s = new String[count];

        for (int i = 0; i < count; i++) {
            s[i] = String.valueOf(i + 1);
        }

        return s;
    }

    /**
     * Returns 0 when there are no children.
     */
    public final int getMaxLabelWidth() {
        final int count = getChildCount();
        int width = 0;

        for (int i = 0; i < count; i++) {
            LabelView labelView = (LabelView) getChild(i);
            if (labelView.width > width) {
                width = labelView.width;
            }
        }
        return width;
    }

    /**
     * Returns 0 when there are no children.
     */
    public final int getMaxLabelHeight() {
        final int count = getChildCount();
        int height = 0;

        for (int i = 0; i < count; i++) {
            LabelView labelView = (LabelView) getChild(i);
            if (labelView.height > height) {
                height = labelView.height;
            }
        }
        return height;
    }
}
