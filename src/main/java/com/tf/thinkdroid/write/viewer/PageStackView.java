/*
 * Holds the pages of the main story as children stacked top to bottom, and starts formatting
 * through a formatter made on first use. That formatter reports back to onProgress and onFinished,
 * which widen this view and ask the host to refresh or relayout. Stories outside the main flow get
 * their own story views in a side table keyed by story id, which ShapeView fills with textbox
 * views and which lookups for non-main stories read instead of the pages. Painting and hit testing
 * walk the pages in order after adding this view's own offset. The page index that hitTest records
 * is read again by computeBounds for header and footer stories.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.common.util.algo.SparseArray;
import com.tf.thinkdroid.write.viewer.formatting.Formatter3;
import com.tf.thinkdroid.write.viewer.formatting.FormatterFactory;
import com.tf.thinkdroid.write.viewer.formatting.FormattingListener;
import com.tf.thinkdroid.write.viewer.formatting.LayoutConstants;
import com.tf.write.model.Direction;
import com.tf.write.model.ElementKind;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Range2;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.WriteModel;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.util.UnitConverter;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A view that stacks pages vertically and drives their formatting.
 */
public final class PageStackView extends AbstractCompositeView implements
		FormattingListener {

	/**
	 * Model this view lays out; release sets it to null, so calls that read it, such as findPageAt
	 * or loadBorderValues, need a view that has not been released.
	 */
	public WriteModel document;
	/**
	 * Null until ensureFormatter runs, and null again after release.
	 */
	private Formatter3 formatter;

	// story views outside the main flow
	// SparseArray format
	// key: story index
	// value: ArrayList<StoryView>
	private SparseArray pageItems = new SparseArray();
	/**
	 * Width reported by getWidth: the widest page seen in the current formatting pass plus the
	 * horizontal margin on both sides.
	 */
	private float accumulatedExtent;
	/**
	 * Volatile so that a pause set on one thread is seen by paint on another; while it is true
	 * paint draws nothing.
	 */
	public volatile boolean layoutPaused = false;

	/**
	 * Index of the page that hitTest last routed an event to; computeBounds tries that page first
	 * for header and footer stories.
	 */
	public int currentIndex = 0;

	/**
	 * Six slots written by loadBorderValues in this order: first indent, right indent, left
	 * indent, line spacing, space after, space before; each stays -1 until loaded.
	 */
	private int[] borderValues = { -1, -1, -1, -1, -1, -1 };

	/**
	 * Creates the formatter once and registers this view as its listener, so progress and finish
	 * callbacks reach it before any formatting starts.
	 */
	private void ensureFormatter() {
		if (formatter == null) {
			formatter = FormatterFactory.create();
			formatter.addListener(this);
		}
	}

	@Override
	public final void onProgress(int childCount) {
		// Acts only when the reported page count is already covered by the children held here.
		if (childCount <= getChildCount()) {
			final ViewerElement lastElement = getChildAt(childCount - 1);

			final float extent = lastElement.getWidth();
			boolean firstPage = childCount == 1;
			// The first page resets the extent even when it is narrower, so a new pass starts
			// over. For example, a 12240-wide page with getXPosition() of 1 gives 12242.
			if (firstPage) {
				accumulatedExtent = extent + 2 * getXPosition();
				context.refresh();
			} else if (extent > accumulatedExtent) {
				accumulatedExtent = extent + 2 * getXPosition();
				context.refresh();
			}
		}
	}

	@Override
	public final void onFinished() {
		// all pages are laid out: the root view takes their height at once, so the first page key
		// (which is no touch that would apply a relayout put off) pages through all of them
		context.relayout();
	}

	@Override
	public final void layoutChildren(final int start, final int end,
			final ViewerElement[] lastline) {
		// Once children are laid out, the selection is updated so that it follows the new
		// positions, unless the host is at its end or has no selection.
		super.layoutChildren(start, end, lastline);
		final ViewHost context = this.context;
		if (!context.isAtEnd()) {
			if (context.getSelection() != null) {
				context.getSelection().update();
			}
		}
	}

	/**
	 * Add a story view outside the main flow.
	 * 
	 * @param index
	 * @param view
	 */
	public final void addPageItem(int index, StoryView view) {
		// Lists are made on demand per story key, and a view already in the list is not added a
		// second time.
		ArrayList list = (ArrayList) pageItems.get(index);
		if (list == null) {
			list = new ArrayList();
			pageItems.put(index, list);
		}
		if (!list.contains(view)) {
			list.add(view);
		}
	}

	/**
	 * Puts a page at index of the page list, in place of the page laid out there before; an index
	 * past the last page appends it.
	 */
	public final void addPageItem(int index, ParagraphListView page) {
		// An index inside the current page range overwrites that slot and tells the page its new
		// index; any other index, negative included, appends the page.
		if (index >= 0 && index < childCount) {
			page.index = index;
			children[index] = page;
		} else {
			// The overriding setChild below appends the page and also updates the selection.
			setChild(page);
		}
	}

	/**
	 * Drops the page at index (pages left over after a relayout), moving the later pages up.
	 */
	public final void removePageItem(int index) {
		if (index < 0 || index >= childCount) {
			return;
		}
		ViewerElement page = children[index];
		// Shifts the later pages down one slot, clears the freed last slot and renumbers the moved
		// pages so each index matches its slot again.
		System.arraycopy(children, index + 1, children, index, childCount - index - 1);
		children[--childCount] = null;
		for (int i = index; i < childCount; i++) {
			children[i].index = i;
		}
		if (page != null) {
			// The removed page is released only after it has left the array.
			page.release();
		}
	}

	@Override
	public void setChild(ViewerElement view) {
		super.setChild(view);

		final ViewHost context = this.context;
		if (!context.isAtEnd()) {
			if (context.getSelection() != null) {
				context.getSelection().update();
			}
		}
	}

	/**
	 * Remove a story view outside the main flow.
	 * 
	 * @param view
	 */
	public final void removePageItem(StoryView view) {
		// Looks the view up under its story's id; a list left empty is dropped, so getFirstItemAt
		// and findItemAt then return null for that story.
		final int key = view.getStory().id;
		ArrayList list = (ArrayList) pageItems.get(key);
		if (list != null) {
			list.remove(view);
			if (list.size() == 0) {
				pageItems.remove(key);
			}
		}
	}

	@Override
	public final void paint(final TextRenderer renderer,
			final Rectangle visible, float parentOffsetX, float parentOffsetY) {
		// While layout is paused nothing is painted, not even pages that were laid out earlier.
		if (layoutPaused) {
			return;
		}
		parentOffsetX += getXPosition();
		parentOffsetY += yPosition;

		// Children receive this view's offset, not their own, because each child adds its own
		// position when it paints.
		for (int i = 0, length = getChildCount(); i < length; i++) {
			final ViewerElement view = getChildAt(i);

			if (view == null) {
				continue;
			}
			final float childOffsetX = parentOffsetX + view.getXPosition();
			final float childOffsetY = parentOffsetY + view.yPosition;
			final float width = view.getWidth();

			// A width of at least 1 keeps a page whose width is still 0 testable against the
			// visible area.
			if (visible.intersects(childOffsetX, childOffsetY, Math.max(1, width),
					view.getHeight())) {
				view.paint(renderer, visible, parentOffsetX, parentOffsetY);
			} else {
				final int visibleRight = visible.x + visible.width;
				final int visibleBottom = visible.y + visible.height;
				// Pages flow downward, so once one starts below the visible bottom every later
				// page does too; for example, with visible y 0 and height 800, a page at y 900
				// ends the loop.
				if (getFlowAxis() == Axis.topToBottom) {
					if (visibleBottom < childOffsetY) {
						break;
					}
				} else if (getFlowAxis() == Axis.leftToRight) {
					if (visibleRight < childOffsetX) {
						break;
					}
				}
			}

		}

	}

	public final void loadBorderValues(ModelNode paragraphNode) {
		// Paragraph properties are fetched by the node's index in the document's property store.
		ParagraphProperties2 props = document.propertyStore
				.getParagraphProperties2(paragraphNode.index);
		borderValues[0] = props.getFirstIndent();
		borderValues[1] = props.getRightIndent();
		borderValues[2] = props.getLeftIndent();
		borderValues[3] = props.getLineSpacing();
		borderValues[4] = props.getSpaceAfter();
		borderValues[5] = props.getSpaceBefore();
	}

	@Override
	public final float getHeight() {
		final int childCount = getChildCount();
		float height = 0f;
		if (childCount > 0) {
			final ViewerElement lastElement = getChildAt(childCount - 1);
			final float yPosition = lastElement.yPosition;
			// The height runs to the bottom of the last page plus two large gaps; for example, a
			// last page at y 30000 that is 15840 high gives 45840 + 2 * largeGap.
			height = yPosition + lastElement.getHeight() + 2
					* LayoutConstants.largeGap;
		}
		return height;
	}

	@Override
	public final void setWidth(final float width) {
		// The width is not stored here: a formatting pass starts, and getWidth later reports the
		// extent that onProgress builds from the pages.
		ensureFormatter();
		formatter.startFormatting(this, width, false);
	}

	@Override
	public final float getWidth() {
		// Stays 0 until onProgress has seen the first page.
		return accumulatedExtent;
	}

	public final void setExtent(final float extent) {
		ensureFormatter();
		// Makes the same call as setWidth, but with the last flag set to true.
		formatter.startFormatting(this, extent, true);
	}

	@Override
	public final Axis getFlowAxis() {
		return Axis.topToBottom;
	}

	/**
	 * Finds the story view of the given story that contains the offset.
	 * 
	 * @param section
	 *            story index
	 * @param offset
	 */
	public final StoryView findItemAt(final int section, final int offset,
			final Direction direction) {
		final ArrayList list = (ArrayList) pageItems.get(section);

		if (list != null && list.size() > 0) {
			// A backward direction looks at the character before the offset; for example, offset
			// 10 backward becomes 9, so a view covering 5 to 10 still matches.
			final int key = offset - (direction == Direction.BACKWARD ? 1 : 0);

			for (Iterator iter = list.iterator(); iter.hasNext();) {
				final StoryView storyView = (StoryView) iter.next();

				// The start offset is inclusive and the end offset exclusive; the first matching
				// view in insertion order wins.
				if (storyView.getStartOffset() <= key && storyView.getEndOffset() > key) {
					return storyView;
				}
			}
		}

		return null;
	}

	public final StoryView getFirstItemAt(final int section) {
		ArrayList list = (ArrayList) pageItems.get(section);

		// Returns the earliest added view for the story, or null when the story has none.
		return (list != null && list.size() > 0) ? (StoryView) list.get(0)
				: null;
	}

	public final int getBorderValue(int i) {
		// Valid indexes are 0 to 5, in the order that loadBorderValues fills them.
		return this.borderValues[i];
	}

	@Override
	public void release() {
		// The formatter may not exist yet, or may already be released.
		if (formatter != null) {
			// Cancelling first stops a running pass from calling back into a view that is being
			// torn down.
			formatter.cancel();
			formatter = null;
		}
		document = null;

		super.release();
	}

	/**
	 * Invalidates the child views from the given index on.
	 * 
	 * @param start
	 *            index
	 */
	public final void recycleFrom(int start) {
		final int childCount = getChildCount();
		// A start at or past the child count invalidates nothing.
		for (; start < childCount; start++) {
			children[start].invalidate();
		}
	}

	@Override
	public WriteModel getDocument() {
		return document;
	}

	@Override
	public void invalidate() {
		recycleFrom(0);
	}

	public final Formatter3 getFormatter() {
		ensureFormatter();
		return formatter;
	}

	public PageStackView(final WriteModel document, final ViewHost context) {
		// The root node of the main story becomes this view's model root, and the view has no
		// parent.
		super(null, context, document.getStory(document.mainStoryId)
				.getRoot());

		this.document = document;
		// Pages are inset by the small gap horizontally and by the large gap from the top;
		// onProgress and getHeight both add these margins.
		setXPosition((float) LayoutConstants.smallGap);
		yPosition = LayoutConstants.largeGap;
	}

	public final void pauseLayout() {
		layoutPaused = true;
	}

	public final void resumeLayout() {
		layoutPaused = false;
	}

	public final boolean isLayoutPaused() {
		return layoutPaused;
	}

	/**
	 * Optimized findPageAt for PageStack.
	 */
	public final ViewerElement findPageAt(final int storyOffset,
			final int anOffset) {
		// The first argument is compared with the main story id; only the main story's pages are
		// searched by offset.
		if (document.mainStoryId == storyOffset) {
			int start = 0;
			int end = getChildCount() - 1;

			while (start <= end) {
				// Binary search, which relies on the pages being in offset order and not
				// overlapping; for example, with 5 pages it probes page 2 first and then keeps
				// half of the rest.
				int mid = start + ((end - start) / 2);

				final ViewerElement view = getChildAt(mid);
				final int firstOffset = view.getStartOffset();
				final int lastOffset = view.getEndOffset();

				if (anOffset >= firstOffset && anOffset < lastOffset) {
					return view;
				} else if (anOffset < firstOffset) {
					end = mid - 1;
				} else {
					start = mid + 1;
				}

			}
		} else {
			// Any other story answers with its first side-table view, whatever the offset.
			return ViewContext.toElement(getFirstItemAt(storyOffset));
		}

		// Reached when no page holds the offset, and also when there are no pages.
		return null;
	}

	@Override
	public final ParagraphView findElementAt(final int section,
			final int offset, final Direction direction) {
		if (section == document.mainStoryId) {
			return super.findElementAt(section, offset, direction);
		} else {
			final StoryView item = findItemAt(section, offset, direction);
			// Null when the story has no view at that offset, or when this view has no host.
			return item != null ? context != null ? item
					.findElementAt(section, offset, direction) : null : null;
		}
	}

	@Override
	public Range2 hitTest(final TableCellStateTracker properties, float parentOffsetX, float parentOffsetY,
			float eventX, float eventY) {
		// The event arrives in pixels and is turned into twips so that it can be compared with
		// view positions.
		eventX = UnitConverter.pixelsToTwips(eventX);
		eventY = UnitConverter.pixelsToTwips(eventY);
		parentOffsetX += getXPosition();
		parentOffsetY += yPosition;

		final int length = getChildCount();
		for (int i = 0; i < length; i++) {
			final ViewerElement child = getChildAt(i);

			if (child == null) {
				continue;
			}

			final float childOffsetX = parentOffsetX + child.getXPosition();
			final float childOffsetY = parentOffsetY + child.yPosition;
			final float width = child.getWidth();
			final float height = child.getHeight();
			// Only the coordinate along the flow axis is compared, so a click to the side of a
			// page still hits the page at that height.
			if ((getFlowAxis().isVertical() && childOffsetY <= eventY && childOffsetY
					+ height > eventY)
					|| (getFlowAxis().isHorizontal() && childOffsetX <= eventX && childOffsetX
							+ width > eventX)) {
				this.currentIndex = i;
				return child.hitTest(properties, parentOffsetX, parentOffsetY, eventX, eventY);
			}
		}
		// Events before the first page go to the first page and events past the total height go to
		// the last one; events that fall in a gap between pages return null.
		if ((getFlowAxis().isVertical() && parentOffsetY > eventY)
				|| (getFlowAxis().isHorizontal() && parentOffsetX > eventX)) {
			final ViewerElement first = getChildAt(0);
			if (first != null) {
				this.currentIndex = 0;
				return first.hitTest(properties, parentOffsetX, parentOffsetY, eventX, eventY);
			}
		} else if ((getFlowAxis().isVertical() && getHeight() + parentOffsetY < eventY)
				|| (getFlowAxis().isHorizontal() && accumulatedExtent + parentOffsetX < eventX)) {
			final ViewerElement last = getChildAt(length - 1);
			if (last != null) {
				this.currentIndex = length - 1;
				return last.hitTest(properties, parentOffsetX, parentOffsetY, eventX, eventY);
			}
		}
		return null;
	}

	@Override
	public final Rectangle computeBounds(TableCellStateTracker properties, float parentOffsetX, float parentOffsetY,
			final int story, final int offset, final Direction direction) {
        Rectangle value = null;
		// The kind of the story's root node decides which of the three lookups below is used.
		final ElementKind section = document.getStory(story).getRoot().getKind();
		StoryView child = findItemAt(story, offset, direction);
		// Header and footer stories repeat on pages, so the page last hit is tried first and then
		// every other page in order.
		if (section == WordElementTag.hdr || section == WordElementTag.ftr) {
			final ViewerElement first = getChildAt(currentIndex);
			if (first != null && first.containsPositionAt(offset, direction, story)) {
				value = first.computeBounds(properties, parentOffsetX
						+ getXPosition(), parentOffsetY + yPosition, story, offset,
						direction);
			} else {
				boolean found = false;
				for (int i = 0; i < getChildCount(); i++) {
					if (i != currentIndex) {
						final ViewerElement child2 = getChildAt(i);
						if (child2 != null
								&& child2.containsPositionAt(offset, direction,
										story)) {
							value = child2.computeBounds(properties,
									parentOffsetX + getXPosition(), parentOffsetY
											+ yPosition, story, offset,
									direction);
							found = true;
							break;
						}
					}
				}
				if (!found) {
					value = null;
				}
			}
		} else if (child != null) {
			// Side-table story views receive the offsets unchanged; WrappedStoryView works out its
			// own offsets from its parents.
			value = child.computeBounds(properties, parentOffsetX,
					parentOffsetY, story, offset, direction);
		} else {
			// Main-flow positions go to the superclass first; if that finds nothing, pages from
			// index 1 onward are asked in turn with this view's offset added, and the first bounds
			// found are kept.
			value = super.computeBounds(properties, parentOffsetX,
					parentOffsetY, story, offset, direction);
			if (value == null) {
				parentOffsetX += getXPosition();
				parentOffsetY += yPosition;
				for (int i = 1, length = getChildCount(); i < length; i++) {
					final ViewerElement targetBlock = getChildAt(i);
					value = targetBlock.computeBounds(properties, parentOffsetX, parentOffsetY,
							story, offset, direction);
					if (value != null) {
						break;
					}
				}
			}
		}

		return value;
	}
}
