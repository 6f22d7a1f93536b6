/*
 * Controls a chart area node whose model is an AxisFormatModel. build clears the children and,
 * unless the parent is a TableView, derives the label settings from the parent's ChartDocument. It
 * then builds a CategoryAxisLayer from the model's own context document and attaches it. getDepth
 * reads that layer back through the stored child index, which onClear resets to -1.
 */
package com.tf.cvchart.view.ctrl;

import java.awt.Rectangle;

import com.tf.cvchart.doc.AxisFormatModel;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.view.LabelRenderer2;
import com.tf.cvchart.view.ctrl.util.ControlMarker;
import com.tf.cvchart.view.util.ViewUtil;
import com.tf.spreadsheet.doc.format.FontTable;

public final class ChartAreaCtrl extends ViewGroup2 implements ControlMarker {
	/** child index of the attached layer, or -1 */
	private int itemIndex = -1;

	public boolean showLabels;
	public byte labelType = 0;
	public boolean hasDataLabels = true;

	/**
	 * Cached once when the object is created. applyFormat uses this cached value, while
	 * getFormatId rereads the model on every call.
	 */
	private short formatId = ((AxisFormatModel) data).getMinValue();

	public ChartAreaCtrl(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
		attachedView = new LabelRenderer2(this);
	}

	@Override
	public final void onClear() {
		itemIndex = -1;
	}

	@Override
	public final Rectangle getBounds2() {
		return getBounds();
	}

	@Override
	public final void applyFormat(FontTable table, float key) {
		AxisFormatModel athis = (AxisFormatModel) data;
		// The linked value is rewritten only when the axis is both log-scaled and reversed; any
		// other combination leaves it unchanged.
		if (athis.isLogScale() && athis.isReversed()) {
			athis.getAxisLinkedValue().value = table.scaleFont(formatId, key);
		}
	}

	@Override
	public final void build() {
		clearChildren();
		if (!(parent instanceof TableView)) {
			ChartDocument doc = (ChartDocument) parent.data;
			SeriesModel series = doc.findFirstSeriesStyle();
			int count = doc.getEntries().size();
			boolean hasSecond = (!doc.getSecondaryEntries().isEmpty());
			labelType = ViewUtil.getLabelType(getOwnerView(), series, count, hasSecond);
			// Labels show for type 2, or for type 1 when the first series style is visible; any
			// other type gives false. Under a TableView parent, labelType and showLabels keep
			// whatever values they held before.
			showLabels = ((labelType == 1)
					&& series.properties.isVisible())
					|| (labelType == 2);
		}

		// This document comes from the axis model's context, not from the parent's data used
		// above.
		ChartDocument doc = ((AxisFormatModel) data).context;
		CategoryAxisLayer layer = new CategoryAxisLayer(doc, this);
		layer.build();
		// The index returned by attachView is what getDepth later passes to getChild.
		itemIndex = attachView(layer);
	}

	public final CategoryAxisLayer getDepth() {
		return (CategoryAxisLayer) getChild(itemIndex);
	}

	public final short getFormatId() {
		return ((AxisFormatModel) data).getMinValue();
	}

	public final boolean isLabelEnabled() {
		return ((AxisFormatModel) data).isAxisVisible();
	}

	public final byte getLabelPosition() {
		return ((AxisFormatModel) data).getAxisType();
	}
}
