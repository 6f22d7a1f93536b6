package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.view.ctrl.coordinates.CoordinateConverter;

/**
 * AxisGroup Class.
 * 
 */
public final class AxisGroupView extends ViewGroup2 {

  // UI member fields.
  public CoordinateConverter coordinates; // coordinate converter of this axis group

  // implementation.
  /**
   * index
   */
  private int seriesViewIndex = -1;
  /**
   * index
   */
  private int axisViewIndex = -1;
  /**
   * index
   */
  private int axisModelIndex = -1;
  /**
   * index
   */
  private int labelViewIndex = -1;
  /**
   * index
   */
  private int labelViewIndex2 = -1;
  /**
   * index
   */
  private int labelViewIndex3 = -1;
  /**
   * index
   */
  public int majorLineIndex = -1;
  /**
   * index
   */
  public int minorLineIndex = -1;

  /**
   * AxisGroupView
   *
   * @param data ChartGroupModel
   * @param parent LayoutNode
   */
  public AxisGroupView(ChartModelBase data, LayoutNode parent) {
    super(data, parent);
  }

  /**
   * find the extremum of all series values, starting at the given value.
   * 
   * @param axisType int value to specify a dimension
   * @param extremum start value
   * @param needMax whether to want max value
   * @return min or max double value
   */
  private double findExtremum(byte axisType, double extremum, boolean needMax) {
    // Starts from the given value, so an empty series list returns it unchanged: +infinity from
    // getMin, -infinity from getMax. NaN compares false both ways and is skipped. Minima 3, -2 and
    // 5 give -2.
    ItemList seriesList = getSeriesView();
    int itemCount = seriesList.size();

    for (int i = 0; i < itemCount; ++i) {
      final SeriesController series = (SeriesController) seriesList.get(i);
      if (needMax) {
        extremum = extremum < series.getMaxValue(axisType) ? series.getMaxValue(axisType) : extremum;
      } else if (extremum > series.getMinValue(axisType)) {
        extremum = series.getMinValue(axisType);
      }
    }
    return extremum;
  }

  /**
   * create label
   * 
   * @param g ChartGroupModel
   * @param axisType axis type
   * @return index of the label view, or -1 if the axis is missing
   */
  private int createLabelView(ChartGroupModel g, byte axisType) {
    // Returns -1 when the group has no axis of this type, and getLabelView for that type then
    // finds no label.
    int result = -1;

    if (g.hasAxis(axisType)) {
      ChartSeries format = null;
      switch (axisType) {
        case 0:
          format = g.getAxisAFormat();
          break;
        case 1:
          format = g.getAxisBFormat();
          break;
        case 2:
          format = g.getAxisCFormat();
          break;
      }

      // An axis without a title gets no label view.
      if (format == null) {
        return result;
      }
      // create labelView.
      TextLabelCtrl parentView = new TextLabelCtrl(format, this);
      byte labelKind = 0;
      // Label kinds 9, 10 and 11 belong to axis types 0, 1 and 2. Other types keep kind 0 and a
      // null format.
      switch (axisType) {
        case 0:
          labelKind = 9;
          break;
        case 1:
          labelKind = 10;
          break;
        case 2:
          labelKind = 11;
          break;
      }
      // set label property
      parentView.labelKind = labelKind;
      parentView.updateLabel();

      result = addGroup(parentView); // add to parent view
    }

    return result;
  }

  /**
   * add LineView.
   * 
   * @param vl ValueList
   * @param view LayoutNode
   * @return ValueList
   */
  private ValueList addLineView(ValueList vl, LayoutNode view) {
    // Creates the list on first use, with this group as parent. Callers must keep the returned
    // list, since a new one replaces null.
    if (vl == null) {
      vl = new ValueList(null, this);
    }
    vl.add(view);
    return vl;
  }

  /**
   * create ValueList.
   * 
   * @param axis AxisView
   * @param majorMin boolean
   * @return ValueList
   */
  private static ValueList createValueList(AxisView axis, boolean majorMin) {
    ValueList vl = new ValueList(null, axis); // each axis add
    // The major pass holds only the label view and may stay empty. The minor pass holds the title
    // if present, then the length view.
    if (majorMin && axis.getLabelView() != null) {
      vl.add(axis.getLabelView());
    } else if (!majorMin) {
      if (axis.getTitleView() != null) {
        vl.add(axis.getTitleView());
      }
      vl.add(axis.getLengthView());
    }
    return vl;
  }

  /**
   * add AxisViews.
   * 
   * @param vl ValueList
   * @param axis AxisView
   */
  private void addAxisViews(ValueList vl, AxisView axis) {
    // A grid sublist is added only when at least one grid view exists, with major before minor.
    ValueList subList = null;
    if (axis.getMajorGridView() != null) {
      subList = new ValueList(null, axis);
      subList.add(axis.getMajorGridView());
    }
    if (axis.getMinorGridView() != null) {
      if (subList == null) {
        subList = new ValueList(null, axis);
      }
      subList.add(axis.getMinorGridView());
    }
    if (subList != null) {
      vl.add(subList);
    }
  }

  /**
   * Build value list.
   * 
   * @param majorMin true - build outside magjor & min grid lines, false - build
   *          inner seies representative symbol.
   * @return vl ValueList
   */
  private ValueList buildValueList(boolean majorMin) {
    ValueList vl = null;

    // Returns null when the axis model has no children. Axes 0 and 1 are then used without a null
    // check, while axis 2 is optional.
    if (getAxisModel().getChildCount() != 0) {
      vl = new ValueList(null, this);

      AxisView axisA = getAxisView((byte) 0);
      AxisView axisB = getAxisView((byte) 1);
      AxisView axisC = getAxisView((byte) 2);

      ValueList listA = createValueList(axisA, majorMin);
      ValueList listB = createValueList(axisB, majorMin);
      vl.add(listA);
      vl.add(listB);

      // Major pass order: axis lists A, B and C, then grid sublists A, B and C. Minor pass order:
      // A, B, the shared series sublist, then C.
      if (majorMin) {
        if (axisC != null) {
          vl.add(createValueList(axisC, majorMin));
        }
        addAxisViews(vl, axisA);
        addAxisViews(vl, axisB);
        if (axisC != null) {
          addAxisViews(vl, axisC);
        }
      } else if (!majorMin) {
        ItemList seriesList = getSeriesView();
        int itemCount = seriesList.size();
        ValueList subVL = null;
        // Each series adds its type helper if present, its data labels only when they have
        // children, and its ad items when non-empty, all into one shared sublist.
        for (int i = 0; i < itemCount; ++i) {
          SeriesController c = (SeriesController) seriesList.get(i);
          ChartTypeHelper al = (ChartTypeHelper) c.getChild(c.alIndex);
          DataLabelController dataLabels = c.getYItem();
          if (al != null) {
            subVL = addLineView(subVL, al);
          }
          if (dataLabels.getChildCount() > 0) {
            subVL = addLineView(subVL, dataLabels);
          }
          if (c.getAdItem().size() > 0) {
            subVL = addLineView(subVL, c.getAdItem());
          }
        }
        if (subVL != null) {
          vl.add(subVL);
        }

        if (axisC != null) {
          vl.add(createValueList(axisC, majorMin));
        }
      }
    }
    return vl;
  }

  /**
   * on Clear.
   */
  @Override
  public final void onClear() {
    this.seriesViewIndex = -1;
    this.axisViewIndex = -1;
    this.axisModelIndex = -1;
    this.labelViewIndex = -1;
    this.labelViewIndex2 = -1;
    this.labelViewIndex3 = -1;
    this.majorLineIndex = -1;
    this.minorLineIndex = -1;
  }

  /**
   * return the min value of all series.
   * 
   * @param axisType int value.
   * @return the min value
   */
  public final double getMin(byte axisType) {
    return findExtremum(axisType, Double.POSITIVE_INFINITY, false);
  }

  /**
   * return the summed or the maximum label size of the series.
   * 
   * @param isCategory boolean
   * @return maxLength
   */
  public final int getMaxLabelSize(boolean isCategory) {
    // Category mode sums sizes and value mode keeps the largest: sizes 3 and 5 give 8 and 5. No
    // series gives 0.
    int maxLength = 0;

    ItemList seriesList = getSeriesView();
    int itemCount = seriesList.size();

    for (int i = 0; i < itemCount; ++i) {
      SeriesController sc = (SeriesController) seriesList.get(i);
      if (isCategory) {
        maxLength += sc.data2.getCategoryLabelSize();
      } else {
        maxLength = maxLength < sc.data2.getValueLabelSize() ? sc.data2.getValueLabelSize() : maxLength;
      }
    }
    return maxLength;
  }

  /**
   * series index.
   * 
   * @param index int
   * @return series list index.
   */
  public final SeriesController getSeries(int index) {
    ItemList vl = getSeriesView();
    return (SeriesController) vl.get(index);
  }

  /**
   * 
   * @param vl ValueList
   */
  public void applyPositions(ValueList vl) {
    if (vl == null) {
      return;
    }
    HiLoLineController line = getAxisModel();
    double offsetX = line.offsetX;
    double offsetY = line.offsetY;
    // The whole list is first placed at the axis model offset. Direct entries owned by an axis
    // then move to that axis's offset; nested entries are not visited here.
    vl.setPosition(offsetX, offsetY);

    LayoutNode axisA = getAxisView((byte) 0);
    LayoutNode axisB = getAxisView((byte) 1);
    LayoutNode axisC = getAxisView((byte) 2);

    for (int i = 0; i < vl.size(); ++i) {
      if (vl.get(i).parent == axisA) {
        vl.get(i).setPosition(axisA.offsetX, axisA.offsetY);
      } else if (vl.get(i).parent == axisB) {
        vl.get(i).setPosition(axisB.offsetX, axisB.offsetY);
      } else if (vl.get(i).parent == axisC) {
        vl.get(i).setPosition(axisC.offsetX, axisC.offsetY);
      }
    }
  }

  /**
   * return the max value of all series.
   * 
   * @return double
   */
  public final double getMax(byte axisType) {
    return findExtremum(axisType, Double.NEGATIVE_INFINITY, true);
  }

  /**
   * return AxisView.
   * 
   * @param axisType
   * @return get(axisType)
   */
  public final AxisView getAxisView(byte axisType) {
    HiLoLineController c = getAxisModel();
    // The axis type doubles as the entry index in the axis model.
    return c.getEntryAt(axisType);
  }

  /**
   * return labelView of the specified axis.
   * 
   * @param axisType
   * @return TextLabelCtrl
   */
  public final TextLabelCtrl getLabelView(byte axisType) {
    TextLabelCtrl label = null;

    // Types other than 0, 1 and 2 return null.
    switch (axisType) {
      case 0:
        label = (TextLabelCtrl) getChild(this.labelViewIndex);
        break;
      case 1:
        label = (TextLabelCtrl) getChild(this.labelViewIndex2);
        break;
      case 2:
        label = (TextLabelCtrl) getChild(this.labelViewIndex3);
        break;
    }
    return label;
  }

  /**
   * create the child views of this axis group.
   */
  @Override
  public final void build() {
    this.clearChildren();
    ChartGroupModel g = (ChartGroupModel) this.data;
    // Child order matters. The axis model must be added before buildValueList reads it, and the
    // ItemList at axisViewIndex before the minor pass, which iterates getSeriesView.
    this.seriesViewIndex = addGroup(new PlotCtrl(g, this));
    this.axisModelIndex = addGroup(new HiLoLineController(g, this));
    ValueList vlMajor = buildValueList(true);
    if (vlMajor != null) {
      this.majorLineIndex = addGroup((LayoutNode) vlMajor);
    }
    this.axisViewIndex = addGroup(new ItemList(g, this));
    ValueList vlMinor = buildValueList(false);
    if (vlMinor != null) {
      this.minorLineIndex = addGroup((LayoutNode) vlMinor);
    }
    // labels
    this.labelViewIndex = createLabelView(g, (byte) 0);
    this.labelViewIndex2 = createLabelView(g, (byte) 1);
    this.labelViewIndex3 = createLabelView(g, (byte) 2);

    // Built last, after all children exist.
    this.coordinates = new CoordinateConverter(this);
  }

  /**
   *
   * @return fill Format
   */
  public final boolean hasFill() {
    final ChartGroupModel g = (ChartGroupModel) this.data;
    return g.firstSeriesHasFill();
  }

  /**
   *
   * @return shadow Format
   */
  public final boolean hasMinorGrid() {
    final ChartGroupModel g = (ChartGroupModel) this.data;
    return g.firstSeriesHasShadow();
  }

  public final boolean hasTickMarks() {
    final ChartGroupModel g = (ChartGroupModel) this.data;
    return g.isDataTable();
  }

  public final boolean hasLabels() {
    final ChartGroupModel g = (ChartGroupModel) this.data;
    return g.firstSeriesIsStacked();
  }

  /**
   * 
   * @return boolean
   */
  public final boolean isVisible() {
    final ChartGroupModel g = (ChartGroupModel) this.data;
    return g.firstSeriesIsRadar();
  }

  /**
   * @return hilow or updown bars of stock-chart.
   */
  public final boolean isReversed() {
    ChartGroupModel cm = (ChartGroupModel) this.data;
    return cm.firstSeriesIsStock();
  }

  public SeriesModel getFormat() {
    ChartGroupModel g = (ChartGroupModel) this.data;
    return g.getSeries(0); // series index -> 0
  }

  /**
   * 
   * @return titleVisible
   */
  public final boolean isTitleVisible() {
    // The title counts as visible only when the first series reports hidden and the group type is
    // not 4.
    return getFormat().isHidden()
        && ((ChartGroupModel) this.data).getGroupType() != 4;
  }

  /**
   * whether this axis is FirstAxis? in SeriesLayer ctrl.
   * 
   * @return whether this axis is FirstAxis?
   */
  public final boolean isFirstAxis() {
    final short axisType = this.getAxisType();
    final SeriesLayer sl = (SeriesLayer) this.parent;
    // With several groups, type 0 is first only if the first group's axis model is not isEmpty().
    // With one group, type 0 alone decides.
    if (sl.getChildCount() > 1) {
      final AxisGroupView axisGroup = (AxisGroupView) sl.getChild(0);
      return ((axisType == 0)
              && !axisGroup.getAxisModel().isEmpty());
    } else {
      return axisType == 0;
    }
  }

  /**
   * get axis model of AxisGroupController.
   * 
   * @return the axis model
   */
  public final HiLoLineController getAxisModel() {
    return (HiLoLineController) getChild(this.axisModelIndex);
  }

  /**
   * get the series list of AxisGroupController.
   * 
   * @return the series list
   */
  public final ItemList getSeriesView() {
    // Reads the ItemList at axisViewIndex; the PlotCtrl at seriesViewIndex is returned by
    // getLabelSeriesView.
    return (ItemList) getChild(this.axisViewIndex);
  }


  /**
   * get label series view of AxisGroupController.
   * 
   * @return sv
   */
  public final PlotCtrl getLabelSeriesView() {
    return (PlotCtrl) getChild(this.seriesViewIndex);
  }

  /**
   * return 0 if it's category axis, 1 if it's value axis, 2 if it's series
   * axis.
   * 
   * @return axis type
   */
  public final short getAxisType() {
    final ChartGroupModel g = (ChartGroupModel) this.data;
    return g.chartGroupData.index;
  }
}
