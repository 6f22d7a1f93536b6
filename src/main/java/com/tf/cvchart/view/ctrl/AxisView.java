package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.DisplayState;
import com.tf.cvchart.doc.rec.IfmtRec;
import com.tf.cvchart.view.ctrl.layout.AxisLayout;
import com.tf.cvchart.view.ctrl.layout.CategoryAxisLayout;
import com.tf.cvchart.view.ctrl.layout.DisplayAxisLayout;
import com.tf.cvchart.view.ctrl.layout.PlotAxisLayout;
import com.tf.cvchart.view.ctrl.layout.ValueAxisLayout;

/**
 * Axis node of the layout tree. Several methods cast this.parent.parent to AxisGroupView and
 * this.data to ChartGroup, so it must sit two levels under an AxisGroupView and hold a ChartGroup,
 * or a ClassCastException follows.
 */
public final class AxisView extends ViewGroup2 {

  // UI member fields.
  /**
   * the axis placement
   */
  public byte placement;
  /**
   * the min value
   */
  public double min;
  /**
   * the max value
   */
  public double max;
  /**
   * the major unit
   */
  public double majorUnit;
  /**
   * the minor unit
   */
  public double minorUnit;
  public short labelOffset;
  public short tickLabelMode;
  public short tickMarkMode;
  public short majorTickMode;
  public short minorTickMode;
  /**
   * the layout of this axis
   */
  public AxisLayout layout;

  // implementation.
  /**
   * index
   */
  private int labelViewIndex = -1;
  /**
   * index
   */
  private int majorGridViewIndex = -1;
  /**
   * index
   */
  private int minorGridViewIndex = -1;
  /**
   * index
   */
  private int lengthViewIndex = -1;
  /**
   * index
   */
  private int titleViewIndex = -1;

  /**
   * AxisView
   *
   * @param data ChartGroup
   * @param parent LayoutNode
   */
  public AxisView(ChartModelBase data, LayoutNode parent) {
    super(data, parent);
  }

  /**
   * If the axis line of the given axis is hidden, returns the matching axis of
   * the other axis group when it has the same crossing type.
   * 
   * @param self AxisView
   * @return the resolved AxisView
   */
  public static AxisView resolveAxis(AxisView self) {
    // Only an axis whose line is hidden (isVisible(1) false) is replaced; a visible one comes back
    // unchanged.
    if (!self.isVisible(1)) {
      // Expects the group's parent to be a SeriesLayer; with a single group there is no other
      // group to borrow from.
      SeriesLayer sl = (SeriesLayer) self.parent.parent.parent;
      if (sl.getChildCount() != 1) {
        short curAt = ((AxisGroupView) self.parent.parent).getAxisType();

        // Looks in the group of the other type: type 0 looks up 1, any other type looks up 0.
        AxisGroupView axisGroup =
            curAt == 0 ? sl.findSeries(1) : sl
                .findSeries(0);
        AxisView axisView = axisGroup.getAxisView(self.getAxisType());
        if (axisView != null) {
          // Swap only when both axes cross the same way. A group of type 1 takes the other axis
          // even when that line is hidden too, while type 0 needs it visible. Two unknown
          // placements both give -1 and count as a match.
          if (self.getCrossingType() == axisView.getCrossingType()
              && ((axisView.isVisible(1)) || (curAt == 1))) {
            self = axisView;
          }
        }
      }
    }
    return self;
  }

  /**
   * get Major Grid AxisView
   * 
   * @return AxisTickController
   */
  public final AxisTickController getMajorGridView() {
    return (AxisTickController) getChild(this.majorGridViewIndex);
  }

  /**
   * get Minor Grid AxisView
   * 
   * @return AxisTickController
   */
  public final AxisTickController getMinorGridView() {
    return (AxisTickController) getChild(this.minorGridViewIndex);
  }

  /**
   * get label FloorShape
   *
   */
  public final FloorShape getLabelView() {
    return (FloorShape) getChild(this.labelViewIndex);
  }

  /**
   * return the default crossing value.
   */
  public final short getDefaultCrossAt() {
    short defaultCrossAt = 0;
    ChartGroup g = (ChartGroup) this.data;
    IfmtRec ifmtRec = g.dataSource;
    // The data source's ifmt is used when there is one. Without it, axis type 0 falls back to the
    // first series' borderStyle, type 1 to its fillStyle, and any other type keeps 0.
    defaultCrossAt = ifmtRec == null ? 0 : ifmtRec.format;
    if (ifmtRec == null && this.getAxisType() == 0) {
      defaultCrossAt =
          ((AxisGroupView) this.parent.parent).getSeries(0).borderStyle;
    } else if (ifmtRec == null && this.getAxisType() == 1) {
      defaultCrossAt =
          ((AxisGroupView) this.parent.parent).getSeries(0).fillStyle;
    }
    return defaultCrossAt;
  }

  /**
   * check wheather AxisView of RadarChart is hidden.
   * 
   * @return if AxisView of RadarChart is hidden, return true
   */
  public final boolean isHiddenByFormat() {
    // True when the group's first series is radar; isVisible then hides axis type 0.
    ChartGroupModel model = (ChartGroupModel) ((AxisGroupView) this.parent.parent).data;
    return model.firstSeriesIsRadar();
  }

  /**
   * return whether the first series of the axis group is a stock series.
   */
  public final boolean isTickLabelHidden() {
    ChartGroupModel model = (ChartGroupModel) ((AxisGroupView) this.parent.parent).data;
    return model.firstSeriesIsStock();
  }

  @Override
  public final void onClear() {
    labelViewIndex = -1;
    majorGridViewIndex = -1;
    minorGridViewIndex = -1;
    lengthViewIndex = -1;
    titleViewIndex = -1;
  }

  /**
   * if the AxisView visible, return true.
   * 
   * @param cmd 0 for the display state, 1 for the axis line, others for the
   *          grid lines
   * @return if the AxisView visible, return true.
   */
  public boolean isVisible(int cmd) {
    boolean isVisible = true;

    // Checks run in order: radar hiding for type 0, then overlap with group type 0, then the
    // primary axis state. The first that hides wins.
    if (isHiddenByFormat() && this.getAxisType() == 0) {
      isVisible = false;
    } else {
      AxisGroupView axis = (AxisGroupView) this.parent.parent;
      // In a group of type 1, this axis is hidden when group 0 has an axis of the same type at the
      // same placement with an explicit primary state, so only one of the two shows there.
      if (axis.getAxisType() == 1) {
        SeriesLayer map = (SeriesLayer) axis.parent;
        AxisGroupView ctrl = map.findSeries(0);
        AxisView otherView = ctrl.getAxisView(this.getAxisType());
        if (otherView != null) {
          if (otherView.placement == this.placement) {
            if (((ChartGroup) otherView.data).getPrimaryAxis().isExplicit()) {
              isVisible = false;
            }
          }
        }
      }
      if (isVisible) {
        DisplayState state = ((ChartGroup) this.data).getPrimaryAxis();
        // A non-explicit state hides the axis whatever cmd asks for.
        if ((!state.isExplicit())) {
          isVisible = false;
        } else {
          if (cmd == 0) {
            isVisible = state.isCustomized();
          } else if (cmd == 1) {
            // The axis line shows only with a positive axisLineCount; grids show if either grid
            // count is positive.
            isVisible = ((ChartGroup) this.data).axisInfo.labelPosition > 0;
          } else { // Others
            isVisible =
                ((ChartGroup) this.data).axisInfo.majorType > 0
                    || ((ChartGroup) this.data).axisInfo.minorType > 0;
          }
        }
      }
    }
    return isVisible;
  }

  /**
   * create the child views of this axis.
   */
  @Override
  public final void build() {
    // Rebuilds the children from scratch. The order of addGroup calls below fixes the indices kept
    // in the fields.
    clearChildren();

    AxisGroupView axisGroup = (AxisGroupView) this.parent.parent;
    // The label view is added only when the group title is visible, so callers test getLabelView()
    // for null.
    if (axisGroup.isTitleVisible()) {
      this.labelViewIndex = addGroup(new FloorShape(this.data, this));
    }

    AxisTickController gridView = new AxisTickController(this.data, this);
    AxisTickController gridView2 = new AxisTickController(this.data, this);
    gridView.secondary = true;
    gridView2.secondary = false;
    this.majorGridViewIndex = addGroup(gridView);
    this.minorGridViewIndex = addGroup(gridView2);

    this.lengthViewIndex = addGroup(new AxisLengthView(this.data, this));
    this.titleViewIndex = addGroup(new AxisTitleView(this.data, this));
  }

  /**
   * create layout
   */
  public final void createLayout() {
    ChartGroup g = (ChartGroup) this.data;
    // The order of checks sets priority. Log scale beats bubble, bubble beats a plain plot format,
    // and the category layout applies only with no plot format at all.
    boolean isLogScale =
        g.plotFormat != null && g.plotFormat.logScale ? true : false;
    if (isLogScale) {
      layout = new DisplayAxisLayout(this);
    } else {
      boolean isBubbleChart =
          (g.isScatterChart() == false && g.seriesRecord != null && g.seriesRecord.showBubbleSize) ? true
              : false;
      if (isBubbleChart) {
        layout = new ValueAxisLayout(this);
      } else if (g.plotFormat != null) {
        layout = new PlotAxisLayout(this);
      } else {
        layout = new CategoryAxisLayout(this);
      }
    }
  }

  /**
   * return value of specified crossing type.
   * 
   * @return the crossing type, or -1 for an unknown placement
   */
  public final byte getCrossingType() {
    byte crossingType = -1;
    // Placements 0 and 2 give 1, 1 and 3 give 0, and 4 gives 2. Any other placement yields -1.
    switch (this.placement) {
      case 0:
      case 2:
        crossingType = 1;
        break;
      case 1:
      case 3:
        crossingType = 0;
        break;
      case 4:
        crossingType = 2;
        break;
    }
    return crossingType;
  }

  /**
   * return the gap between min and max.
   * 
   * @return this.max - this.min
   */
  public final double getSpan() {
    // Negative when max is below min: min 50, max 10 gives -40. Nothing here orders them.
    return this.max - this.min;
  }

  /**
   * return whether or not reversed.
   * 
   * @return whether or not reversed.
   */
  public final boolean isReversed() {
    ChartGroup g = (ChartGroup) this.data;
    // The plot format takes precedence, then the chart record; with neither the result is false.
    return hasFormat() ? g.plotFormat.reverseOrder
        : g.chartRecord != null ? g.chartRecord.hasLegend : false;
  }

  /**
   * return whether or not the cross at max.
   * 
   * @return whether or not the cross at max.
   */
  public final boolean isCrossAtMax() {
    ChartGroup g = (ChartGroup) this.data;
    // Same precedence as isReversed: plot format, then chart record, else false.
    return hasFormat() ? g.plotFormat.hasCustomFormat
        : g.chartRecord != null ? g.chartRecord.isEnabled() : false;
  }

  /**
   * return the cross position.
   * 
   * @return the cross position.
   */
  public final double getCrossAt() {
    double result = 0;
    ChartGroup g = (ChartGroup) this.data;
    // Precedence: crossing at max, then log scale, then an explicit crossesAt from the plot
    // format, series record or chart record, in that order.
    if (isCrossAtMax()) {
      // Crossing at max uses min instead when the group's first series is hidden.
      result =
          ((AxisGroupView) this.parent.parent).getFormat().isHidden() ? this.min
              : this.max;
    } else if (isLogScale()) {
      // On a log scale the crossing is clamped to at least 0: min -3 gives 0, min 2 gives 2.
      result = Math.max(this.min, 0);
    } else {
      result = hasFormat() ? g.plotFormat.crossesAt
          : hasTitle() ? g.seriesRecord.color
              : g.chartRecord != null ? g.chartRecord.format : result;
    }
    return result;
  }

  /**
   * return whether the series record settings apply to this axis.
   * 
   * @return whether the series record settings apply to this axis.
   */
  public final boolean hasTitle() {
    ChartGroup g = (ChartGroup) this.data;
    // True only for a bubble series outside scatter charts. Several getters use it to switch to
    // seriesRecord settings.
    return g.seriesRecord != null && g.seriesRecord.showBubbleSize
        && !g.isScatterChart();
  }

  /**
   * return whether or not have a axis format.
   * 
   * @return whether or not have a axis format.
   */
  public final boolean hasFormat() {
    ChartGroup g = (ChartGroup) this.data;
    return g.plotFormat != null;
  }

  /**
   * return whether the axis format uses a log scale.
   * 
   * @return whether the axis format uses a log scale.
   */
  public final boolean isFormatted() {
    return hasFormat()
        && ((ChartGroup) this.data).plotFormat.logScale;
  }

  /**
   * return whether or not labelView have a value label.
   * 
   * @return whether or not labelView have a value label.
   */
  public final boolean isLabelNumberFormat() {
    ChartGroup g = (ChartGroup) this.data;
    // hasTitle is evaluated first, so seriesRecord is not null when showPercent is read.
    return hasTitle() && g.seriesRecord.showPercent;
  }

  /**
   * return LengthView.
   * 
   * @return LengthView.
   */
  public final AxisLengthView getLengthView() {
    return (AxisLengthView) getChild(this.lengthViewIndex);
  }

  /**
   * return whether the major tick marks are visible.
   * 
   * @return whether the major tick marks are visible.
   */
  public final boolean isMajorTickVisible() {
    ChartGroup g = (ChartGroup) this.data;
    return hasFormat() ? g.plotFormat.autoMax
        : hasTitle() ? g.seriesRecord.showCategory : true;
  }

  /**
   * return whether the minor tick marks are visible.
   * 
   * @return whether the minor tick marks are visible.
   */
  public final boolean isMinorTickVisible() {
    ChartGroup g = (ChartGroup) this.data;
    // Unlike hasTitle, this test does not exclude scatter charts.
    return hasFormat() ? g.plotFormat.autoMin
        : (g.seriesRecord != null && g.seriesRecord.showBubbleSize) ? g.seriesRecord.showValue
            : true;
  }

  /**
   * return whether the major grid is visible.
   * 
   * @return whether the major grid is visible.
   */
  public final boolean isMajorGridVisible() {
    ChartGroup g = (ChartGroup) this.data;
    return hasFormat() ? g.plotFormat.autoMajorUnit
        : hasTitle() ? g.seriesRecord.showSeriesName : true;
  }

  /**
   * return whether the minor grid is visible.
   * 
   * @return whether the minor grid is visible.
   */
  public final boolean isMinorGridVisible() {
    ChartGroup g = (ChartGroup) this.data;
    return hasFormat() ? g.plotFormat.autoMinorUnit
        : hasTitle() ? g.seriesRecord.showLegendKey : true;
  }

  /**
   * return whether this log scaled or not.
   * 
   * @return isLogScale
   */
  public final boolean isLogScale() {
    ChartGroup g = (ChartGroup) this.data;
    // Without a plot format or series record settings, a crossesAt of exactly 1 counts as log
    // scale.
    return hasFormat() ? g.plotFormat.autoCrossesAt
        : hasTitle() ? g.seriesRecord.showLeaderLines
            : g.chartRecord != null && g.chartRecord.format == 1;
  }

  /**
   * return whether or not deleted.
   * 
   * @return whether or not deleted.
   */
  public final boolean isDeleted() {
    ChartGroup g = (ChartGroup) this.data;
    return g.chartRecord != null ? g.chartRecord.hasTitle : false;
  }

  /**
   * return axis type.
   * 
   * @return the axis type
   */
  public final byte getAxisType() {
    ChartGroup g = (ChartGroup) this.data;
    // Narrowed to byte, so indices above 127 wrap.
    return (byte) g.index;
  }

  /**
   * return TitleView.
   * 
   * @return TitleView.
   */
  public final AxisTitleView getTitleView() {
    return (AxisTitleView) getChild(this.titleViewIndex);
  }

  @Override
  public final String toString() {
    String str =
        "\n[ AxisView ]----------------------\n+ axis placement : " + placement + "\n";
    // Needs the length view built by getAbsoluteOrigin.
    str += "+ axis length : " + getLengthView().getLength() + "\n";
    str += "+ axis min : " + min + "\n";
    str += "+ axis max : " + max + "\n";
    str += "+ axis major unit : " + majorUnit + "\n";
    str += "+ axis minor unit : " + minorUnit + "\n";
    str += "+ axis cross at : " + getCrossAt() + "\n";
    str += "--------------------------------------\n";
    return str;
  }

  /** A category axis over dates. */
  public final boolean isDateAxis() {
    return layout instanceof com.tf.cvchart.view.ctrl.layout.DateAxisLayout
        || layout instanceof ValueAxisLayout;
  }

  public final boolean isShown() {
    return isVisible(0);
  }
}
