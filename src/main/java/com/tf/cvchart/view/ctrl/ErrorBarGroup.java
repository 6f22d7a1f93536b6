package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.FilteredRef;

import java.util.ArrayList;

/**
 * The error bars of the series of a chart format, one layer per error bar entry.
 */
public final class ErrorBarGroup extends ViewGroup2 {

	/** FilteredRef of each error bar entry. */
	public final ArrayList entries = new ArrayList();

	public ErrorBarGroup(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
	}

	@Override
	public final void build() {
		clearChildren();
		for (int i = 0; i < entries.size(); i++) {
			attachView(new ErrorBarController((FilteredRef) entries.get(i), this));
		}
	}
}
