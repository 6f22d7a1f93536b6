/*
 * A data-table view under the plot, holding header and cell texts, layout rectangles and text
 * settings for its renderer. build gives it a single child at index 0, a ChartAreaCtrl built from
 * the chart's extra format, and copies that axis format's minimum, major unit and maximum into a
 * shared TextStyle. Static helpers measure font sizes and format numbers through the render
 * context.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.AxisFormatModel;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.ChartOptions;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.cvchart.view.ChartRenderContext;
import com.tf.cvchart.view.TableRenderer;
import com.tf.cvchart.view.abs.ChartTextLayout;
import com.tf.cvchart.view.ctrl.text.TextStyle;
import com.tf.spreadsheet.doc.format.FormatEntry;
import java.awt.Rectangle;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TableView extends ViewGroup2 {
	public String[] headerTexts;
	public String[][] cellTexts;
	public boolean[][] cellFlags;
	public boolean hasBorder;
	public Rectangle titleBounds;
	public Rectangle legendBounds;
	public Rectangle plotBounds;
	public Rectangle axisBounds;
	public Rectangle outerBounds;
	public ChartTextLayout font;
	public TextStyle textStyle;

	public TableView(ChartModelBase chartModel, LayoutNode parent) {
		super(chartModel, parent);
		this.titleBounds = new Rectangle();
		this.legendBounds = new Rectangle();
		this.plotBounds = new Rectangle();
		this.axisBounds = new Rectangle();
		this.outerBounds = new Rectangle();
		this.attachedView = new TableRenderer(this);
		// The border flag is read through a chain of optional records; any missing link means no
		// border.
		AxisFormatModel info = ((ChartOptions) chartModel).extraFormat;
		if (info != null && info.axisTicks != null
				&& info.axisTicks.seriesLabel != null) {
			this.hasBorder = info.axisTicks.seriesLabel.legendText.draw;
		} else {
			this.hasBorder = false;
		}
	}

	public static int getItemSize(ChartRenderContext context, int type, int size) {
		// Looks up the font at index type, takes its size and lets the context scale it against
		// size.
		return context.measureSize(
				((FontFormat) context.getFontTable().getAt(type)).getSize(), size);
	}

	public static String formatValue(ChartRenderContext context,
			int formatType, double value) {
		FormatEntry formatEntry = (FormatEntry) context.getNumberFormats().get(
				formatType);
		// The context's 1904 date-system flag goes to the formatter, so date serials are formatted
		// accordingly.
		boolean isFormatted = context.isDate1904();
		return new String(context.getFormatter().formatValue(formatEntry.bytes,
				value, isFormatted));
	}

	// The outer bounds grow by the border line weight.
	@Override
	public final Rectangle getBounds2() {
		final AxisFormatModel info = (AxisFormatModel) this.getHeaderChild().data;
		LineFormatRec lineFmt = null;
		if (info.dataFormat != null) {
			lineFmt = info.dataFormat.legendText;
		}

		int borderWeight;
		// E.g. weight 1 gives 2, so a 100 by 40 table reports 102 by 42; a missing format, -1, 0
		// and unknown codes all give 1.
		switch (lineFmt == null ? (short) 0 : lineFmt.lineWeight) {
		case -1:
		case 0:
			borderWeight = 1;
			break;
		case 1:
			borderWeight = 2;
			break;
		case 2:
			borderWeight = 3;
			break;
		default:
			borderWeight = 1;
			break;
		}

		// The same outerBounds object is refilled and returned on each call.
		this.outerBounds.setBounds(this.getBounds());
		this.outerBounds.width += borderWeight;
		this.outerBounds.height += borderWeight;

		return this.outerBounds;
	}

	@Override
	public final void build() {
		this.clearChildren();
		ChartAreaCtrl axisView = new ChartAreaCtrl(
				((ChartOptions) this.data).extraFormat, this);
		axisView.hasDataLabels = ((ChartOptions) this.data).isDataLabelShown();
		this.attachView(axisView);
		axisView.build();
		// Font layout and text style are created only once and kept across rebuilds; only their
		// values are refreshed.
		if (this.font == null) {
			this.font = this.getOwnerView().getTextLayout();
		}

		if (this.textStyle == null) {
			this.textStyle = new TextStyle("");
		}

		TextStyle style = this.textStyle;
		short min = ((AxisFormatModel) this.getHeaderChild().data)
				.getMinValue();
		short majorUnit = ((AxisFormatModel) this.getHeaderChild().data)
				.getMajorUnit();
		ChartAreaCtrl axisCtrl = this.getHeaderChild();
		short ticklabelCount = ((AxisFormatModel) axisCtrl.data)
				.getMaxValue(((AxisFormatModel) axisCtrl.data).context
						.getRange());
		style.minValue = min;
		style.majorUnit = majorUnit;
		// Both alignments use code 2, and wrapping is always on for table text.
		style.horizontalAlignment = 2;
		style.verticalAlignment = 2;
		style.maxValue = ticklabelCount;
		style.wrapText = true;
	}

	public final boolean isAxisReversed() {
		AxisGroupView categoryGroup = ((PlotView) this.parent).getSeries(0);
		// Reads the first axis group's axis 0; with no such axis the table counts as not reversed.
		return categoryGroup.getAxisView((byte) 0) != null ? categoryGroup
				.getAxisView((byte) 0).isReversed() : false;
	}

	public final ChartAreaCtrl getHeaderChild() {
		return (ChartAreaCtrl) this.getChild(0);
	}

}
