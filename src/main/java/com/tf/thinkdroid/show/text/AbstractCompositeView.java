/*
 * Stacks child layout items along one axis and passes layout queries down to them. On a vertical
 * axis heights add up and width is the widest child; on a horizontal axis widths add up and height
 * is the tallest. Hit tests, caret lookups, range navigation and painting go to the child holding
 * the point or offset, with its zoomed position added to the origin. configure sets parent, style
 * and axis, and addChild appends and asks the root view to relayout.
 */
package com.tf.thinkdroid.show.text;

import com.tf.show.doc.text.Direction;
import com.tf.show.doc.text.Element;
import com.tf.thinkdroid.show.ShowUnits;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * A data structure representing a composite object that owns child views such as a text block or paragraph 
 * and can be laid-out to a specific coordinate.
 */

public abstract class AbstractCompositeView extends LayoutItem {

	protected ArrayList children = new ArrayList();

	/**
	 * Each constant is horizontal or vertical, never both; only those flags are read here, so
	 * reversed directions lay out like their forward twins.
	 */
	protected static enum Axis {
		leftToRight (true , false), 
		rightToLeft (true , false),
		topToBottom (false, true ),
		bottomToTop (false, true );

		boolean horizontal, vertical;

		Axis (boolean horizontal, boolean vertical) {
			this.horizontal = horizontal;
			this.vertical = vertical;
		}

		public final boolean isHorizontal () {
			return horizontal;
		}

		public final boolean isVertical () {
			return vertical;
		}

	}

	protected Axis axis = Axis.topToBottom;

	@Override
	public final float getHeight() {
		// Null children are skipped here, unlike in getWidth. Example: children 10 and 20 high
		// give 30 on a vertical axis and 20 on a horizontal one.
		float height = 0;

		for (int i = 0; i < children.size(); i++) {
			if (childAt(i) == null) {
				continue;
			}
			if (axis.isVertical()) {
				height += childAt(i).getHeight();
			} else {
				height = Math.max(height, childAt(i).getHeight());
			}
		}

		return height;
	}

	@Override
	public final LayoutItem childAt(int index) {
		return (LayoutItem) children.get(index);
	}

	@Override
	public final SelectionRange findRange(float viewX, float viewY, float hitX,
			float hitY, boolean closest) {
		if (children.size() == 0) {
			return null;
		}
		// No pixel conversion happens here, so hits and positions share the layout's units;
		// RootView passes twips.
		float zoom = getRootView().getZoom();
		for (int i = 0; i < children.size(); i++) {
			LayoutItem item = childAt(i);

			float x = viewX + item.positionX * zoom;
			float y = viewY + item.positionY * zoom;

			float xx = item.getScaledWidth();
			float yy = item.getScaledHeight();
			// Only the stack axis is tested, so a point beside a vertical stack still lands in the
			// child whose row it crosses.
			if ((axis.isVertical() && y <= hitY && y + yy > hitY)
					|| (axis.isHorizontal() && x <= hitX && x + xx > hitX)) {
				return item.findRange(x, y, hitX, hitY, closest);
			}
		}
		// With closest false, a hit before the first child goes to the first and one past the end
		// goes to the last, both with this view's origin; otherwise null.
		if (!closest) {
			if ((axis.isVertical() && viewY > hitY)
					|| (axis.isHorizontal() && viewX > hitX)) {
				return childAt(0).findRange(viewX, viewY, hitX, hitY, closest);
			} else if ((axis.isVertical() && viewY + getScaledHeight() < hitY)
					|| (axis.isHorizontal() && viewX + getScaledWidth() < hitX)) {
				return childAt(children.size() - 1).findRange(viewX, viewY,
						hitX, hitY, closest);
			}
		}
		return null;
	}

	@Override
	public final SelectionRange splitRange(int direction, SelectionRange range,
			SelectionRange bounds) {
		for (int i = 0; i < children.size(); i++) {
			LayoutItem item = childAt(i);
			// Only the first child holding the range end is tried; if it can't move within itself,
			// the move goes to a neighbour.
			if (!item.containsPosition(range.end, range.endState)) {
				continue;
			}
			SelectionRange result = childAt(i).splitRange(direction, range,
					bounds);
			if (result != null) {
				return result;
			}
			// Direction 0 steps to the previous child's end, 1 to the next child's start, 2 clips
			// the previous child to bounds and 3 trims the next one; a missing neighbour or any
			// other direction gives null.
			switch (direction) {
			case 0:
				if (i > 0) {
					return childAt(i - 1).getEndRange();
				} else {
					return null;
				}
			case 1:
				if (i + 1 < children.size()) {
					return childAt(i + 1).getStartRange();
				} else {
					return null;
				}
			case 2:
				if (i > 0) {
					return childAt(i - 1).clipRange(bounds);
				} else {
					return null;
				}
			case 3:
				if (i + 1 < children.size()) {
					return childAt(i + 1).trimRange(bounds);
				} else {
					return null;
				}
			}
			return null;
		}
		return null;
	}

	@Override
	public final SelectionRange trimRange(SelectionRange bounding) {
		// trimRange uses the first child and clipRange the last, so with no children ArrayList.get
		// throws.
		return childAt(0).trimRange(bounding);
	}

	@Override
	public final SelectionRange clipRange(SelectionRange bounding) {
		return childAt(children.size() - 1).clipRange(bounding);
	}

	@Override
	public final Rectangle2D.Float getCaretBounds(float viewX, float viewY, int offset,
			Direction bias, int state) {
		float zoom = getRootView().getZoom();
		// Unlike findRange, this origin is converted to pixels after zooming.
		float x = viewX + ShowUnits.toPixels(positionX * zoom);
		float y = viewY + ShowUnits.toPixels(positionY * zoom);
		for (int i = 0; i < children.size(); i++) {
			if (childAt(i).containsPosition(offset, state)) {
				return childAt(i)
						.getCaretBounds(x, y, offset, bias, state);
			}
		}
		return null;
	}

	@Override
	public final SelectionRange getStartRange() {
		return childAt(0).getStartRange();
	}

	@Override
	public final SelectionRange getEndRange() {
		return childAt(children.size() - 1).getEndRange();
	}

	@Override
	public final float getWidth() {
		float width = 0;

		for (int i = 0; i < children.size(); i++) {
			if (axis.isVertical()) {
				width = Math.max(childAt(i).getWidth(), width);
			} else {
				width += childAt(i).getWidth();
			}
		}

		return width;
	}

	@Override
	public final int getChildCount() {
		return children.size();
	}

	@Override
	public void reset() {
		super.reset();
		children.clear();
	}

	@Override
	public final void paint(TextRenderer tk, Rectangle2D clip, float parentX,
			float parentY) {

		float zoom = getRootView().getZoom();
		float xx = parentX + ShowUnits.toPixels(positionX * zoom);
		float yy = parentY + ShowUnits.toPixels(positionY * zoom);
		for (int i = 0; i < children.size(); i++) {
			LayoutItem block = childAt(i);
			// Zero-width children aren't painted.
			if (block.getWidth() > 0)
				block.paint(tk, clip, xx, yy);
		}
	}

	protected final void configure(LayoutItem parent, Element element,
			Axis axis) {
		this.parent = parent;
		this.style = element;
		this.axis = axis;
	}

	@Override
	public final void addChild(LayoutItem item) {
		children.add(item);
		RootView root = getRootView();
		// Every add asks for a relayout, so getRootView must not return null.
		root.relayout();
	}

}
