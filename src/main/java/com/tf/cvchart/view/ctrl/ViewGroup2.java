/*
 * Base for layout nodes that own an ordered child list and draw through their attached renderer.
 * Children are addressed by the index attachView returns, which equals their list position.
 * Subclasses store these indices and use -1 for none, which getChild turns into null.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.view.BaseRenderer;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import java.awt.Rectangle;
import java.util.ArrayList;

public abstract class ViewGroup2 extends LayoutNode {
	protected ArrayList children;

	public ViewGroup2(ChartModelBase aChartModel, LayoutNode parent) {
		super(aChartModel, parent);
		this.children = new ArrayList();
		this.attachedView = new BaseRenderer(this);
	}

	public void onClear() {
	}

	public final void clearChildren() {
		int size = this.children.size();
		// Nested groups are emptied first, depth first, before this list is cleared and the
		// onClear hook runs.
		for (int i = 0; i < size; i++) {
			if (this.getChild(i) instanceof ViewGroup2) {
				((ViewGroup2) this.getChild(i)).clearChildren();
			}
		}
		this.children.clear();
		this.onClear();
	}

	public final ArrayList getChildren() {
		return this.children;
	}

	public final int getChildCount() {
		return this.children.size();
	}

	public final boolean isEmpty() {
		return this.children.size() == 0;
	}

	public Rectangle getBounds2() {
		return null;
	}

	public final int attachView(LayoutNode view) {
		int index = this.children.size();
		this.children.add(view);
		return index;
	}

	public final int addChild(LayoutNode view) {
		return this.attachView(view);
	}

	public final int addGroup(LayoutNode group) {
		// Unlike attachView, this also builds the group, once it is in the list.
		int index = this.attachView(group);
		group.build();
		return index;
	}

	public abstract void build();

	@Override
	public void draw(AbstractChartPainter painter) {
		this.attachedView.draw(painter);
	}

	public final LayoutNode getChild(int i) {
		if (i < 0) {
			return null;

		} else {
			return (LayoutNode) this.children.get(i);
		}
	}

	public final void removeChild(LayoutNode child) {
		// Removing shifts later children down, so indices stored earlier no longer match their
		// positions.
		this.children.remove(child);
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer(super.toString());
		for (int i = 0; i < this.children.size(); ++i) {
			if (this.getChild(i) != null) {
				buffer.append('\n');
				buffer.append(this.getChild(i).toString());
			}
		}

		return buffer.toString();
	}
}
