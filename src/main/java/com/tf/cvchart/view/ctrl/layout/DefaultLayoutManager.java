/*
 * Lays a chart out in one pass. A padded free rectangle first gives a strip at the top to the
 * title line, then a band at the legend's docked side, and whatever is left goes to the plot. Each
 * axis group in the plot is laid out twice. The first pass computes the axes and measures their
 * labels to reserve left and bottom margins. The second pass shrinks the group by those margins
 * and rebuilds the axis lines, labels, gridlines and series at the final size.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.AxisFormatModel;
import com.tf.cvchart.view.ctrl.AxisGroupView;
import com.tf.cvchart.view.ctrl.AxisTickController;
import com.tf.cvchart.view.ctrl.AxisTitleView;
import com.tf.cvchart.view.ctrl.AxisView;
import com.tf.cvchart.view.ctrl.CategoryAxisLayer;
import com.tf.cvchart.view.ctrl.ChartAreaCtrl;
import com.tf.cvchart.view.ctrl.ChartViewController;
import com.tf.cvchart.view.ctrl.DataLabelCtrl;
import com.tf.cvchart.view.ctrl.HiLoLineController;
import com.tf.cvchart.view.ctrl.ItemList;
import com.tf.cvchart.view.ctrl.LayoutNode;
import com.tf.cvchart.view.ctrl.PlotCtrl;
import com.tf.cvchart.view.ctrl.PlotView;
import com.tf.cvchart.view.ctrl.SeriesController;
import com.tf.cvchart.view.ctrl.SeriesLayer;
import com.tf.cvchart.view.ctrl.TextLabelCtrl;
import com.tf.cvchart.view.ctrl.ViewGroup2;

import java.awt.Rectangle;

/**
 * Places title, legend and plot in the chart: the title on top, the legend at its docking side,
 * the plot in what is left with room for the axis labels; then computes the axes and lays out
 * the data points.
 */
public final class DefaultLayoutManager implements LayoutManager {

    private final ChartViewController root;

    public DefaultLayoutManager(ChartViewController root) {
        this.root = root;
    }

    private LayoutHelper helper() {
        return root.chartView.layoutHelper;
    }

    @Override
    public final void layout() {
        int w = root.width;
        int h = root.height;
        if (w <= 0 || h <= 0 || root.getChildCount() == 0) {
            return;
        }
        // The margin scales with the shorter side but never drops under 4 pixels: 400 by 300 gives
        // 300 / 40 = 7, while 100 by 80 gives 4.
        int pad = Math.max(4, Math.min(w, h) / 40);
        Rectangle free = new Rectangle(pad, pad, w - 2 * pad, h - 2 * pad);

        TextLabelCtrl title = root.getLine();
        if (title != null) {
            // The title strip is one text line plus one pad tall, and the free area then starts
            // one pad below it.
            int th = helper().lineHeight(ChartSeries.resolveIndex((ChartSeries) title.data)) + pad;
            title.updateBounds(free.x, free.y, free.width, th);
            free.y += th + pad;
            free.height -= th + pad;
        }

        ChartAreaCtrl legend = root.getAxis();
        if (legend != null) {
            // layoutLegend shrinks free in place, so it must run before the plot takes what is
            // left.
            layoutLegend(legend, free, pad);
        }

        PlotView plot = root.getData();
        // The plot is skipped when the title and legend have used up all the room.
        if (plot != null && free.width > 0 && free.height > 0) {
            plot.updateBounds(free.x, free.y, free.width, free.height);
            layoutPlot(plot, pad);
        }
    }

    /** Stacks the legend entries at the legend's side and takes their room from free. */
    private void layoutLegend(ChartAreaCtrl legend, Rectangle free, int pad) {
        CategoryAxisLayer entries = legend.getDepth();
        int count = entries == null ? 0 : entries.getChildCount();
        // With no entries the legend collapses to an empty rectangle and free keeps its full size.
        if (count == 0) {
            legend.updateBounds(0, 0, 0, 0);
            return;
        }
        int font = ((AxisFormatModel) legend.data).getMinValue();
        int row = helper().lineHeight(font) + pad / 2;
        // The color key is as wide as one row is tall.
        int key = row;
        int textWidth = 0;
        for (int i = 0; i < count; i++) {
            DataLabelCtrl entry = (DataLabelCtrl) entries.getChild(i);
            textWidth = Math.max(textWidth, helper().textWidth(font, entry.labelText));
        }
        // Side legends take at most a third of the free width and no more height than there is.
        int lw = Math.min(free.width / 3, key + textWidth + 3 * pad);
        int lh = Math.min(free.height, count * row + 2 * pad);
        byte position = legend.getLabelPosition();
        if (position == 0 || position == 2) {
            // bottom or top: one row, entries side by side
            int each = Math.max(1, Math.min(key + textWidth + 2 * pad, (free.width - 2 * pad) / count));
            // Each entry gets the same slot. With free width 400, pad 7, three entries, key 20 and
            // widest text 60, each is min(94, 386 / 3 = 128) = 94, so the legend is 296 wide and
            // is centered 52 pixels in.
            lw = Math.min(free.width, count * each + 2 * pad);
            lh = row + 2 * pad;
            int x = free.x + (free.width - lw) / 2;
            // A bottom legend sits against the lower edge of free and a top legend against its
            // upper edge; only a top legend pushes free.y down.
            int y = position == 0 ? free.y + free.height - lh : free.y;
            legend.updateBounds(x, y, lw, lh);
            for (int i = 0; i < count; i++) {
                // Entry positions are relative to the legend, not to the chart.
                placeEntry((DataLabelCtrl) entries.getChild(i), pad + i * each, pad, each, row, key);
            }
            free.height -= lh + pad;
            if (position == 2) {
                free.y += lh + pad;
            }
        } else {
            // Position 4 docks at the left edge and any other value at the right, centered
            // vertically.
            int x = position == 4 ? free.x : free.x + free.width - lw;
            int y = free.y + (free.height - lh) / 2;
            legend.updateBounds(x, y, lw, lh);
            for (int i = 0; i < count; i++) {
                placeEntry((DataLabelCtrl) entries.getChild(i), pad, pad + i * row, lw - 2 * pad, row, key);
            }
            free.width -= lw + pad;
            if (position == 4) {
                free.x += lw + pad;
            }
        }
        // The entry layer spans the whole legend, so the relative entry offsets fall inside it.
        entries.updateBounds(0, 0, legend.width, legend.height);
    }

    private static void placeEntry(DataLabelCtrl entry, int x, int y, int w, int h, int key) {
        entry.updateBounds(x, y, w, h);
        LayoutNode symbol = entry.getDepth();
        if (symbol != null) {
            // The symbol keeps the middle half of the row height, a quarter of a row from the top.
            symbol.updateBounds(0, h / 4, key, h / 2);
        }
        // The text starts a third of a key past the symbol, so key 21 puts it at x + 28; its width
        // never goes below 1.
        entry.bounds = new Rectangle(x + key + key / 3, y, Math.max(1, w - key - key / 3), h);
    }

    private void layoutPlot(PlotView plot, int pad) {
        SeriesLayer layer = plot.getSeriesList();
        if (layer == null) {
            return;
        }
        // The series layer fills the plot, and each axis group gets the whole plot size to place
        // itself in.
        layer.updateBounds(0, 0, plot.width, plot.height);
        for (int g = 0; g < layer.getChildCount(); g++) {
            layoutGroup((AxisGroupView) layer.getChild(g), plot.width, plot.height, pad);
        }
    }

    private void layoutGroup(AxisGroupView group, int w, int h, int pad) {
        HiLoLineController axes = group.getAxisModel();
        int left = 0;
        int bottom = 0;
        if (axes != null) {
            // The axis container itself gets no area; its axes are sized one by one.
            axes.updateBounds(0, 0, 0, 0);
            for (int i = 0; i < axes.getChildCount(); i++) {
                AxisView axis = (AxisView) axes.getChild(i);
                if (axis.layout == null) {
                    axis.createLayout();
                }
                axis.layout.compute();
                // This first line and label build run at the full plot size only so the labels can
                // be measured.
                setAxisLine(axis, w, h);
                AxisTitleView labels = axis.getTitleView();
                if (labels != null) {
                    labels.build();
                    int widest = 0;
                    for (int l = 0; l < labels.labels.size(); l++) {
                        widest = Math.max(widest, helper().textWidth(labels.getFont(), (String) labels.labels.get(l)));
                    }
                    int line = helper().lineHeight(labels.getFont());
                    // Crossing type 1 reserves the widest label plus one line on the left, and
                    // type 0 reserves two lines at the bottom. With several axes the largest need
                    // wins.
                    if (axis.getCrossingType() == 1) {
                        left = Math.max(left, widest + line);
                    } else if (axis.getCrossingType() == 0) {
                        bottom = Math.max(bottom, 2 * line);
                    }
                }
            }
        }
        // The group gives up the left margin plus one pad on the right, and the bottom margin plus
        // half a pad on top.
        int pw = Math.max(1, w - left - pad);
        int ph = Math.max(1, h - bottom);
        group.updateBounds(left, pad / 2, pw, ph - pad / 2);
        PlotCtrl area = group.getLabelSeriesView();
        if (area != null) {
            area.updateBounds(0, 0, group.width, group.height);
        }
        if (axes != null) {
            for (int i = 0; i < axes.getChildCount(); i++) {
                // In the second pass the axes take the group's final size, and their lines, labels
                // and gridlines are rebuilt against it.
                AxisView axis = (AxisView) axes.getChild(i);
                axis.updateBounds(0, 0, group.width, group.height);
                setAxisLine(axis, group.width, group.height);
                if (axis.getTitleView() != null) {
                    axis.getTitleView().build();
                }
                buildGrid(axis.getMajorGridView());
                buildGrid(axis.getMinorGridView());
            }
        }
        ItemList series = group.getSeriesView();
        for (int i = 0; series != null && i < series.getChildCount(); i++) {
            // Series are sized and built only after the axes, whose ranges were computed in the
            // first pass.
            SeriesController controller = (SeriesController) series.getChild(i);
            controller.updateBounds(0, 0, group.width, group.height);
            ViewGroup2 plot = controller.getAaItem();
            if (plot != null) {
                plot.updateBounds(0, 0, group.width, group.height);
                plot.build();
            }
        }
    }

    /** The axis line along the plot side of the axis' placement: 0 left, 1 bottom, 2 right, 3 top. */
    private static void setAxisLine(AxisView axis, int w, int h) {
        if (axis.getLengthView() == null) {
            return;
        }
        // Coordinates are in group space with y growing downward, so (0, h) is the lower-left
        // corner; placement 1 and any unlisted value fall to the bottom line.
        switch (axis.placement) {
        case 0:
            axis.getLengthView().setLength(0, h, 0, 0);
            break;
        case 2:
            axis.getLengthView().setLength(w, h, w, 0);
            break;
        case 3:
            axis.getLengthView().setLength(0, 0, w, 0);
            break;
        default:
            axis.getLengthView().setLength(0, h, w, h);
            break;
        }
    }

    private static void buildGrid(AxisTickController grid) {
        if (grid == null) {
            return;
        }
        try {
            grid.buildTicks();
        } catch (RuntimeException e) {
            // Gridlines are left out when the axis cannot place them.
            TFLog.debug(TFLog.Category.CHART, e.getMessage(), e);
        }
    }
}
