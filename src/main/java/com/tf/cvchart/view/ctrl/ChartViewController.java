/*
 * Root controller of a chart's view tree. The constructor stores the drawing, sheet and owning
 * view, creates a ControllerView for itself, and puts a FormulaValueResolver for the sheet's book
 * on the chart document. build() clears the children and picks a one-byte code from the first
 * series' chart type, hidden state and data-label layout, storing it in labelType. It then
 * attaches a PlotView, plus an optional TextLabelCtrl and an optional ChartAreaCtrl, and records
 * each child's index for the getters. Its last step caches the primary group's flags, which
 * applyFormat reads, so build must run before the getters or applyFormat give meaningful results.
 * render lays the chart out again only when the controller's size has changed since the last
 * render.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.AxisFormatModel;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.FormulaValueResolver;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.charttype.SeriesStyleRecord;
import com.tf.cvchart.doc.rec.charttype.TwoBitFlagRecord;
import com.tf.cvchart.doc.rec.charttype.TwoFlagRecord;
import com.tf.cvchart.doc.util.ChartItemCodes;
import com.tf.cvchart.view.ChartRenderContext;
import com.tf.cvchart.view.ControllerView;
import com.tf.cvchart.view.abs.AbstractChartView;
import com.tf.cvchart.view.ctrl.util.ChartRoot;
import com.tf.drawing.ShapeContainer;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.format.FontTable;

/**
 * Controller for the Chart View.
 */
public final class ChartViewController extends ViewGroup2 implements ChartRoot {
    /**
     * Child indices filled by build; -1 means the child is not attached.
     */
    private int auxIndex;
    private int dataIndex;
    /**
     * Copied from the primary group at the end of build and passed to FontTable.scaleFont in
     * applyFormat; it is 0 until the first build.
     */
    private short flags;
    /**
     * Written only at the end of build; the locals named labelType inside build shadow this field
     * and do not change it.
     */
    private byte labelType;
    private int lineIndex;

    /**
     * Access to the content.
     */
    public ShapeContainer drawing;
    /**
     * Owning chart.
     */
    public AbstractChartView chartView;

    /**
     * Associated Sheet.
     */

    public Sheet sheet;

    /**
     * Create new
     */
    public ChartViewController(ChartModelBase model, ShapeContainer drawing, Sheet sheet, AbstractChartView chartView) {
        // No parent is passed because this controller is the root of the view tree.
        super(model, null);
        this.drawing = drawing;
        this.chartView = chartView;
        this.sheet = sheet;

        attachedView = new ControllerView(this);
        // -1 until build attaches the matching child, so getters called before build do not point
        // at a real child index.
        auxIndex = -1;
        lineIndex = -1;
        dataIndex = -1;
        ((ChartDocument)model).cellSource = new FormulaValueResolver(sheet.getBook());
    }

    /**
     * @see com.tf.cvchart.view.ctrl.ViewGroup2#onClear()
     */
    @Override
    public final void onClear() {
        // Resets the indices so the getters do not refer to children removed by the clear.
        dataIndex = -1;
        lineIndex = -1;
        auxIndex = -1;
    }

    /**
     * Scales the font of the primary line with the given font table when the legend is shown.
     */
    @Override
    public final void applyFormat(FontTable fTable, float widthRatio) {
        // Only acts when the legend is shown; the scaled size is written into the primary line's
        // indexInfo and depends on the flags cached by the last build.
        ChartDocument chart = (ChartDocument)data;
        if(((ChartDocument)data).isShowLegend()) {
            chart.getPrimaryLine().indexInfo.value = fTable.scaleFont(flags, widthRatio);
        }
    }

    /**
     * Returns the marker values of the given series.
     */
    public final Double[] getValues(int id) {
        // SeriesController.build calls this through the owner view's context to fetch each entry's
        // values by chart entry index.
        return ((ChartDocument)data).getMarkerValues(id);
    }

    /**
     * Returns the chart view that owns this controller.
     */
    @Override
    public final ChartRenderContext getOwnerView() {
        return chartView;
    }

    /**
     * Get all the data for the chart from the spreadsheet and build up the structure.
     */
    @Override
    public final void build() {
        // Rebuilding starts from no children, so repeated builds do not stack duplicates and every
        // index below is reassigned.
        clearChildren();

        ChartDocument chart = (ChartDocument) data;
        // 99 is the starting code and is kept when no rule below replaces it.
        byte labelOffset = 99;

        // With two or more axes, the code comes from ChartItemCodes for the first series of group
        // 1, but only when group 0 has group type 0 and group 1 exists; otherwise it stays 99.
        if (chart.chartInfo.axisCount >= 2) {
        	ChartGroupModel seriesList0 = chart.getSeries(0);
        	ChartGroupModel seriesList1 = chart.getSeries(1);
        	if (seriesList0.getGroupType() == 0 ) {
        		if (seriesList1 != null) {
        			SeriesModel series1= seriesList1.getSeries(0);
        			labelOffset = ChartItemCodes.getItemCode(chart, series1, true);
                }
        	}

        } else if (chart.series.size() > 1) {
            // Several series groups on a single axis keep code 99.
            labelOffset = 99;
        }

        else {
            // Single group: the code depends on the first series' type code, whether it is hidden
            // (zero) and whether group 0 has a third axis (third).
            ChartGroupModel group = chart.getSeries(0);
            SeriesModel series = group.getSeries(0);
            byte type = series.chartTypeCode;
            boolean zero = series.isHidden();

            boolean third = chart.getSeries(0).getAxisC() != null;

            switch (type) {
            // Type 0: hidden series pick a code from the data-label layout; visible series skip to
            // the stacked test below, giving 7 when stacked and 0 otherwise.
            case 0:
            	if (zero) {
            		if (series.isBarStacked()) {
            			// A missing data-label block or layout counts the same as layout kind 0
            			// without the flag, giving 10.
            			if ((series.dataLabels == null) || (series.dataLabels.plotAreaLayout == null)) {
            				labelOffset = 10;
            			} else {
            				byte labelType = series.dataLabels.plotAreaLayout.kind;
            				boolean second = series.dataLabels.plotAreaLayout.flag;

            				// Example: hidden, stacked, layout kind 2 with the flag unset gives
            				// 69; any kind other than 0, 1 or 2 gives 100.
            				if ((labelType == 0) && (second == false)) {
            					labelOffset = 10;
            				} else if ((labelType == 0) && (second == true)) {
            					labelOffset = 55;
            				} else if ((labelType == 1 || labelType == 2) && (second == false)) {
            					labelOffset = 69;
            				} else if ((labelType == 1 || labelType == 2) && (second == true)) {
            					labelOffset = 62;
            				} else {
            					labelOffset = 100;
            				}
            			}
            		} else {
            			// Unstacked hidden series treat kind 0 without the flag like a missing
            			// layout, giving 3, or 6 with a third axis.
            			PlotAreaModel display = series.dataLabels;
						if ((display == null) || (display.plotAreaLayout == null)
								|| ((display.plotAreaLayout.kind == 0) && (display.plotAreaLayout.flag == false))) {
							labelOffset = (byte) (third ? 6 : 3);
                        } else {

		            		byte labelType = series.dataLabels.plotAreaLayout.kind;
		            		boolean second = series.dataLabels.plotAreaLayout.flag;

		            		// Here kind 2 is not matched and falls to 100. Example: kind 1 with
		            		// the flag set and a third axis gives 65.
		            		if ((labelType == 0) && (second == true)) {
		            			labelOffset = (byte) (third ? 58 : 52);
		            		} else if ((labelType == 1) && (second == false)) {
		            			labelOffset = (byte) (third ? 72 : 66);
		            		} else if ((labelType == 1) && (second == true)) {
		            			labelOffset = (byte) (third ? 65 : 59);
		            		} else {
		            			labelOffset = 100;
            				}
            			}
            		}
            		// Ends the hidden case so the visible-series assignment below does not
            		// overwrite it.
            		break;
            	}
            	if (series.isBarStacked()) {
            		labelOffset = 7;
            	} else {
            		labelOffset = 0;
            	}
            	break;
        	case 1: {
        		// Type 1 has four variants, from whether the series is a filled bar (isDrop) and
        		// whether it is stacked.
        		boolean isDrop = series.isBarType() && series.hasFillFlag();
        		boolean stacked = series.isBarStacked();

        		if (zero) {
        			if ((series.dataLabels == null) || (series.dataLabels.plotAreaLayout == null)) {
        				if (isDrop) {
        					// Example: hidden, no layout, filled and stacked gives 12; plain and
        					// unstacked gives 4.
        					labelOffset = (byte) (stacked ? 12 : 5);
                        } else {
        					labelOffset = (byte) (stacked ? 11 : 4);
        				}
        			} else {
                        byte labelType = series.dataLabels.plotAreaLayout.kind;
                        boolean second = series.dataLabels.plotAreaLayout.flag;

                        // combinations not listed below keep this code
                        labelOffset = 100;
        				// Each filled-bar code is one above the matching unfilled code (12/11,
        				// 57/56, 5/4, 61/60). Example: filled, unstacked, kind 2 with the flag set
        				// gives 61.
        				if (isDrop) {
        					if (stacked) {
        						if ((labelType == 0) && (second == false)) {
        							labelOffset = 12;
        						} else if ((labelType == 0) && (second == true)) {
        							labelOffset = 57;
        						} else if ((labelType == 1 || labelType == 2) && (second == false)) {
        							labelOffset = 71;
        						} else if ((labelType == 1 || labelType == 2) && (second == true)) {
        							labelOffset = 64;
        						}
                            } else {
        						if ((labelType == 0) && (second == false)) {
        							labelOffset = 5;
        						} else if ((labelType == 0) && (second == true)) {
        							labelOffset = 54;
        						} else if ((labelType == 1 || labelType == 2) && (second == false)) {
        							labelOffset = 68;
        						} else if ((labelType == 1 || labelType == 2) && (second == true)) {
        							labelOffset = 61;
        						}
                            }
        				} else {
        					if (stacked) {
        						if ((labelType == 0) && (second == false)) {
        							labelOffset = 11;
        						} else if ((labelType == 0) && (second == true)) {
        							labelOffset = 56;
        						} else if ((labelType == 1 || labelType == 2) && (second == false)) {
        							labelOffset = 70;
        						} else if ((labelType == 1 || labelType == 2) && (second == true)) {
        							labelOffset = 63;
        						}
        					} else {
        						if ((labelType == 0) && (second == false)) {
        							labelOffset = 4;
        						} else if ((labelType == 0) && (second == true)) {
        							labelOffset = 53;
        						} else if ((labelType == 1 || labelType == 2) && (second == false)) {
        							labelOffset = 67;
        						} else if ((labelType == 1 || labelType == 2) && (second == true)) {
        							labelOffset = 60;
        						}
        					}
        				}
        			}
        		} else {
        			// Visible series ignore the layout: plain gives 1, or 8 stacked; filled gives
        			// 2, or 9 stacked.
        			if (isDrop) {
        				if (stacked) {
        					labelOffset = 9;
        				} else {
        					labelOffset = 2;
                        }
        			} else {
        				if (stacked) {
        					labelOffset = 8;
        				} else {
        					labelOffset = 1;
                        }
        			}
        		}
        		break;
        	}

            case 2:
                // Type 2: hidden gives 19; with a chart format the code comes from ChartItemCodes,
                // with 99 mapped to 13; otherwise 16.
                if (zero) {
                    labelOffset = 19;
                } else if ((series.dataLabels != null) && (series.dataLabels.chartFormat != null)) {
                    byte itemCode = ChartItemCodes.getItemCode(chart, series, false);
                    if (itemCode == 99) {
                        itemCode = 13;
                    }
                    labelOffset = itemCode;
                } else {
                    labelOffset = 16;
                }
                break;
            case 3: {
                // The cast requires the series' chart type record to be a TwoFlagRecord, or a
                // ClassCastException is thrown.
                TwoFlagRecord lineRecord = (TwoFlagRecord) series.getChartType();
                if ((series.dataLabels != null) && (series.dataLabels.chartFormat != null)) {
                    labelOffset = (byte) (lineRecord.isFlagTwo() ? 15 : 14);
                } else {
                    labelOffset = (byte) (lineRecord.isFlagTwo() ? 18 : 17);
                }
                break;
            }
            case 4: {
                // Filled means a plot format with nonzero width; example: hidden and filled gives
                // 24, visible and unfilled gives 20.
                boolean filled = (series.dataLabels != null) && (series.dataLabels.plotFormat != null)
                        && (series.dataLabels.plotFormat.width != 0);
                if (zero) {
                    labelOffset = (byte) (filled ? 24 : 21);
                } else {
                    labelOffset = (byte) (filled ? 23 : 20);
                }
                break;
            }
            case 5: {
                PlotAreaModel display = series.dataLabels;
                // With line pattern 0 the code is 30, or 28 when the grid format's first flag is
                // set; in both branches the marker type does not change the result.
                if ((display != null) && (display.chartFormat != null) && (display.chartFormat.linePattern == 0)) {
                    labelOffset = 30;
                    if ((display.wallFormat != null) && (display.wallFormat.markerType == 5)) {
                        if ((display.gridFormat != null) && display.gridFormat.isFlagOne()) {
                            labelOffset = 28;
                        }
                    } else if ((display.gridFormat != null) && display.gridFormat.isFlagOne()) {
                        labelOffset = 28;
                    }
                } else {
                    // Otherwise the code is 29, becomes 26 for marker type 5, and becomes 27 only
                    // when the marker test fails and the grid flag is set.
                    labelOffset = 29;
                    if ((display != null) && (display.wallFormat != null) && (display.wallFormat.markerType == 5)) {
                        labelOffset = 26;
                    } else if ((display != null) && (display.gridFormat != null) && display.gridFormat.isFlagOne()) {
                        labelOffset = 27;
                    }
                }
                break;
            }
            case 6:
                labelOffset = (byte) (zero ? 34 : 31);
                break;
            case 7: {
                // Requires a TwoBitFlagRecord; flag two adds one: hidden gives 36 or 35, visible
                // gives 33 or 32.
                TwoBitFlagRecord flagRecord = (TwoBitFlagRecord) series.getChartType();
                if (zero) {
                    labelOffset = (byte) (flagRecord.isFlagTwo() ? 36 : 35);
                } else {
                    labelOffset = (byte) (flagRecord.isFlagTwo() ? 33 : 32);
                }
                break;
            }
            case 8:
                if ((series.dataLabels != null) && (series.dataLabels.plotFormat != null)) {
                    labelOffset = 38;
                } else {
                    labelOffset = 37;
                }
                break;
            case 9:
                if ((series.dataLabels != null) && (series.dataLabels.chartFormat != null)) {
                    labelOffset = 39;
                } else {
                    labelOffset = 40;
                }
                break;
            case 10: {
                // The text format must be non-null here; its left, top and right values are
                // checked against 0, 90 and 0.
                short rotation = series.textFormat.left;
                short elevation = series.textFormat.top;
                short distance = series.textFormat.right;
                // Example: perspective with values 0, 90, 0 gives 44; without perspective, any
                // other values give 43.
                if (series.hasPerspective()) {
                    labelOffset = (byte) ((rotation == 0 && elevation == 90 && distance == 0) ? 44 : 42);
                } else {
                    labelOffset = (byte) ((rotation == 0 && elevation == 90 && distance == 0) ? 45 : 43);
                }
                break;
            }
            case 11:
                if ((series.dataLabels != null) && (series.dataLabels.gridFormat != null)
                        && series.dataLabels.gridFormat.isFlagTwo()) {
                    labelOffset = 47;
                } else {
                    labelOffset = 46;
                }
                break;
            case 14:
                labelOffset = 41;
                break;
            case 15:
                // Type 15: hidden gives 21; otherwise the SeriesStyleRecord mode maps 0, 1, 2 to
                // 20, 22, 25 and anything else to 100.
                if (zero) {
                    labelOffset = 21;
                } else {
                    switch (((SeriesStyleRecord) series.getChartType()).mode) {
                    case 0:
                        labelOffset = 20;
                        break;
                    case 1:
                        labelOffset = 22;
                        break;
                    case 2:
                        labelOffset = 25;
                        break;
                    default:
                        labelOffset = 100;
                        break;
                    }
                }
                break;
            case 17:
                // Type 17 keeps 99; types 18 and 12, 13, 16 and all codes not listed fall to 100.
                labelOffset = 99;
                break;
            case 18:
                labelOffset = 100;
                break;
            default :
                labelOffset = 100;
            }
        }
        // The only write to the field; the code is not used further in this method.
        labelType = labelOffset;

        /// Plot
        dataIndex = addGroup(new PlotView(chart, this));

        // The label gets kind 6 and is updated before it is attached; without a trend line,
        // lineIndex stays -1 and getLine has no child to return.
        if (chart.trendLine != null) {
            TextLabelCtrl label = new TextLabelCtrl(chart.trendLine, this);
            label.labelKind = 6;
            label.updateLabel();
            lineIndex = attachView(label);
        }
        // auxIndex stays -1 when the chart has no first series format.
        AxisFormatModel fmt = chart.getFirstSeriesFormat();
        if (fmt != null) {
            auxIndex = addGroup(new ChartAreaCtrl(fmt, this));
        }

        // Cached last, after all children are attached; applyFormat relies on this value.
        this.flags = chart.primaryGroup.getFlags();
    }

    /**
     * @return true if the plot has no series groups, or its only group has no labels,
     *         or otherwise the chart has no entries
     */
    public final boolean getDepth() {
        // Reads the PlotView through dataIndex, so build must have run; no series groups returns
        // true.
        if (getData().getSeriesList().getChildCount() == 0) {
            return true;
        } else if (getData().getSeriesList().getChildCount() == 1) {
            // With one group, the result is true only when that group's largest label size is 0.
            if (((AxisGroupView)getData().getSeriesList().getChild(0)).getMaxLabelSize(true) == 0) {
                return true;
            } else {
                return false;
            }
        }
        // With two or more groups, the result depends only on whether the chart has any entries.
        return ((ChartDocument) data).getEntryCount() == 0;
    }

    /**
     * Returns the attached text label child.
     */
    public final TextLabelCtrl getLine() {
        // lineIndex is set only when build found a trend line.
        return (TextLabelCtrl) getChild(lineIndex);
    }
    /**
     * Returns the attached chart area child.
     */
    public final ChartAreaCtrl getAxis() {
        return (ChartAreaCtrl) getChild(auxIndex);
    }
    /**
     * Returns the attached plot child.
     */
    public final PlotView getData() {
        return (PlotView) getChild(dataIndex);
    }

    /**
     * Size at the last layout; -1 makes the first render always lay out.
     */
    private int laidOutWidth = -1, laidOutHeight = -1;

    /** True while the chart is being changed and must not be drawn. */
    public final boolean isSuspended() {
        // Also true between clearChildren and the attachment of the PlotView during a build.
        return data == null || getChildCount() == 0;
    }

    /** Lays the chart out again if its size changed, then draws it. */
    public final void render(com.tf.cvchart.view.abs.AbstractChartPainter painter) {
        // Compares against the inherited width and height. Example: a 400×300 controller rendered
        // twice lays out once, then only draws.
        if (laidOutWidth != width || laidOutHeight != height) {
            chartView.layoutManager.layout();
            laidOutWidth = width;
            laidOutHeight = height;
        }
        // Drawing happens on every call, whether or not a layout was needed.
        draw(painter);
    }
}
