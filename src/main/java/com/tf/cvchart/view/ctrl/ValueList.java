package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * An ordered list of layers owned by other layers, drawn in list order: it fixes which of them
 * paint over which, without changing where they are.
 */
public final class ValueList extends ViewGroup2 {

	public ValueList(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
	}

	@Override
	public final void build() {
	}

	public final void add(LayoutNode view) {
		attachView(view);
	}

	public final LayoutNode get(int index) {
		return getChild(index);
	}

	public final int size() {
		return getChildCount();
	}

	public final void setPosition(double x, double y) {
		setPosition((int) x, (int) y);
	}
}
