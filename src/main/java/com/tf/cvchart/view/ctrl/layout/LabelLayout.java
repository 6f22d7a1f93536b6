/*
 * Helpers for sizing and placing chart text labels. They find label views through the axis groups
 * and measure text with the owner view's painter. fitSize wraps a measured rectangle into a
 * target. Each title, axis and footer area size comes from a base point size that depends on which
 * label kinds and label positions exist, scaled by the view scale and halved in compact mode.
 * adjustPosition converts a label's stored position into pixels and keeps it a margin inside the
 * chart node.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.ChartViewController;
import com.tf.cvchart.view.ctrl.LayoutNode;
import com.tf.cvchart.view.ctrl.SeriesLayer;
import com.tf.cvchart.view.ctrl.ChartAreaCtrl;
import com.tf.cvchart.view.ctrl.TextLabelCtrl;
import com.tf.cvchart.view.ctrl.AxisView;
import com.tf.cvchart.view.ctrl.AxisGroupView;

import java.awt.Rectangle;

public abstract class LabelLayout {
    /**
     * Read through chart.view.chartView for the scale, the font and the compact flag.
     */
    public LayoutContext chart;

    public LabelLayout(LayoutContext chart) {
        this.chart = chart;
    }

    // helper method section
    protected static TextLabelCtrl findLabel(ChartViewController view, byte type) {
        // Groups are scanned in child order. The first group whose axis at entry type exists and
        // that has a label view for that axis's type supplies the result; null when none matches.
        SeriesLayer series = view.getData().getSeriesList();
        int seriesCount = series.getChildCount();
        for (int i = 0; i < seriesCount; i++) {
            AxisGroupView group = (AxisGroupView) series.getChild(i);
            AxisView axis = group.getAxisModel().getEntryAt(type);
            if (axis != null) {
                if (group.getLabelView(axis.getAxisType()) != null) {
                    return group.getLabelView(axis.getAxisType());
                }
            }
        }
        return null;
    }

    protected static Rectangle measureText(LayoutNode pane, short detailFormatIndex, String text) {
        // Width comes from measureString; height comes from measureText, rounded to whole pixels.
        Rectangle rect = new Rectangle(0, 0, 0, 0);
        AbstractChartPainter painter = pane.getOwnerView().getPainter();
        rect.width = painter.measureString(detailFormatIndex, text);
        rect.height = (int) Math.round(painter.measureText(text, detailFormatIndex, false, true));
        return rect;
    }

    protected static void fitSize(Rectangle src, Rectangle target) {
        // src is changed in place. When it is too wide, its width becomes the target width and its
        // height is multiplied by the line count, ceil(src.width / target.width). For src 250x12
        // and target 100x30 the count is 3, giving 100x36, and the height is then clamped to 30.
        // target.width must be positive whenever src is wider.
        if (target.width < src.width || target.height < src.height) {
            if (target.width < src.width) {
                int count = src.width / target.width;
                count = (src.width % target.width) > 0 ? count + 1 : count;
                src.width = target.width;
                src.height = count * src.height; // wrap count
            }
            if (target.height < src.height) {
                src.height = target.height;
            }
        }
    }

    protected static boolean hasZeroOffset(TextLabelCtrl label) {
        ChartSeries series = (ChartSeries) label.data;
        return series.format.x == 0 && series.format.y == 0;
    }

    protected static boolean hasLabelType(ChartViewController view, byte labelPos) {
        ChartAreaCtrl area = view.getAxis();
        // False when the view has no area.
        return area != null && area.getLabelPosition() == labelPos;
    }

    protected static boolean hasVisibleSeries(ChartViewController view) {
        SeriesLayer series = view.getData().getSeriesList();
        int count = series.getChildCount();
        for (int i = 0; i < count; i++) {
            AxisGroupView axis = (AxisGroupView) series.getChild(i);
            // True as soon as any group's title is visible.
            if (axis.isTitleVisible()) {
                return true;
            }
        }
        return false;
    }

    protected static boolean hasChartTitle(ChartViewController view) {
        ChartDocument doc = (ChartDocument) view.data;
        // True whenever doc.trendLine is set.
        return doc.trendLine != null;
    }

    protected static boolean hasDisplayUnit(ChartViewController view) {
        ChartDocument doc = (ChartDocument) view.data;
        // The document must hold series 0 and that series must hold series 0.
        return doc.getSeries(0).getSeries(0).isVisible();
    }

    protected static boolean hasSubtitle(ChartViewController view) {
        return view.getLine() != null;
    }

    protected final int baseSize() {
        return this.computeSize(9, false);
    }

    protected final int scaledSize(double size) {
        return this.computeSize(size, false);
    }

    // scales the size by the view scale, and also by the font scale when requested;
    // the result is halved in compact mode.
    protected final int computeSize(double size, boolean uses) {
        // The result is truncated to int. Size 9 at scale 2 gives 18, and in compact mode 9. With
        // uses true and a scalable font factor of 1.5, size 12 at scale 2 gives 36. Compact
        // halving is integer division, so 9 becomes 4.
        int newSize = 0;
        if (uses) {
            ChartFont font = this.chart.view.chartView.font;
            double scale = font.isScalable() ? font.getScaledValue(this.chart.view.chartView.getScale()) : 1;
            newSize = (int) (size * scale * this.chart.view.chartView.getScale());
        } else {
            newSize = (int) (size * this.chart.view.chartView.getScale());
        }
        return this.chart.view.chartView.compact ? (newSize / 2) : newSize;
    }

    protected final int titleSize(ChartViewController view) {
        return hasSubtitle(view) ? this.computeSize(12, true) : 0;
    }

    protected final int tickSize() {
        return this.computeSize(9, false);
    }

    protected final int labelSize(ChartViewController view) {
        int size = 0;
        if (view.getAxis() == null) {
            return 0;
        }
        // Nonzero only for label positions 2 or 1: 11 when a subtitle line exists, else 9.
        boolean hasLabel = hasLabelType(view, (byte) 2) || hasLabelType(view, (byte) 1);
        if (hasLabel) {
            if (hasSubtitle(view)) {
                size = this.computeSize(11, false);
            } else {
                size = this.computeSize(9, false);
            }
        }
        return size;
    }

    // puts the label within sight of the chart canvas, moving it if necessary.
    protected final void adjustPosition(TextLabelCtrl label) {
        // The stored x and y are in 1/4000ths of the chart node size: x 2000 on a 400-wide node
        // gives 200. Kind 6 stays in node coordinates, while other kinds are made relative to
        // their parent's absolute origin. A label crossing the right or bottom margin of 5 scaled
        // pixels is shifted back inside. For width 400, label width 100 and x 350, the right edge
        // 450 exceeds 395, so x becomes 295. The left and top checks run last, so they win for
        // labels larger than the node.
        ChartSeries series = (ChartSeries) label.data;
        LayoutNode owner = label.getOwnerView().getChartNode();
        int bounds1 = owner.width;
        int bounds2 = owner.height;
        int objWidth = label.width;
        int objHeight = label.height;
        int offsetX = 0;
        int offsetY = 0;
        int tempX = (int) (series.chartOptions.x * bounds1 / 4000.0F);
        int tempY = (int) (series.chartOptions.y * bounds2 / 4000.0F);
        if (label.labelKind == 6) {
            offsetX = 0;
            offsetY = 0;
        } else {
            offsetX = label.parent.getAbsoluteX();
            offsetY = label.parent.getAbsoluteY();
            tempX = tempX - offsetX;
            tempY = tempY - offsetY;
        }
        if (tempX + offsetX + objWidth >= bounds1 - this.computeSize(5, false)) {
            tempX -= Math.abs(tempX + offsetX + objWidth - (bounds1 - this.computeSize(5, false)));
        }
        if (tempY + offsetY + objHeight >= bounds2 - this.computeSize(5, false)) {
            tempY -= Math.abs(tempY + offsetY + objHeight - (bounds2 - this.computeSize(5, false)));
        }
        if (tempX + offsetX <= 0) {
            // Puts the absolute edge at the margin: an absolute x of -10 ends at 5.
            tempX = Math.abs(tempX + offsetX) + this.computeSize(5, false) + tempX;
        }
        if (tempY + offsetY <= 0) {
            tempY = Math.abs(tempY + offsetY) + this.computeSize(5, false) + tempY;
        }
        label.setPosition(tempX, tempY);
    }

    protected final int axisSize() {
        return this.computeSize(9, false);
    }

    protected final int axisTitleSize(ChartViewController view) {
        int size = 0;
        // Nonzero only when a label of kind 3 exists: 12 for positions 2 or 1, otherwise 20 with
        // font scaling when a subtitle exists, else 15.
        if (hasLabel(view, (byte) 3)) {
            if (hasLabelType(view, (byte) 2) || hasLabelType(view, (byte) 1)) {
                size = this.computeSize(12, false);
            } else {
                if (hasSubtitle(view)) {
                    size = this.computeSize(20, true);
                } else {
                    size = this.computeSize(15, false);
                }
            }
        }
        return size;
    }

    protected final boolean hasLabel(ChartViewController view, byte kind) {
        return findLabel(view, kind) != null;
    }

    protected final int secondarySize(ChartViewController view) {
        // Needs a label of kind 1: 11 at label position 0, else 15.
        if (hasLabel(view, (byte) 1)) {
            if (hasLabelType(view, (byte) 0)) {
                return this.computeSize(11, false);
            } else {
                return this.computeSize(15, false);
            }
        }
        return 0;
    }

    protected final int tertiarySize(ChartViewController view) {
        // Needs a label of kind 0: 13 at label position 4, else 15.
        if (hasLabel(view, (byte) 0)) {
            if (hasLabelType(view, (byte) 4)) {
                return this.computeSize(13, false);
            } else {
                return this.computeSize(15, false);
            }
        }
        return 0;
    }

    protected final int footerSize(ChartViewController view) {
        // Needs a label of kind 2: 13 at label positions 3 or 1, else 15.
        if (hasLabel(view, (byte) 2)) {
            if (hasLabelType(view, (byte) 3) || hasLabelType(view, (byte) 1)) {
                return this.computeSize(13, false);
            } else {
                return this.computeSize(15, false);
            }
        }
        return 0;
    }

    protected final boolean isTitleOnly(ChartViewController view) {
        ChartDocument doc = (ChartDocument) view.data;
        // True when trendLine is set and no axis group has a visible title.
        return ((doc.trendLine != null) && !hasVisibleSeries(view));
    }
}
