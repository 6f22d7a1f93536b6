/*
 * Lays out one page-sized area as a vertical stack of ColumnView lines and paints it as a white
 * rectangle with a black border and an offset shadow. A layout call goes through layoutInView or
 * layoutAtIndex. It first copies the paragraph properties found at the start offset into the size
 * and margin fields, then prepares the stories drawn at the top and bottom, then computes the
 * usable height. Lines are built into the lines buffer, passed through resolveBreak for column
 * balancing and retry codes, and then copied into the children by flushLines. Floating shapes
 * registered through containsViewer are kept in two lists, which feed the wrap area, hit testing,
 * painting and range queries. A pause in the layout context makes layoutLine and layoutWithRetry
 * return 3.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Paint;

import com.tf.thinkdroid.write.viewer.formatting.DirtyRegions;
import com.tf.thinkdroid.write.viewer.formatting.FormattingModel;
import com.tf.thinkdroid.write.viewer.formatting.IndexTriple;
import com.tf.thinkdroid.write.viewer.formatting.LayoutUtils;
import com.tf.write.constant.BorderNames;
import com.tf.write.model.Direction;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Range2;
import com.tf.write.model.TextDocument;
import com.tf.write.model.TextStory;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.util.UnitConverter;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements FormattingModel, so line views can register floating shapes here and ask it for the
 * wrap area while they lay out.
 */
public final class ParagraphListView extends AbstractCompositeView implements
		FormattingModel {

	/**
	 * Shapes whose wrap type is 3. They are painted before the lines and hit-tested only when
	 * nothing solid was hit. The list is null until containsViewer creates it.
	 */
	private ArrayList rightFloats;
	/**
	 * Shapes of every other wrap type. They are painted after the lines, and they are the only
	 * source of the area from getPageLayout. The list is reset to null when pruning empties it.
	 */
	private ArrayList pendingFloats;
	/**
	 * Shapes stored by removeViewer and returned by createViewer. The list is emptied at the end
	 * of a layoutInView call that was not paused.
	 */
	private ArrayList floatingPending;
	/**
	 * Area stored by refresh from getPageLayout(true). getPageLayout(false) returns it while
	 * pendingFloats is non-null.
	 */
	private DirtyRegions cachedArea;
	/**
	 * Properties last copied by applyProps. buildNumberLabel compares them by reference with the
	 * previous sibling's.
	 */
	private ParagraphProperties2 paragraphProps;
	/**
	 * The view reuses this bottom story once setupMarkers has set it. It is painted at
	 * getTailOffset, and its height plus insetLeft reserves space at the bottom.
	 */
	FloatingObjectView tailMarker;
	/**
	 * The view reuses this top story once setupMarkers has set it. It is painted at getHeadHeight,
	 * and its insetLeft plus height pushes the first line down.
	 */
	FloatingObjectView headMarker;

	/**
	 * Text made by the last buildNumberLabel call. It keeps its old value if formatting throws.
	 */
	String numberText;
	/**
	 * Holds -1 until buildNumberLabel assigns a number. A later sibling with the same properties
	 * object continues from this value.
	 */
	int ordinal;
	/**
	 * Index into BorderNames.names, used only when buildNumberLabel is asked for custom numbers.
	 */
	private int numberFormat;
	/**
	 * Lines built by the current layout pass. They become children only through flushLines, which
	 * empties this buffer.
	 */
	private ArrayList lines;
	/**
	 * Page width and height, plus the minimum space kept at the top and the bottom, all set by
	 * applyProps.
	 */
	private float contentWidth, contentHeight, minLeading, minTrailing;
	/**
	 * X position given to every new line. It is also added to marker origins in hit testing and
	 * computeBounds.
	 */
	float leftMargin;
	/**
	 * Subtracted from the usable width. In paint it is also added to the last child's width for
	 * the clip test.
	 */
	float rightMargin;
	/**
	 * Horizontal centering inset from invalidate. getXPosition adds it, so painting and hit
	 * testing shift with it.
	 */
	public float markerOffset;

	/**
	 * Initializes a paragraph list based on views.
	 * 
	 * @param e the viewer of an outer element
	 * @param n the model node of this group
	 */
	public ParagraphListView(ViewerElement e, ModelNode n) {
		super(e, n);

		// The float lists start null and are created on first use by containsViewer and
		// removeViewer.
		pendingFloats = null;
		rightFloats = null;
		floatingPending = null;
		lines = new ArrayList();

		ordinal = -1;
	}

	/**
	 * When skip is set, the caller's width passes through unchanged. Otherwise it is replaced by
	 * contentWidth minus both margins: for example, 12240 - (1440 + 1440) = 9360.
	 */
	private float resolveAvailableWidth(float psw, boolean skip) {
		if (skip) {
			return psw;
		} else {
			psw = contentWidth - (leftMargin + rightMargin);
		}

		return psw;
	}

	/**
	 * Builds one new line for the section that holds start, at x = leftMargin and y from
	 * resolveMinOffset, and lays it out. It appends the line only if the line got children, and
	 * returns the line's status code.
	 */
	private int layoutItemAt(int start, float layoutLimit,
			float pageSpaceAvailable, float lastLineHeight, boolean skip) {
		ColumnView newLine = createLine(getModelRoot().story.findElement(start, WordElementTag.sect));
		int offset = start;
		float newLineY = resolveMinOffset(lastLineHeight);

		int result;

		newLine.setXPosition(leftMargin);
		newLine.yPosition = newLineY;

		result = newLine.layoutAtPosition(offset, layoutLimit,
				pageSpaceAvailable, skip);

		addLine(newLine);

		return result;
	}

	/**
	 * Rebuilds the buffer from the current children. Each old child is either reused, when it ends
	 * before the triple's column, or replaced by a new line laid out from the running offset. Each
	 * line moves the y position down and takes its height off the available space.
	 */
	private int layoutLine(int start, float layoutLimit,
			float pageSpaceAvailable, float lastLineEnd, boolean skip,
			IndexTriple tripleList) {
		int offset = start;
		int retval = 0;
		PageStackView layoutContext;
		ColumnView previousLine = null;

		layoutContext = context.getLayoutContext();
		// The buffer always restarts empty, so lines left from an earlier pass never mix with this
		// one.
		clearLines();

		int count = getChildCount();
		// A view with no children yet gets a single line at the top, built by layoutItemAt.
		if (count == 0) {
			retval = layoutItemAt(offset, layoutLimit, pageSpaceAvailable,
					0.0F, skip);
			return retval;
		}

		float newLineY = resolveMinOffset(0);

		for (int i = 0; i < count; i++) {
			// Stops before touching the next child. The lines built so far stay in the buffer.
			if (layoutContext.isLayoutPaused()) {
				return 3;
			}

			previousLine = (ColumnView) getChildAt(i);

			// lines before the triple's range are taken over unchanged
			IndexTriple triple = tripleList;
			if (tripleList != null) {
				// Once the offset has passed the triple's row, this and the following lines are
				// laid out without the triple.
				if (offset > tripleList.row) {
					triple = null;
				} else {
					float prevLineHeight = previousLine.getHeight();
					if (tripleList.column > previousLine.getEndOffset()) {
						offset = previousLine.getEndOffset();
						addLine(previousLine);

						pageSpaceAvailable -= prevLineHeight;
						newLineY = prevLineHeight + newLineY;
						continue;
					}
				}
			}

			ColumnView newLine = createLine(getModelRoot().story.findElement(offset, WordElementTag.sect));
			newLine.setXPosition(leftMargin);
			newLine.yPosition = newLineY;

			retval = newLine.layoutInView(offset,
					layoutLimit, pageSpaceAvailable, skip, triple, previousLine);

			// A line built while a pause began is dropped, so the buffer never holds a half-built
			// line.
			if (!layoutContext.isLayoutPaused()) {
				addLine(newLine);
			}

			float lineHeight = newLine.getHeight();
			// NaN space means skip mode. In that mode status codes are ignored and every child is
			// rebuilt.
			if (!Float.isNaN(pageSpaceAvailable)) {
				// A line also counts as last when its height exactly uses up the remaining space.
				boolean lastLine = (i == childCount - 1)
						|| lineHeight == pageSpaceAvailable;

				switch (retval) {
				// Codes 2, 4, 5, 6 and 7 end the pass at once so that the caller, mostly
				// resolveBreak, can handle them.
				case 2:
				case 4:
				case 5:
				case 6:
				case 7:
					return retval;

				// Code 3 ends the pass only on the last line. Earlier lines continue with the next
				// child.
				case 3:
					if (lastLine) {
						return retval;
					}
					break;

				default:
					break;
				}

				if (lastLine && retval == 1) {
					return 1;
				}
			}

			offset = newLine.getEndOffset();
			pageSpaceAvailable -= lineHeight;
			newLineY += lineHeight;
		}

		return retval;
	}

	/**
	 * Post-processes a layout status. Code 6 triggers column balancing of the line at breakLine,
	 * then continues below the last line. Code 4 removes the last line and lays it out again
	 * through layoutWithRetry. Any other code is returned unchanged.
	 */
	private int resolveBreak(int start, int breakLine, float layoutLimit,
			float pageSpaceAvailable, float lastLineEnd, int retval,
			ModelNode node, boolean skip, boolean isJoin) {
		if (retval == 6) {
			int propIndex = node.story.findElement(start, WordElementTag.sect).index;
			ParagraphProperties2 pp = getDocument().propertyStore
					.getParagraphProperties2(propIndex);

			ColumnView pl = (ColumnView) lines.get(breakLine);
			boolean hasFloat = false;

			for (int k = 0; k < pl.getChildCount(); k++) {
				FlowBlockView c = (FlowBlockView) pl.getChildAt(k);
				if (c.leftFloatWidth > 0.0F) {
					hasFloat = true;
					break;
				}
			}

			// Balancing applies only when the paragraph's tab stop value is 2 and no block of the
			// break line has a left float width.
			if (pp == null || pp.getTabStop() != 2 || hasFloat) {
				return retval;
			}

			int totalColumn = pl.columnCount;

			float currentHeight = 0.0F;
			int count = 0;
			for (int i = 0; i < pl.getChildCount(); i++) {
				ViewerElement c = pl.getChildAt(i);
				ViewerElement last = c.getChildAt(c.getChildCount() - 1);
				float h = c.getHeight();
				// a column that ends in a column break counts with the full line height
				currentHeight += (last instanceof ParagraphView)
						&& (((ParagraphView) last).breakType == 6) ? pl.getHeight() : h;
				count += c.getChildCount();
			}

			// The count of blocks is capped at the line's column count. For example, five blocks
			// in a 3-column line give 3.
			if (count >= totalColumn) {
				count = totalColumn;
			}

			if (count > 1) {
				int startOffset = pl.getStartOffset();

				// The target is the mean column height, but never less than the first block. For
				// example, columns of 3000 and 1000 over 2 blocks give 2000.
				float balancedHeight = Math.max(currentHeight / count,
						pl.getChildAt(0).getChildAt(0).getHeight());

				ParagraphProperties2 props = getDocument().propertyStore
						.getParagraphProperties2(pl.getModelRoot().index);

				boolean canUse = true;
				float pwidth = 0.0F;

				// check whether all columns have the same width
				for (int k = 0; k < count; k++) {
					float cwidth = ColumnView.computeColumnWidth(props, k);
					if (k > 0 && pwidth != cwidth) {
						canUse = false;
						break;
					}
					pwidth = cwidth;
				}

				if (!canUse) {
					// With unequal widths, the total height is divided by the number of
					// first-column widths that fit into the line's minimum width.
					balancedHeight = Math.max(balancedHeight,
							currentHeight / (pl.getMinWidth() / pl.getChildAt(0).getWidth()));
				}

				// snap the height to the bottom of the last block that fits
				boolean found = false;
				int proposeHeight = 0;
				float remaining = balancedHeight;
				// Walks the columns, taking each height off the remaining target. In the first
				// column taller than what remains, the target moves to the bottom of the last
				// block whose top is above that point. For example, with 2000 remaining and blocks
				// at y 0 and y 1200, each 1200 tall, the target becomes 0 + 1200 + 1200 = 2400.
				for (int k = 0; k < pl.getChildCount(); k++) {
					ViewerElement c = pl.getChildAt(k);
					float h = c.getHeight();
					if (remaining < h) {
						for (int j = c.getChildCount() - 1; j >= 0; j--) {
							ViewerElement fb = c.getChildAt(j);
							if (fb.yPosition < remaining) {
								balancedHeight = proposeHeight + fb.yPosition
										+ fb.getHeight();
								found = true;
								break;
							}
						}
					}
					if (found) {
						break;
					}
					remaining -= h;
					// The running offset is truncated to an int at each step.
					proposeHeight = (int) (proposeHeight + h);
				}

				boolean worker = (pl.getChildCount() > 1);

				// the columns are already balanced; keep the following lines as they are
				if (worker && isJoin && pl.getHeight() == balancedHeight
						&& (pendingFloats == null || pendingFloats.size() == 0)) {

					boolean noEffect = false;
					for (int k = 0; k < pl.getChildCount() - 1; k++) {
						// Any column before the last that is shorter than the target means
						// balancing would change the layout, so the shortcut is skipped.
						float t = pl.getChildAt(k).getHeight();
						if (t < balancedHeight) {
							noEffect = true;
						}
					}

					if (!noEffect) {
						// The old children after the break line are taken over as they are, and
						// code 7 tells the caller the tail was reused.
						for (int k = breakLine + 1; k < getChildCount(); k++) {
							addLine((ColumnView) getChildAt(k));
						}
						return 7;
					}
				}

				if (0.0F <= balancedHeight) {
					// The first line restarts at the top minimum through resolveMinOffset(0).
					// Later lines keep their old y.
					float pheight = (breakLine > 0) ? pl.yPosition : 0.0F;

					for (int k = lines.size() - 1; k >= breakLine; k--) {
						lines.remove(k);
					}

					// The height limit is the smaller of the space left above the reserved bottom
					// and the balanced target.
					float tempLimit = contentHeight - getReservedBottom() - pl.yPosition;
					if (tempLimit > balancedHeight) {
						tempLimit = balancedHeight;
					}

					retval = layoutItemAt(startOffset, layoutLimit, tempLimit,
							pheight, skip);

					switch (retval) {
					case 1:
					case 3:
						return retval;

					default:
						break;
					}
				}
			}

			// After balancing, the rest of the content is laid out below the last line. Code 11 is
			// returned when no space is left above the reserved bottom.
			int lastIdx = lines.size() - 1;
			ColumnView cline = (ColumnView) lines.get(lastIdx);
			float lineBottom = cline.yPosition + cline.getHeight();
			float remainingSpace = contentHeight - getReservedBottom() - lineBottom;
			if (remainingSpace <= 0.0F) {
				return 11;
			}

			retval = layoutItemAt(cline.getEndOffset(), layoutLimit,
					remainingSpace, lineBottom, skip);

			if (retval == 1 || retval == 2) {
				return retval;
			}

			// Code 4 on the follow-up line discards it and lays the same content out again, with
			// retries, beneath the line before it.
			if (retval == 4) {
				int idx = lines.size() - 1;
				ColumnView line = (ColumnView) lines.get(idx);
				lines.remove(idx);
				int startOffset = line.getStartOffset();

				line = (ColumnView) lines.get(idx - 1);
				float prevBottom = line.yPosition + line.getHeight();
				refresh();
				retval = layoutWithRetry(startOffset, layoutLimit,
						remainingSpace, prevBottom, skip);
			}

			// Another 6 balances the newly added line recursively, using the space below its top.
			if (retval == 6) {
				int idx = lines.size() - 1;
				ColumnView line = (ColumnView) lines.get(idx);
				float lineTop = line.yPosition;
				float space = contentHeight - getReservedBottom() - lineTop;
				if (space <= 0.0F) {
					return 11;
				}
				int column = line.getEndOffset();

				ModelNode pNode = node.story.findElement(column, WordElementTag.sect);
				retval = resolveBreak(column, idx, layoutLimit,
						space, lineTop, retval, pNode, skip,
						isJoin);

				return retval;
			}
		} else if (retval == 4) {
			int lastIdx = lines.size() - 1;
			ColumnView lastLine = (ColumnView) lines.get(lastIdx);
			start = lastLine.getStartOffset();
			removeLinesFrom(start);
			refresh();
			retval = layoutWithRetry(start, layoutLimit, pageSpaceAvailable,
					0.0F, skip);

			if (retval == 6) {
				lastIdx = lines.size() - 1;
				retval = resolveBreak(((ViewerElement) lines.get(lastIdx)).getEndOffset(),
						lastIdx, layoutLimit, pageSpaceAvailable, lastLineEnd, retval,
						node, skip, isJoin);
			}
		}

		return retval;
	}

	/**
	 * Finds the last defined value of a property, walking back from the
	 * paragraph before the given node.
	 * 
	 * @param behind model behind
	 * @param ahead model ahead
	 * @param propertyType which property to look up
	 * @return the value found, or -1
	 */
	private int findBoundaryIndex(ModelNode behind, ModelNode ahead,
			int propertyType) {

		// Starts at the child of behind that holds ahead's last offset and walks back to the first
		// child. It returns the first non-negative value of the selected property. Codes: 0 first
		// indent, 1 right indent, 2 left indent, 3 line spacing, 4 space after, 5 space before. If
		// no child matches, the last value read is returned, or -1 when nothing was read.
		int bmlCrop = behind.findChildIndex(ahead.getEnd() - 1);

		PropertyPool ps = getDocument().propertyStore;
		int result = -1;

		for (int x = bmlCrop; x >= 0; x--) {
			ParagraphProperties2 prop = ps
					.getParagraphProperties2(behind.getChild(x).index);

			if (propertyType == 2) {
				result = prop.getLeftIndent();
				if (result >= 0) {
					return result;
				}
			}

			if (propertyType == 1) {
				result = prop.getRightIndent();
				if (result >= 0) {
					return result;
				}
			}

			if (propertyType == 0) {
				result = prop.getFirstIndent();
				if (result >= 0) {
					return result;
				}
			}

			if (propertyType == 5) {
				result = prop.getSpaceBefore();
				if (result >= 0) {
					return result;
				}
			}

			if (propertyType == 4) {
				result = prop.getSpaceAfter();
				if (result >= 0) {
					return result;
				}
			}

			if (propertyType == 3) {
				result = prop.getLineSpacing();
				if (result >= 0) {
					return result;
				}
			}
		}

		return result;
	}

	private void removeLinesFrom(int start) {
		// Removes every buffered line that starts at or after start. The i-- keeps the index valid
		// after a removal.
		for (int i = 0; i < lines.size(); i++) {
			ColumnView cv = (ColumnView) lines.get(i);
			if (start <= cv.getStartOffset()) {
				lines.remove(i);
				i--;
			}
		}
	}

	private void addLine(ColumnView fl) {
		// Lines without children are dropped, so every buffered line has content.
		if (fl.getChildCount() > 0) {
			lines.add(fl);
		}
	}

	private void drawFloats(TextRenderer renderer, Rectangle clipRect,
			ArrayList floats, float translateX, float translateY) {
		// Float positions are relative to this view, so its own origin is added. Sizes are raised
		// to at least 1 so that empty shapes can still meet the clip test.
		float left = translateX + getXPosition();
		float top = translateY + yPosition;

		for (int i = 0, n = floats.size(); i < n; i++) {
			ViewerElement sv = (ViewerElement) floats.get(i);

			if (sv == null) {
				continue;
			}

			float x = sv.getXPosition() + left;
			float y = top + sv.yPosition;
			float width = Math.max(1.0F, sv.getWidth());
			float height = Math.max(1.0F, sv.getHeight());

			if (clipRect.intersects(x, y, width, height)) {
				sv.paint(renderer, clipRect, left, top);
			}
		}
	}

	private void setupMarkers(ModelNode rootNode, ParagraphProperties2 pp,
			float psw, boolean skip) {

		// already set
		if (skip || (headMarker != null || tailMarker != null)) {
			return;
		}

		// With no children in the parent yet, this is treated as a section start.
		int pageCount = parent.getChildCount();
		boolean sectionStart = pageCount == 0;

		// Otherwise it is a section start only if the section holding the previous child's last
		// offset is a different node from rootNode.
		if (rootNode.getStart() > 0 && pageCount > 0) {
			ModelNode mrg = modelNode;
			int lastOffset = parent.getChildAt(pageCount - 1).getEndOffset() - 1;

			// find the section holding the end of the previous page
			while (mrg != null && mrg.getKind() != WordElementTag.sect) {
				mrg = mrg.getChild(mrg.findChildIndex(lastOffset));
			}

			sectionStart = mrg != rootNode;
		}
		PageStackView pageStack = context.getLayoutContext();
		// Border values are loaded from the section the first time slot 0 still holds -1.
		if (pageStack.getBorderValue(0) == -1) {
			pageStack.loadBorderValues(rootNode);
		}

		TextDocument doc = getDocument();

		boolean hasOddPageHeader = doc.propertyStore.paragraphProperties3.isEvenAndOddHeaders();
		boolean isKeepLines = pp.hasKeepLines();
		int key, bottomKey;
		// Picks one pair of property codes for the top and bottom keys. The pair is (0, 3) at a
		// section start with keep-lines, (1, 4) when the document flag is set and the parent's
		// child count is odd, and (2, 5) otherwise. Each key falls back to the page stack's value
		// when no paragraph defines it.
		if (sectionStart && isKeepLines) {
			key = findBoundaryIndex(modelNode, rootNode, 0);
			if (key == -1) {
				key = pageStack.getBorderValue(0);
			}

			bottomKey = findBoundaryIndex(modelNode, rootNode, 3);
			if (bottomKey == -1) {
				bottomKey = pageStack.getBorderValue(3);
			}
		} else if (hasOddPageHeader && ((pageCount % 2) != 0)) {
			key = findBoundaryIndex(modelNode, rootNode, 1);
			if (key == -1) {
				key = pageStack.getBorderValue(1);
			}

			bottomKey = findBoundaryIndex(modelNode, rootNode, 4);
			if (bottomKey == -1) {
				bottomKey = pageStack.getBorderValue(4);
			}
		} else {
			key = findBoundaryIndex(modelNode, rootNode, 2);
			if (key == -1) {
				key = pageStack.getBorderValue(2);
			}

			bottomKey = findBoundaryIndex(modelNode, rootNode, 5);
			if (bottomKey == -1) {
				bottomKey = pageStack.getBorderValue(5);
			}
		}

		// A story already registered under the key is shared. Otherwise a new one is built from
		// the document's story list, laid out at width psw, and registered so that later views
		// reuse it.
		StoryView headStory = pageStack.getFirstItemAt(key);

		if (headStory == null) {
			TextStory story = (TextStory) doc.footnoteStories.get(key);
			FloatingObjectView marker = new FloatingObjectView(this, story,
					rootNode);
			marker.marked = false;
			marker.insetLeft = pp.getFrameWidth();
			// Vertical inset is half of what is left after both frame values are taken from the
			// page height. For example, (15840 - 1440 - 1440) / 2 = 6480.
			int spacing = (pp.getAlignment()
					- pp.getColumns() - pp.getFrameWidth()) / 2;
			marker.insetTop = spacing;
			marker.layoutAtPosition(0, psw, spacing, skip);
			pageStack.addPageItem(key, marker);
			headMarker = marker;
		} else {
			headMarker = (FloatingObjectView) headStory;
		}

		StoryView tailStory = pageStack.getFirstItemAt(bottomKey);

		if (tailStory == null) {
			TextStory story = (TextStory) doc.footnoteStories.get(bottomKey);
			FloatingObjectView marker = new FloatingObjectView(this, story,
					rootNode);
			marker.marked = true;
			marker.insetLeft = pp.getColumns();
			int spacing = (pp.getAlignment()
					- pp.getColumns() - pp.getFrameWidth()) / 2;
			marker.insetTop = spacing;
			marker.layoutAtPosition(0, psw, spacing, skip);
			pageStack.addPageItem(bottomKey, marker);
			tailMarker = marker;
		} else {
			tailMarker = (FloatingObjectView) tailStory;
		}
	}

	/**
	 * Must run before resolveAvailableWidth, setupMarkers and computeAvailableHeight, because they
	 * read the fields set here.
	 */
	private void applyProps(ParagraphProperties2 ae) {
		leftMargin = ae.getBorderWidth();
		rightMargin = ae.getNumbering();
		minLeading = ae.getShading();
		minTrailing = ae.getSpacing();
		contentWidth = ae.getOutline();
		contentHeight = ae.getAlignment();

		paragraphProps = ae;
	}

	/**
	 * Returns false if this exact view is already present. Otherwise it replaces, in place, a view
	 * whose model starts at the same offset, or appends the view, and returns true.
	 */
	private static boolean addOrReplace(ArrayList coll, ShapeView sv) {
		boolean result = false;
		if (!coll.contains(sv)) {
			int elementOlId = sv.getModelRoot().getStart();
			for (int i = 0; i < coll.size(); i++) {
				ShapeView oldFloat = (ShapeView) coll.get(i);
				int oldElementOlId = oldFloat.getModelRoot().getStart();
				if (oldElementOlId == elementOlId) {
					coll.remove(i);
					coll.add(i, sv);
					result = true;
					break;
				}
			}
			if (!result) { // Not found
				coll.add(sv);
				result = true;
			}
		}

		return result;
	}

	private int layoutWithRetry(int offset, float layoutLimit,
			float pageSpaceAvailable, float lastLineEnd, boolean skip) {
		int retval = layoutItemAt(offset, layoutLimit, pageSpaceAvailable,
				lastLineEnd, skip);
		PageStackView layoutContext = context.getLayoutContext();
		int retries = 0;
		// Code 4 is retried up to three times, with retries at 0, 1 and 2. Each retry removes
		// lines from offset and recomputes the cached area first.
		while (retval == 4) {
			if (layoutContext.isLayoutPaused()) {
				retval = 3;
				break;
			} else if (retries <= 2) {
				removeLinesFrom(offset);
				refresh();
				retval = layoutItemAt(offset, layoutLimit, pageSpaceAvailable,
						lastLineEnd, skip);
				retries += 1;
			} else {
				int ll = lines.size() - 1;
				ColumnView lastLine = ((ColumnView) lines.get(ll));
				// After the retries run out, the result is 2 if the last buffered line reaches the
				// end of this view's model and 1 otherwise.
				if (lastLine.getEndOffset() == getModelRoot().getEnd()) {
					retval = 2;
				} else {
					retval = 1;
				}

				break;
			}
		}

		return retval;
	}

	/**
	 * A zero argument means the first line. It then gets the larger of minLeading and the top
	 * story's inset plus height, for example max(1440, 720 + 900) = 1620. Any non-zero value is
	 * returned unchanged.
	 */
	private float resolveMinOffset(float lastLineHeight) {
		float x = minLeading;
		if (headMarker != null) {
			x = Math.max(headMarker.insetLeft
					+ headMarker.getHeight(), x);
		}

		if (lastLineHeight == 0) {
			lastLineHeight = x;
		}

		return lastLineHeight;
	}

	private ColumnView createLine(ModelNode e) {
		ColumnView cv = new ColumnView(this, e);
		return cv;
	}

	private void flushLines(boolean clear) {
		int count = lines.size();
		// Does nothing, and keeps the buffer, when it is empty, the view has no parent, or layout
		// is paused.
		if (count <= 0 || parent == null) {
			return;
		}

		if (context.getLayoutContext().isLayoutPaused()) {
			return;
		}

		// With clear set, the children become exactly the buffer. Without it, the buffer is
		// appended to the existing children.
		if (clear) {
			childCount = 0;
			children = new ViewerElement[1];
		}

		Iterator i = lines.iterator();
		while (i.hasNext()) {
			ColumnView fl = (ColumnView) i.next();
			setChild(fl);
		}

		clearLines();
	}

	/**
	 * Sorts both float lists by z-order, and the lists are painted in that order.
	 */
	private void commitFloats() {
		if (pendingFloats != null) {
			LayoutUtils.sortByZOrder(pendingFloats, getDocument());
		}
		if (rightFloats != null) {
			LayoutUtils.sortByZOrder(rightFloats, getDocument());
		}
	}

	private void clearLines() {
		int count = lines.size();

		if (count > 0) {
			lines.clear();
		}
	}

	/**
	 * Y offset where the top story is painted: its insetLeft, or 0 when there is none.
	 */
	private float getHeadHeight() {
		float height = 0;
		if (headMarker != null) {
			height = headMarker.insetLeft;
		}

		return height;
	}

	/**
	 * Y offset where the bottom story is painted. For example, 15840 - max(1440, 900 + 720) =
	 * 14220.
	 */
	private float getTailOffset() {
		float offset = 0;
		if (tailMarker != null) {
			offset = contentHeight
					- Math.max(minTrailing, tailMarker.getHeight()
							+ tailMarker.insetLeft);
		}

		return offset;
	}

	/**
	 * Space kept at the bottom: the larger of minTrailing and the bottom story's height plus
	 * insetLeft.
	 */
	private float getReservedBottom() {
		float reserved = minTrailing;
		if (tailMarker != null) {
			reserved = Math.max(tailMarker.getHeight()
					+ tailMarker.insetLeft, reserved);
		}

		return reserved;
	}

	@Override
	public final int layoutInView(int start, float layoutLimit,
			float pageSpaceAvailable, boolean skip, IndexTriple tripleList,
			AbstractCompositeView view) {
		PropertyPool pools = getDocument().propertyStore;
		ModelNode rootNode = getModelRoot();
		// Properties come from the model child that holds start.
		int anchor = rootNode.findChildIndex(start);
		ModelNode mrg = rootNode.getChild(anchor);
		ParagraphProperties2 pp = pools.getParagraphProperties2(mrg.index);

		applyProps(pp);

		layoutLimit = resolveAvailableWidth(layoutLimit, skip);

		setupMarkers(mrg, pp, layoutLimit, skip);
		pageSpaceAvailable = computeAvailableHeight(skip);

		// Drops pending floats anchored before start or with an empty model range. The cached area
		// is then recomputed, because these floats shape text wrap.
		if (pendingFloats != null) {
			boolean invalidate = false;
			for (int i = pendingFloats.size() - 1; i >= 0; i--) {
				ShapeView sv = (ShapeView) pendingFloats.get(i);
				ModelNode e = sv.getModelRoot();
				int eb = e.getStart();

				if (eb < start) {
					invalidate = true;
					pendingFloats.remove(i);
				} else if (eb == e.getEnd()) {
					invalidate = true;
					pendingFloats.remove(i);
				}
			}

			if (invalidate) {
				refresh();
				if (pendingFloats.size() == 0) {
					pendingFloats = null;
				}
			}
		}

		// Same pruning for right floats. No refresh is needed, because they never enter the wrap
		// area.
		if (rightFloats != null) {
			boolean invalidate = false;
			for (int i = rightFloats.size() - 1; i >= 0; i--) {
				ShapeView sv = (ShapeView) rightFloats.get(i);
				ModelNode e = sv.getModelRoot();
				int eb = e.getStart();

				if (eb < start) {
					invalidate = true;
					rightFloats.remove(i);
				} else if (eb == e.getEnd()) {
					invalidate = true;
					rightFloats.remove(i);
				}
			}

			if (invalidate && rightFloats.size() == 0) {
				rightFloats = null;
			}
		}

		int retval = layoutLine(start, layoutLimit, pageSpaceAvailable, 0.0F,
				skip, tripleList);

		// On code 3 the partial buffer is flushed, which does nothing while paused.
		if (retval == 3) {
			flushLines(true);
		} else if (lines.size() > 0 && !context.getLayoutContext().isLayoutPaused()) {
			int lastIdx = lines.size() - 1;

			retval = resolveBreak(((ViewerElement) lines.get(lastIdx))
					.getEndOffset(), lastIdx, layoutLimit,
					pageSpaceAvailable, 0.0F, retval, mrg, skip, true);

			if (retval != 3) {
				PageStackView layoutContext = context.getLayoutContext();
				ColumnView pl = (ColumnView) lines.get(lines.size() - 1);
				int end = pl.getEndOffset();

				// A pause anywhere in this block jumps past commitFloats. flushLines below then
				// does nothing while paused.
				done: {

					if (pendingFloats != null) {
						boolean invalidate = false;
						for (int i = pendingFloats.size() - 1; i >= 0; i--) {
							if (layoutContext.isLayoutPaused()) {
								break done;
							}

							ShapeView sv = (ShapeView) pendingFloats.get(i);

							// Floats anchored at or after the end of the laid-out content are
							// removed. If any of them wrapped text, the whole page is laid out
							// again without them. The status of that second pass is not kept.
							if (end <= sv.getModelRoot().getStart()) {
								invalidate = LayoutUtils.isTextWrapping(sv.shape)
										|| invalidate;
								pendingFloats.remove(i);
							}
						}

						if (invalidate) {
							if (layoutContext.isLayoutPaused()
									|| getChildAt(0) == null) {
								break done;
							}

							flushLines(true);
							clearLines();
							refresh();
							layoutLine(getStartOffset(), layoutLimit,
									pageSpaceAvailable, 0.0F, skip,
									tripleList);

							if (pendingFloats.size() == 0) {
								pendingFloats = null;
							}
						}
					}

					if (rightFloats != null) {
						for (int i = 0; i < rightFloats.size(); i++) {
							if (layoutContext.isLayoutPaused()) {
								break done;
							}

							ShapeView sv = (ShapeView) rightFloats.get(i);

							if (end <= sv.getModelRoot().getStart()) {
								rightFloats.remove(i);
								i--;
							}
						}
					}

					commitFloats();
				}

				// Children are replaced by the buffer, so the view shows only the lines of this
				// pass.
				flushLines(true);

				if (floatingPending != null && floatingPending.size() > 0) {
					floatingPending.clear();
				}
			}
		}

		return retval;
	}

	/**
	 * Lays out one line from start using the same setup as layoutInView. It passes isJoin false,
	 * so the balanced-tail shortcut with code 7 never applies, and it appends to the existing
	 * children instead of replacing them.
	 */
	public final int layoutAtIndex(int start, float layoutLimit,
			boolean skip) {
		PropertyPool pools = getDocument().propertyStore;
		ModelNode rootNode = getModelRoot();
		int anchor = rootNode.findChildIndex(start);
		ModelNode mrg = rootNode.getChild(anchor);
		ParagraphProperties2 pp = pools.getParagraphProperties2(mrg.index);

		applyProps(pp);

		layoutLimit = resolveAvailableWidth(layoutLimit, skip);

		setupMarkers(mrg, pp, layoutLimit, skip);
		float pageSpaceAvailable = computeAvailableHeight(skip);

		int retval = layoutItemAt(start, layoutLimit, pageSpaceAvailable, 0.0F,
				skip);

		if (lines.size() > 0 && !context.getLayoutContext().isLayoutPaused()) {
			int lastIdx = lines.size() - 1;

			retval = resolveBreak(((ViewerElement) lines.get(lastIdx))
					.getEndOffset(), lastIdx, layoutLimit,
					pageSpaceAvailable, 0.0F, retval, mrg, skip, false);

			commitFloats();

			flushLines(false);
		}

		return retval;
	}

	/**
	 * Returns a horizontal inset in unscaled units that centers the content. It applies only when
	 * the page stack's scaled width is smaller than the available width and the scaled content
	 * fits. For example, with scale 0.5, available width 8000 and contentWidth 12000, the inset is
	 * (8000 - 6000) / 2 / 0.5 = 2000.
	 */
	public final int computeCenteringOffset(PageStackView pageStack, float scale) {
		int insetPx = 0;
		if (pageStack != null && pageStack.getWidth() != 0.0F) {
			float floatWidth = pageStack.getWidth() * scale;
			float pageWidthPx = UnitConverter.pixelsToTwipsInt(context.getCurrentPage())
					- pageStack.getXPosition() * scale * 2.0F;
			if (floatWidth < pageWidthPx) {
				float scaledWidth = contentWidth * scale;
				if (scaledWidth > 0.0F && xPosition + scaledWidth < pageWidthPx) {
					insetPx = (int) ((pageWidthPx - scaledWidth) / 2.0F / scale);
				}
			}
		}
		return insetPx;
	}

	/**
	 * Returns null whenever there are no pending floats, whatever the flag, so right floats never
	 * add to the wrap area.
	 */
	@Override
	public final DirtyRegions getPageLayout(boolean precalculated) {
		if (pendingFloats != null) {

			// Recomputed when asked or when nothing is cached. Wrap type 6 contributes rect.getBounds(),
			// types 3 and 4 contribute nothing, and others the shape itself. A pause returns null,
			// so refresh then clears the cache.
			if (precalculated || cachedArea == null) {
				PageStackView layoutContext = context.getLayoutContext();
				DirtyRegions result = null;

				for (int i = 0; i < pendingFloats.size(); i++) {
					if (layoutContext.isLayoutPaused()) {
						return null;
					}

					java.awt.geom.Area rect = ((ShapeView) pendingFloats.get(i))
							.getWrappedBounds();
					if (rect != null) {
						if (pendingFloats == null) {
							return result;
						}

						int swt = LayoutUtils.getWrapType(
								((ShapeView) pendingFloats.get(i)).shape);

						if (swt == 6) {
							if (result == null) {
								result = new DirtyRegions();
							}
							result.addRect(rect.getBounds());
						} else if (swt != 3 && swt != 4) {
							if (result == null) {
								result = new DirtyRegions();
							}
							result.addArea(rect);
						}
					}
				}

				return result;
			}

			return cachedArea;
		}

		return null;
	}

	@Override
	public final ShapeView getViewerFor(ModelNode e) {
		if (pendingFloats != null) {
			Iterator i = pendingFloats.iterator();
			while (i.hasNext()) {
				ShapeView v = (ShapeView) i.next();
				if (v.getModelRoot() == e) {
					return v;
				}
			}
		}

		if (rightFloats != null) {
			Iterator i = rightFloats.iterator();
			while (i.hasNext()) {
				ShapeView v = (ShapeView) i.next();
				if (v.getModelRoot() == e) {
					return v;
				}
			}
		}

		return null;
	}

	@Override
	public final Range2 hitTest(TableCellStateTracker cs, float left, float top,
			float mouseX, float mouseY) {
		Range2 result = null;

		if (pendingFloats != null) {
			Iterator i = pendingFloats.iterator();
			while (i.hasNext()) {
				ShapeView v = (ShapeView) i.next();
				if (v == null) {
					continue;
				}

				float xBase = getXPosition();
				float yBase = yPosition;

				float x = xBase + (v.getXPosition() + left);
				float y = yBase + (v.yPosition + top);
				float w = v.getWidth();
				float h = v.getHeight();

				if (AbstractCompositeView.Axis.topToBottom.isVertical()
						&& y <= mouseY && y + h > mouseY
						&& x <= mouseX && x + w > mouseX) {
					result = v.hitTest(cs, left + getXPosition(), top
							+ yPosition, mouseX, mouseY);
				}
			}
		}

		if (result == null) {
			if (headMarker != null) {
				float left1 = headMarker.getXPosition() + leftMargin;
				float top1 = headMarker.yPosition + getHeadHeight();
				float x = getXPosition() + left + left1;
				float y = top1 + (yPosition + top);
				// Mouse coordinates are made relative to the story's origin: this view's x plus
				// leftMargin plus the story's x, and the y offset where it is painted.
				result = headMarker.findItemAt(cs, 0.0F, 0.0F, mouseX - x, mouseY - y, mouseX, mouseY, this);
			}

			if (result == null && tailMarker != null) {
				float left1 = tailMarker.getXPosition() + leftMargin;
				float top1 = tailMarker.yPosition + getTailOffset();
				float x = getXPosition() + left + left1;
				float y = top1 + (yPosition + top);
				result = tailMarker.findItemAt(cs, 0.0F, 0.0F, mouseX - x, mouseY - y, mouseX, mouseY, this);
			}
		}

		if (result == null) {
			result = super.hitTest(cs, left, top, mouseX, mouseY);
		}

		// right floats are only checked when nothing solid was hit
		Range2 floatResult = null;
		if ((result == null || result.flexible) && rightFloats != null) {
			Iterator i = rightFloats.iterator();
			while (i.hasNext()) {
				ShapeView v = (ShapeView) i.next();
				if (v == null) {
					continue;
				}

				float xBase = getXPosition();
				float yBase = yPosition;

				float x = xBase + (v.getXPosition() + left);
				float y = yBase + (v.yPosition + top);
				float w = v.getWidth();
				float h = v.getHeight();

				if (AbstractCompositeView.Axis.topToBottom.isVertical()
						&& y <= mouseY && y + h > mouseY
						&& x <= mouseX && x + w > mouseX) {
					floatResult = v.hitTest(cs, left + getXPosition(), top
							+ yPosition, mouseX, mouseY);
				}
			}
		}

		return floatResult == null ? result : floatResult;
	}

	@Override
	public final Rectangle computeBounds(TableCellStateTracker cs, float left, float top,
			int mainOffset, int subOffset, Direction dir) {
		float x = left + getXPosition();
		float y = top + yPosition;
		Rectangle result = null;

		if (headMarker != null
				&& headMarker.getStory().id == mainOffset) {
			result = headMarker.computeBounds(cs, 0.0F, 0.0F, mainOffset, subOffset, dir);
			if (result != null) {
				result.x += Math.round(UnitConverter.twipsToPixels(leftMargin + x));
				result.y += Math.round(UnitConverter.twipsToPixels(getHeadHeight() + y));
			}
		} else if (tailMarker != null
				&& tailMarker.getStory().id == mainOffset) {
			result = tailMarker.computeBounds(cs, 0.0F, 0.0F, mainOffset, subOffset, dir);
			if (result != null) {
				result.x += Math.round(UnitConverter.twipsToPixels(leftMargin + x));
				result.y += Math.round(UnitConverter.twipsToPixels(getTailOffset() + y));
			}
		} else {

			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				ViewerElement e = getChildAt(i);
				if (e == null) {
					continue;
				}

				if (e.containsPositionAt(subOffset, dir, mainOffset)) {
					return e.computeBounds(cs, x, y, mainOffset,
							subOffset, dir);
				}
			}
		}

		return result;
	}

	@Override
	public final ArrayList getViewersInRange(int start, int end, int targetTag) {
		ArrayList result = null;

		if (pendingFloats != null) {
			Iterator i = pendingFloats.iterator();
			render: while (i.hasNext()) {
				ShapeView v = (ShapeView) i.next();
				ModelNode e = v.getModelRoot();

				if (e.story.id != targetTag) {
					continue render;
				}

				if (start <= e.getStart() && e.getEnd() < end) {
					if (result == null) {
						result = new ArrayList();
					}
					result.add(v);
				}
			}
		}

		if (rightFloats != null) {
			Iterator i = rightFloats.iterator();
			render: while (i.hasNext()) {
				ShapeView v = (ShapeView) i.next();
				ModelNode e = v.getModelRoot();

				if (e.story.id != targetTag) {
					continue render;
				}

				if (start <= e.getStart() && e.getEnd() < end) {
					if (result == null) {
						result = new ArrayList();
					}
					result.add(v);
				}
			}
		}

		return result;
	}

	@Override
	public final void paint(TextRenderer drawing, Rectangle clipRect,
			float translateX, float translateY) {
		float pageX = UnitConverter.twipsToPixels(getXPosition() + translateX);
		float pageY = UnitConverter.twipsToPixels(yPosition + translateY);

		float widthPx = UnitConverter.twipsToPixels(contentWidth);
		float heightPx = UnitConverter.twipsToPixels(contentHeight);

		// The white page background is drawn before clipping, so it always covers the full page
		// rectangle.
		drawing.canvas.drawRect(pageX, pageY, pageX + widthPx, pageY + heightPx,
				drawing.solidPaint(0xFFFFFFFF));

		if (drawing.pushClip((int) pageX, (int) pageY, (int) widthPx,
				(int) heightPx)) {

			// Floats are painted in every draw mode except 3.
			boolean runningOutside = (drawing.drawMode != 3);

			if (runningOutside && (rightFloats != null)) {
				drawFloats(drawing, clipRect, rightFloats, translateX, translateY);
			}

			if ((headMarker != null) || (tailMarker != null)) {
				float left = translateX + getXPosition();
				float top = yPosition + translateY;

				if (headMarker != null) {
					float cursorY = getHeadHeight();
					headMarker.paintAll(drawing, clipRect, left, top
							+ cursorY, this);
				}

				if (tailMarker != null) {
					float cursorY = getTailOffset();
					tailMarker.paintAll(drawing, clipRect, left, top
							+ cursorY, this);
				}
			}

			ViewerElement v;
			float left = translateX + getXPosition();
			float top = translateY + yPosition;

			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				v = getChildAt(i);

				float x = left + v.getXPosition();
				float y = top + v.yPosition;
				// Children have at least width 1. The last child's width is extended by
				// rightMargin so that the clip test covers the right margin.
				float w = Math.max(1.0F, v.getWidth()), h = v.getHeight();

				if (i == count - 1) {
					w += rightMargin;
				}

				if (clipRect.intersects(x, y, w, h)) {
					v.paint(drawing, clipRect, left, top);
				} else {
					int pr = clipRect.x + clipRect.width;
					int pb = clipRect.y + clipRect.height;

					if (AbstractCompositeView.Axis.topToBottom == AbstractCompositeView.Axis.topToBottom) {
						// Children are stacked top to bottom, so painting stops at the first child
						// that lies below the clip's bottom edge.
						if (pb < y) {
							break;
						}
					} else if (AbstractCompositeView.Axis.topToBottom == AbstractCompositeView.Axis.leftToRight) {
						if (pr < x) {
							break;
						}
					}
				}
			}

			// Pending floats are painted after the lines, on top of them.
			if (runningOutside && (pendingFloats != null)) {
				drawFloats(drawing, clipRect, pendingFloats, translateX,
						translateY);
			}

			drawing.popClip();
		}

		if (!drawing.italic) {
			// page border with a drop shadow on the right and bottom
			Paint borderPaint = drawing.strokePaint(0xFF000000, 1.0F);

			drawing.canvas.drawRect(pageX, pageY, pageX + widthPx, pageY + heightPx,
					borderPaint);

			// The shadow is a band of 20 units, converted to pixels, placed right of and below the
			// page and offset by the same amount.
			int margin = (int) UnitConverter.twipsToPixels(20.0F);
			Paint solidPaint = drawing.solidPaint(0xFF000000);

			drawing.canvas.drawRect(pageX + widthPx, margin + pageY,
					pageX + widthPx + margin, margin + pageY + heightPx, solidPaint);
			drawing.canvas.drawRect(margin + pageX, pageY + heightPx,
					margin + (pageX + widthPx), pageY + heightPx + margin, solidPaint);
		}
	}

	@Override
	public final boolean containsPositionAt(int offset, Direction dir, int stopTag) {

		if ((headMarker == null || headMarker.getStory().id != stopTag)
				&& (tailMarker == null || tailMarker.getStory().id != stopTag)) {
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				ViewerElement e = getChildAt(i);
				if (e == null) {
					continue;
				}

				if (e.containsPositionAt(offset, dir, stopTag)) {
					return true;
				}
			}
		} else {
			return true;
		}

		return false;
	}

	@Override
	public final boolean containsViewer(ShapeView s) {
		boolean result = false;
		if (LayoutUtils.getWrapType(s.shape) == 3) {
			if (rightFloats == null) {
				rightFloats = new ArrayList();
			}
			result = addOrReplace(rightFloats, s);
		} else {
			if (pendingFloats == null) {
				pendingFloats = new ArrayList();
			}
			result = addOrReplace(pendingFloats, s);
		}

		return result;
	}

	@Override
	public final float getHeight() {
		return contentHeight;
	}

	/**
	 * NaN in skip mode, which makes layoutLine ignore status codes. Otherwise it is the page
	 * height minus the top minimum and the reserved bottom, for example 15840 - 1620 - 1620 =
	 * 12600.
	 */
	public final float computeAvailableHeight(boolean skip) {
		float hSpace;

		if (skip) {
			hSpace = Float.NaN;
		} else {
			/* get client height */
			hSpace = contentHeight;
			float top = Math.max(minLeading, (headMarker != null ? Math
					.max(headMarker.insetLeft
							+ headMarker.getHeight(), minLeading)
					: minLeading));
			float bottom = Math.max(minTrailing, getReservedBottom());
			hSpace = (hSpace - top) - (bottom);
		}

		return hSpace;
	}

	@Override
	public final ShapeView createViewer(ModelNode e) {
		if (floatingPending != null && floatingPending.size() > 0) {
			Iterator i = floatingPending.iterator();
			while (i.hasNext()) {
				ShapeView v = (ShapeView) i.next();
				if (v.getModelRoot() == e) {
					return v;
				}
			}
		}

		return null;
	}

	@Override
	public final void removeViewer(ShapeView sv) {
		if (floatingPending == null) {
			floatingPending = new ArrayList();
		}

		if (floatingPending.size() > 0) {
			ModelNode myFoot = sv.getModelRoot();
			Iterator i = floatingPending.iterator();
			while (i.hasNext()) {
				ShapeView v = (ShapeView) i.next();
				if (v.getModelRoot() == myFoot) {
					return;
				}
			}
		}

		floatingPending.add(sv);
	}

	@Override
	public final float getWidth() {
		return contentWidth;
	}

	/**
	 * Takes the start number from the properties, where -1 means using index + 1. If the previous
	 * sibling holds the same properties object, its ordinal plus one is used instead. For example,
	 * a previous ordinal of 4 gives 5. The previous sibling is cast to ParagraphListView.
	 */
	public final String buildNumberLabel(boolean customNumbers) {
		int number = this.paragraphProps.getHeightRule();

		if (number != -1) {
			ViewerElement vParent = this.getParent().getChildAt(
					this.index - 1);
			if (vParent != null) {
				ParagraphProperties2 prevProps = ((ParagraphListView) vParent).paragraphProps;
				if (this.paragraphProps == prevProps) {
					this.ordinal = ((ParagraphListView) vParent).ordinal + 1;
				} else {
					this.ordinal = number;
				}
			} else {
				this.ordinal = number;
			}
		} else {
			this.ordinal = this.index + 1;
		}

		// Create label
		String formatBuf = null;

		if (customNumbers) {
			formatBuf = BorderNames.names[this.numberFormat];
		}

		if (formatBuf != null) {
			try {
				this.numberText = FormatUtil.formatNumber(formatBuf, ordinal);
			} catch (FormatUtil.FieldException e) {
				e.printStackTrace();
			}
		} else {
			this.numberText = Integer.toString(ordinal);
		}

		return this.numberText;
	}

	@Override
	public final AbstractCompositeView.Axis getFlowAxis() {
		return AbstractCompositeView.Axis.topToBottom;
	}

	@Override
	public final float getMinWidth() {
		return contentWidth;
	}

	@Override
	public final float getXPosition() {
		return xPosition + markerOffset;
	}

	@Override
	public final void invalidate() {
		ViewHost context = this.context;
		if (context != null) {
			PageStackView layoutContext = context.getLayoutContext();
			if (layoutContext != null) {
				markerOffset = computeCenteringOffset(layoutContext, context.getZoom());
			}
		}
	}

	@Override
	public final void refresh() {
		cachedArea = getPageLayout(true);
	}
}
