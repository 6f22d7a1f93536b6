/*
 * Rebuilds one SeriesController per entry of the group model's series list, building each one
 * right after attaching it, and gives access to them by index and count.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.SeriesModel;

/**
 * The series layers of an axis group: one SeriesController per chart format of the group.
 */
public final class ItemList extends ViewGroup2 {

	public ItemList(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
	}

	@Override
	public final void build() {
		// Clearing first means each build replaces the previous controllers instead of adding to
		// them.
		clearChildren();
		ChartGroupModel group = (ChartGroupModel) data;
		for (int i = 0; i < group.seriesList.size(); i++) {
			SeriesController series = new SeriesController((SeriesModel) group.seriesList.get(i), this);
			attachView(series);
			series.build();
		}
	}

	public final LayoutNode get(int index) {
		return getChild(index);
	}

	public final int size() {
		return getChildCount();
	}
}
