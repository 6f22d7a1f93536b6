package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.FilteredRef;

import java.util.ArrayList;

/**
 * The trend lines of the series of a chart format, one layer per trend line entry.
 */
public final class TrendLineGroup extends ViewGroup2 {

	/** FilteredRef of each trend line entry. */
	public final ArrayList entries = new ArrayList();

	public TrendLineGroup(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
	}

	@Override
	public final void build() {
		clearChildren();
		for (int i = 0; i < entries.size(); i++) {
			TrendLine line = new TrendLine((FilteredRef) entries.get(i), this);
			attachView(line);
			line.build();
		}
	}

	public final int size() {
		return getChildCount();
	}
}
