/*
 * Lays out a block of story content as child views stacked down the page: each paragraph and table
 * node of the model root becomes a paragraph view or table view, and left and right floating story
 * views are placed below them. layoutAtPosition and layoutInView are the entry points.
 * layoutInView first tries to reuse views kept in a panel or in ViewerRegistry, through
 * layoutMergedRows or its own loop, and otherwise falls back to layoutRows. Results are small
 * integer codes shared by all methods: 3 when the page layout is paused, 1 when content does not
 * fit, and 2 when the story end is reached. The fields currentY, availableWidth, the float widths
 * and the cached first and last offsets are shared state. layoutAtPosition sets availableWidth and
 * currentY before anything else, and layoutInView sets them once layout is not paused.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Paint;

import com.tf.base.TFLog;
import com.tf.thinkdroid.write.viewer.formatting.DirtyRegions;
import com.tf.thinkdroid.write.viewer.formatting.FormattingModel;
import com.tf.thinkdroid.write.viewer.formatting.IndexTriple;
import com.tf.thinkdroid.write.viewer.formatting.ViewerRegistry;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Direction;
import com.tf.write.model.ElementKind;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Range2;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.DocumentPropertiesAccessor;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.PropertyResolver2;
import com.tf.write.model.properties.PropertyResolver;
import com.tf.write.model.properties.TableCellPropertyResolver;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.util.CellPositionCheck;
import com.tf.write.util.UnitConverter;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Rendered representation of an abstract flow block. The block will contain as
 * many views as are needed to display all the data that is present in it.
 */
public class FlowBlockView extends AbstractCompositeView {

    /**
     * Column width passed to the last layout call. Both getWidth and getAvailableWidth return it,
     * so the reported width is the column width rather than a measured width.
     */
    protected float availableWidth;

    /**
     * Height reported by getHeight. Layout seeds it with the height limit, and layoutRows derives
     * the remaining height from it. Later it is moved to the bottom of the last placed view, or
     * raised to cover the lowest float.
     */
    protected float currentY;

    public ArrayList viewList;

    /**
     * Floating WrappedStoryView items on the left. layoutFloats stacks them vertically, paint
     * draws them after the children, and hitTest checks them after the children.
     */
    ArrayList leftFloats;

    ArrayList rightFloats;

    /**
     * Space taken by the left floats. Layout takes it off the remaining height. A positive value
     * in the panel's flow block keeps layoutInView away from cached views.
     */
    float leftFloatWidth = 0.0F;

    /**
     * Set once layoutRows has taken the left float width off the height. paintFloats then draws
     * the rule above the left floats across this block's width instead of a fixed width.
     */
    private boolean leftOffsetApplied = false;

    float rightFloatWidth = 0.0F;
    /**
     * Set when a header or footer layout found end constraints. It selects the width of the rule
     * that paintFloats draws above the right floats.
     */
    private boolean rightOffsetApplied = false;

    // cached positions of the first and last positions in this element
    private int firstPosition = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE means unset, so getStartOffset and getEndOffset fall back to the model
     * range. Layout sets both positions to the requested offset when no child view was produced.
     */
    private int lastPosition = Integer.MIN_VALUE;

    /**
     * Rows of column border values. While this is non-null, layoutRows does not turn its result
     * into 2, and layoutMergedRows returns 0 instead of 2 when the kept views reach the story end.
     */
    int[][] columnBorders = null;

    int[][] rowSpans = null;

    /**
     * A single ParagraphProperties reused across calls. applyBorderProperties overwrites it from
     * the tracker before each paragraph layout, so it only holds values for the paragraph being
     * laid out.
     */
    private ParagraphProperties paragraphStyle = new ParagraphProperties();

    public FlowBlockView(ViewerElement p, ModelNode node) {
        super(p, node);
    }

    /**
     * Lays out the paragraphs and tables of this block starting at the given offset.
     */
    private int layoutRows(int line, float columnWidth, float height, float minLineHeight, float minHeightAfterOverlap, boolean tryOnly, ViewerElement parent) {
        // Keeps the result of the last block laid out. If no block is laid out, it stays the
        // result of the story-block step in real layout, or 0 in try mode.
        int rc = 0;

        // In real layout, story blocks anchored to the start constraints of the parent (or of this
        // view when parent is null) are placed first. Their left float width is then taken off the
        // height, and leftOffsetApplied records this for paintFloats.
        if (!tryOnly) {
            LineFormatHelper helper = LineFormatHelper.getInstance();
            rc = helper.layoutStoryBlocks(this, false, ViewContext.getStartConstraints((parent != null) ? parent : this), height, 0);
            if (leftFloatWidth > 0.0F) {
                height -= leftFloatWidth;
                leftOffsetApplied = true;
            }
        }

        // Vertically merged table rows are continued only for content of the main story.
        boolean checkVerticalMerge = (getModelRoot().story.id == getDocument().mainStoryId);

        if (checkVerticalMerge) {
            TableView parentTable = ViewContext.findTable(getParent());
            if (parentTable != null) {
                // layoutVerticalMerge returns -1 when there is nothing to continue. A result of 1
                // means the continued cells did not fit, so layout stops here. For any other
                // result, the new merged table is the last child, and the flow resumes below it:
                // its height moves the start y down and comes off the remaining height, and layout
                // continues from its end offset.
                int mergeResult = layoutVerticalMerge(parentTable, line, height, tryOnly);
                if (mergeResult != -1) {
                    if (mergeResult == 1) {
                        return mergeResult;
                    }

                    // Vertically merged row already existed, so adjust the flow to account for it
                    ViewerElement lastChild = getChildAt(getChildCount() - 1);
                    float childHeight = lastChild.getHeight();
                    minLineHeight += childHeight;
                    height -= childHeight;
                    line = lastChild.getEndOffset();
                }
            }
        }

        PageStackView pageView = context.getLayoutContext();

        ModelNode root = getModelRoot();

        // find the first paragraph to layout
        int parentIndex = 0;
        // Offset 0 starts with the first child node. Otherwise findChildIndex picks the node that
        // holds the offset, so a restart in the middle of a paragraph begins with that paragraph
        // again.
        if (line > 0) {
            parentIndex = root.findChildIndex(line);
        }

        blocks: for (; parentIndex < root.getChildCount(); ++parentIndex) {
            ModelNode blockElement = root.getChild(parentIndex);
            ElementKind tag = blockElement.getKind();

            // Paragraphs go through layoutBlock, which adds one child view per laid-out line,
            // starting at minLineHeight.
            if (tag == WordElementTag.p) {
                rc = layoutBlock(blockElement, line, 0.0F, minLineHeight, columnWidth, height, tryOnly);
            } else if (tag == WordElementTag.tbl) {
                // Each table node gets a fresh TableView placed at the current y. It is added only
                // when at least one row was laid out, so a table that did not fit leaves no empty
                // child.
                TableView table = new TableView(this, blockElement);
                table.yPosition = minLineHeight;

                rc = table.layoutAtPosition(line, columnWidth, height, tryOnly);

                boolean displayed = (table.getChildCount() > 0);
                PropertyPool fmtResolver = getDocument().propertyStore;

                if (displayed) {
                    // Add the child only if the table has rows.
                    setChild(table);
                }
            }

            // A paused page layout returns 3 at once and leaves the children placed so far in this
            // view.
            if (pageView.isLayoutPaused()) {
                return 3;
            }

            if (!tryOnly) {
                // Results 1 and 4 to 8 end the block loop, and the end offset of the last child is
                // remembered. For results other than 1, height and currentY are rebuilt from that
                // child. Example: currentY 10000, last child at y 2000 with height 500, no floats
                // and minHeightAfterOverlap 0 give height 7500 and currentY 2500. Result 3 also
                // ends the loop, and any other result lets the next block follow.
                switch (rc) {
                case 1:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8: {
                    // Remember the new line so that we can restart from here
                    ViewerElement lastChild = getChildAt(getChildCount() - 1);
                    if (lastChild != null) {
                        line = lastChild.getEndOffset();
                        if (rc != 1) {
                            height = currentY - lastChild.yPosition - lastChild.getHeight() - leftFloatWidth;
                            currentY = lastChild.getHeight() + lastChild.yPosition - minHeightAfterOverlap + leftFloatWidth;
                        }
                    }
                    break blocks;
                }
                case 3:
                    break blocks;
                default:
                    break;
                }
            }

            // After each block, the next one starts at the bottom and the end offset of the last
            // child. Example: a last child at y 1200 with height 300 gives minLineHeight 1500.
            // With no children, both values stay as they were.
            int numChildren = getChildCount();

            if (numChildren != 0) {
                ViewerElement lastChild = getChildAt(numChildren - 1);
                minLineHeight = lastChild.yPosition + lastChild.getHeight();
                line = lastChild.getEndOffset();
            }

            // Real layout recomputes the remaining height from currentY: currentY 10000,
            // minLineHeight 1500 and leftFloatWidth 0 give the next block 8500. Try mode instead
            // adds the new y to currentY.
            if (!tryOnly) {
                height = currentY - minLineHeight - leftFloatWidth;
            } else {
                currentY += minLineHeight;
            }
        }

        int endLimit = root.story.getLength();

        // Reaching the story length turns the result into 2, except for result 4 or while column
        // borders are set.
        if (rc != 4 && line >= endLimit && columnBorders == null) {
            rc = 2;
        }

        // Header and footer blocks reserve space according to their line constraints.
        if (!tryOnly && (root.getKind() == WordElementTag.hdr || root.getKind() == WordElementTag.ftr)) {
            int[][] constraint = ViewContext.getEndConstraints(parent == null ? this : parent);

            // End constraints are used first, and finding them sets rightOffsetApplied. Without
            // end constraints, results 6, 7 and 2 still lay out the start constraints. The
            // story-block step receives the current rc, and its result replaces it.
            if (constraint != null || rc == 6 || rc == 7 || rc == 2) {
                if (constraint == null) {
                    constraint = ViewContext.getStartConstraints(this);
                } else {
                    rightOffsetApplied = true;
                }

                if (constraint != null) {
                    LineFormatHelper helper = LineFormatHelper.getInstance();
                    rc = helper.layoutStoryBlocks(this, true, constraint, height, rc);
                }
            }
        }
        return rc;
    }

    /**
     * Lays out the part of a cached panel that can be reused, then the remaining content.
     */
    private int layoutMergedRows(int line, int start, int end, float columnWidth, float height, float y,
            float startY, boolean tryOnly, boolean stopAtEnd, AbstractCompositeView panel) {
        // A paused page layout returns 3 before any panel view is touched.
        PageStackView pageView = context.getLayoutContext();
        if (pageView.isLayoutPaused()) {
            return 3;
        }
        ModelNode root = getModelRoot();
        // This tracker refreshes the list label positions of reused paragraphs. Each paragraph's
        // node is pushed around the refresh.
        TableCellStateTracker tracker = pageView.getFormatter().getProperties();
        int endLimit = root.story.getLength();
        ViewerElement[] oldViews = null;

        // find the first cached view that reaches the start offset
        int count = panel.getChildCount();
        ViewerElement first = null;
        for (int i = 0; i < count; i++) {
            ViewerElement child = panel.getChildAt(i);
            int childStart = child.getStartOffset();
            int childEnd = child.getEndOffset();
            // A panel view matches when it contains start, or when it is the first view that
            // begins after start. Views ending at or before start are passed over.
            if (childStart <= start && start < childEnd || start < childStart) {
                first = child;
                break;
            }
        }

        int offset;
        // With no matching view nothing can be kept. The child array is reset to an empty array
        // with room for one view, and layout starts at line.
        if (first == null) {
            childCount = 0;
            children = new ViewerElement[1];
            oldViews = null;
            offset = line;
        } else if (panel.getChildCount() > 0 && first != null) {
            // nextIndex marks the panel views after the match, which are the reuse candidates
            // appended later. lastIndex starts at the view before the match, or at -1 when the
            // match is the first view.
            int lastIndex = first.index;
            int nextIndex = lastIndex + 1;
            if (lastIndex > 0) {
                lastIndex--;
            } else {
                lastIndex = -1;
            }
            if (lastIndex >= 0) {
                // The backward scan moves lastIndex down over earlier views. It stops at a view
                // that starts after line and either starts after start or ends before end. The y
                // of the view at lastIndex becomes the start y, and the views before it are kept.
                // Example: a match at index 3 begins the scan with lastIndex 2 and tests indices 1
                // and 0.
                for (int k = lastIndex - 1; k >= 0; k--) {
                    int childStart = panel.children[k].getStartOffset();
                    int childEnd = panel.children[k].getEndOffset();
                    if (line < childStart && (childStart > start || end > childEnd)) {
                        break;
                    }
                    lastIndex = k;
                }
                y = panel.getChildAt(lastIndex).yPosition;
            }
            // The start y is taken off the height limit, so the remaining height is measured from
            // the first view laid out again.
            if (height != Float.NaN) {
                height -= y;
            }
            // The views after the match are candidates. None are used if the match is a list
            // paragraph whose stored signature or width signature differs from the one computed
            // now for its node and the column width.
            int remaining = panel.getChildCount() - nextIndex;
            if (remaining > 0 && first instanceof ParagraphView) {
                ParagraphView paragraph = (ParagraphView) first;
                if (PropertyResolver2.getListInfo(first.getModelRoot()) != null
                        && (ViewContext.layoutSignature(first.getModelRoot()) != paragraph.signature
                                || ViewContext.layoutSignature(first.getModelRoot(), columnWidth) != paragraph.widthSignature)) {
                    remaining = 0;
                }
            }
            if (remaining > 0) {
                // The candidates are copied out of the panel array. When a table follows, end is
                // raised to at least the start of the first candidate, so fresh layout runs up to
                // the reuse point.
                ViewerElement[] rest = new ViewerElement[remaining];
                System.arraycopy(panel.children, nextIndex, rest, 0, remaining);
                oldViews = rest;
                // keep only the views in front of the first table
                for (int k = 0; k < rest.length; k++) {
                    if (rest[k] instanceof TableView) {
                        if (k > 0) {
                            oldViews = new ViewerElement[k];
                            System.arraycopy(rest, 0, oldViews, 0, k);
                            end = Math.max(end, oldViews[0].getStartOffset());
                        } else {
                            oldViews = null;
                        }
                        break;
                    }
                }
            }
            // lastIndex 0 or -1 keeps nothing. For lastIndex 2, the kept array holds panel views 0
            // to 2, childCount is 2, and layout continues at the end offset of view 1.
            if (lastIndex <= 0) {
                childCount = 0;
                children = new ViewerElement[1];
                offset = line;
            } else if (lastIndex > 0) {
                ViewerElement[] kept = new ViewerElement[lastIndex + 1];
                for (int k = 0; k < kept.length; k++) {
                    kept[k] = panel.children[k];
                    // Each kept paragraph gets its list label position recomputed with its node
                    // pushed on the tracker, and this view becomes its owner.
                    if (kept[k] instanceof ParagraphView) {
                        ParagraphView paragraph = (ParagraphView) kept[k];
                        tracker.pushBlock(paragraph.getModelRoot());
                        paragraph.updateLabelPosition(tracker);
                        tracker.popBlock();
                        paragraph.owner = this;
                    }
                }
                offset = kept[lastIndex - 1].getEndOffset();
                children = kept;
                childCount = lastIndex;
                // If the kept views already reach the end of this block, nothing more is laid out.
                // The result is 2 when that is also the end of the whole story and no column
                // borders are set, and 0 otherwise.
                if (offset == root.getEnd()) {
                    if (root.story.getRoot().getEnd() == offset && columnBorders == null) {
                        return 2;
                    }
                    return 0;
                }
            } else {
                offset = line;
            }
        } else {
            oldViews = null;
            offset = line;
        }

        int rc;
        // When nothing is kept in the main story, a vertically merged row of an enclosing table is
        // continued first, as in layoutRows. Without a merge, layout resumes at the table's end
        // offset. With a merge, its height moves y down and comes off the limit.
        if (getChildCount() == 0 && getModelRoot().story.id == getDocument().mainStoryId) {
            TableView parentTable = ViewContext.findTable(getParent());
            if (parentTable != null) {
                offset = parentTable.getEndOffset();
                rc = layoutVerticalMerge(parentTable, line, height, tryOnly);
                if (rc != -1) {
                    if (rc == 1) {
                        return rc;
                    }
                    ViewerElement lastChild = getChildAt(getChildCount() - 1);
                    float childHeight = lastChild.getHeight();
                    offset = lastChild.getEndOffset();
                    y += childHeight;
                    height -= childHeight;
                }
            }
        }

        ModelNode next = null;
        // Fresh layout runs block by block from offset through the block that holds end. When
        // offset is already past end, this is skipped with result 0.
        if (offset <= end) {
            int max = root.getChildCount();
            int index = root.findChildIndex(offset);
            rc = 0;
            blocks: for (; index < max; index++) {
                next = root.getChild(index);
                ElementKind tag = next.getKind();
                if (tag == WordElementTag.p) {
                    rc = layoutBlock(next, offset, 0.0F, y, columnWidth, height, tryOnly);
                } else if (tag == WordElementTag.tbl) {
                    // A table node that holds offset strictly inside its range is continued
                    // through the first child, cast to TableView. Otherwise a new table is placed
                    // at y and kept only if it has rows.
                    if (getChildAt(0) != null && offset > next.getStart() && offset < next.getEnd()) {
                        rc = ((TableView) getChildAt(0)).layoutAtPosition(offset, columnWidth, height, tryOnly);
                    } else {
                        TableView table = new TableView(this, next);
                        table.yPosition = y;
                        rc = table.layoutAtPosition(offset, columnWidth, height, tryOnly);
                        if (table.getChildCount() > 0) {
                            setChild(table);
                        }
                    }
                }
                if (pageView.isLayoutPaused()) {
                    break;
                }
                if (!tryOnly) {
                    // Results 1 and 4 to 8 end the loop after taking the end offset of the last
                    // child. For results other than 1, currentY becomes that child's bottom, less
                    // startY, plus the left float width.
                    switch (rc) {
                    case 1:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8: {
                        ViewerElement lastChild = children[Math.max(0, childCount - 1)];
                        if (lastChild != null) {
                            offset = lastChild.getEndOffset();
                            if (rc != 1 && height != Float.NaN) {
                                currentY = lastChild.getHeight() + lastChild.yPosition - startY + leftFloatWidth;
                            }
                        }
                        break blocks;
                    }
                    default:
                        break;
                    }
                }
                // The next block starts at the bottom and the end offset of the last child. The
                // height is updated as in layoutRows. With no children at all, the result is
                // returned as it is.
                ViewerElement lastChild = children[Math.max(0, childCount - 1)];
                if (lastChild == null) {
                    return rc;
                }
                y = lastChild.getHeight() + lastChild.yPosition;
                offset = lastChild.getEndOffset();
                if (height != Float.NaN) {
                    if (tryOnly) {
                        currentY += y;
                    } else {
                        height = currentY - y - leftFloatWidth;
                    }
                }
                // Reaching the story length returns 2 unless the result is 4. Result 4 is returned
                // as it is.
                if (rc != 4 && offset >= endLimit) {
                    return 2;
                }
                if (rc == 4) {
                    return rc;
                }
                // Layout stops once end is reached, or after a single block when stopAtEnd is set.
                // next then holds the following model node, which a cached candidate must belong
                // to before it can be reused.
                if (offset >= end || stopAtEnd) {
                    next = root.getChild(index + 1);
                    break;
                }
            }
        } else {
            rc = 0;
            next = null;
        }

        if (oldViews != null) {
            // find the cached view that continues at the current offset
            int reuseIndex = 0;
            // Candidates are walked until one starts at offset and belongs to next. Candidates
            // passed over are cleared. When getFormatting returns a page layout, the match must
            // also start exactly at the bottom of the last child, or no candidate is used (-1).
            while (true) {
                if (reuseIndex >= oldViews.length) {
                    reuseIndex = -1;
                    break;
                }
                if (pageView.isLayoutPaused()) {
                    return rc;
                }
                ViewerElement candidate = oldViews[reuseIndex];
                if (offset == candidate.getStartOffset()) {
                    if (next == candidate.getModelRoot()) {
                        if (getFormatting() != null) {
                            ViewerElement lastChild = children[Math.max(0, childCount - 1)];
                            if (lastChild != null && lastChild.getHeight() + lastChild.yPosition == candidate.yPosition) {
                                break;
                            }
                            reuseIndex = -1;
                        }
                        break;
                    }
                    oldViews[reuseIndex] = null;
                } else {
                    oldViews[reuseIndex] = null;
                }
                reuseIndex++;
            }
            if (reuseIndex != -1) {
                // With stopAtEnd and a candidate that sits directly below the last child, cached
                // views are appended in order while they fit. A cached view with no first child
                // ends layout with 3. A view whose width differs from its first child's width
                // drops all candidates and lays the rows out again through layoutRows.
                if (stopAtEnd) {
                    ViewerElement candidate = oldViews[reuseIndex];
                    if (candidate != null) {
                        ViewerElement lastChild = getChildAt(getChildCount() - 1);
                        if (lastChild.getHeight() + lastChild.yPosition == candidate.yPosition) {
                            int k = reuseIndex;
                            reuse: while (true) {
                                if (reuseIndex >= oldViews.length) {
                                    reuseIndex = k;
                                    break;
                                }
                                if (pageView.isLayoutPaused()) {
                                    return rc;
                                }
                                ViewerElement cached = oldViews[k];
                                if (cached != null) {
                                    oldViews[reuseIndex] = null;
                                    if (cached.getChildAt(0) == null) {
                                        return 3;
                                    }
                                    if (cached.getWidth() != cached.getChildAt(0).getWidth()) {
                                        clearCells(oldViews);
                                        return layoutRows(offset, columnWidth, height, y, startY, tryOnly, panel);
                                    }
                                    float childHeight = cached.getHeight();
                                    // A view is placed only when the height is NaN or at least the
                                    // view's height. It is moved to y, added, owned by this view
                                    // and passed to addCachedView, whose result becomes rc.
                                    if (Float.isNaN(height) || height >= childHeight) {
                                        cached.yPosition = y;
                                        setChild(cached);
                                        y += childHeight;
                                        if (height != Float.NaN) {
                                            height -= childHeight;
                                        }
                                        offset = cached.getEndOffset();
                                        cached.owner = this;
                                        rc = LineFormatHelper.getInstance().addCachedView(this, cached, rc);
                                        if (cached instanceof ParagraphView) {
                                            ParagraphView paragraph = (ParagraphView) cached;
                                            tracker.pushBlock(paragraph.getModelRoot());
                                            paragraph.updateLabelPosition(tracker);
                                            tracker.popBlock();
                                            // A paragraph's breakType stops reuse unless it is -1,
                                            // 4 or 5. 6, 7 and 8 become results 8, 6 and 5; other
                                            // values keep rc. currentY then ends at the current y.
                                            int breakType = paragraph.breakType;
                                            switch (breakType) {
                                            case -1:
                                            case 4:
                                            case 5:
                                                break;
                                            default:
                                                switch (breakType) {
                                                case 6:
                                                    rc = 8;
                                                    break;
                                                case 7:
                                                    rc = 6;
                                                    break;
                                                case 8:
                                                    rc = 5;
                                                    break;
                                                default:
                                                    break;
                                                }
                                                if (height != Float.NaN) {
                                                    currentY = y;
                                                }
                                                reuseIndex = k + 1;
                                                break reuse;
                                            }
                                        }
                                    }
                                    k++;
                                }
                                reuseIndex++;
                            }
                        }
                    }
                }
                int index;
                // Only result 0 goes on appending the remaining candidates. Any other result
                // leaves them all for the registry.
                if (rc == 0) {
                    index = reuseIndex;
                    append: for (; reuseIndex < oldViews.length; reuseIndex++) {
                        if (pageView.isLayoutPaused()) {
                            return rc;
                        }
                        ViewerElement cached = oldViews[index];
                        if (cached != null) {
                            float childHeight = cached.getHeight();
                            oldViews[index] = null;
                            // The first candidate taller than the remaining height ends appending
                            // with result 1. It has already been cleared from the array, so it is
                            // not returned to the registry.
                            if (!Float.isNaN(height) && !(height >= childHeight)) {
                                rc = 1;
                                break;
                            }
                            // A candidate with no first child is released and skipped.
                            if (cached.getChildAt(0) == null) {
                                cached.release();
                                index++;
                            } else {
                                // A paragraph split over several child views, or a view whose
                                // parent width differs from columnWidth, cannot be reused. All
                                // candidates are dropped, and layoutRows lays out from offset.
                                boolean split = cached instanceof ParagraphView && cached.getChildCount() > 1;
                                boolean widthChanged = cached.getParent().getWidth() != columnWidth;
                                if (split || widthChanged) {
                                    clearCells(oldViews);
                                    return layoutRows(offset, columnWidth, height, y, startY, tryOnly, panel);
                                }
                                cached.yPosition = y;
                                setChild(cached);
                                y += childHeight;
                                if (height != Float.NaN) {
                                    height -= childHeight;
                                }
                                offset = cached.getEndOffset();
                                cached.owner = this;
                                LineFormatHelper.getInstance().addCachedView(this, cached, rc);
                                if (cached instanceof ParagraphView) {
                                    ParagraphView paragraph = (ParagraphView) cached;
                                    tracker.pushBlock(paragraph.getModelRoot());
                                    paragraph.updateLabelPosition(tracker);
                                    tracker.popBlock();
                                    // The breakType rule is the same as in the stopAtEnd loop: a
                                    // paragraph with a breakType other than -1, 4 or 5 ends
                                    // appending after it is placed, and currentY becomes the
                                    // current y.
                                    int breakType = paragraph.breakType;
                                    switch (breakType) {
                                    case -1:
                                    case 4:
                                    case 5:
                                        break;
                                    default:
                                        switch (breakType) {
                                        case 6:
                                            rc = 8;
                                            break;
                                        case 7:
                                            rc = 6;
                                            break;
                                        case 8:
                                            rc = 5;
                                            break;
                                        default:
                                            break;
                                        }
                                        if (height != Float.NaN) {
                                            currentY = y;
                                        }
                                        index++;
                                        break append;
                                    }
                                }
                                index++;
                            }
                        }
                    }
                } else {
                    index = reuseIndex;
                }
                if (index < oldViews.length) {
                    // give the unused views back to the registry
                    for (; index < oldViews.length; index++) {
                        if (pageView.isLayoutPaused()) {
                            return rc;
                        }
                        ViewerElement cached = oldViews[index];
                        if (cached != null) {
                            ViewerRegistry.add(cached);
                            oldViews[index] = null;
                        }
                    }
                }
                // Once every candidate has been handled, a last child ending at the story length
                // sets currentY to its bottom and returns 2. Results 5 to 8 are returned as they
                // are.
                if (index == oldViews.length) {
                    ViewerElement lastChild = getChildAt(getChildCount() - 1);
                    if (lastChild.getEndOffset() == endLimit) {
                        if (height != Float.NaN) {
                            currentY = lastChild.yPosition + lastChild.getHeight();
                        }
                        return 2;
                    }
                    switch (rc) {
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        return rc;
                    default:
                        break;
                    }
                }
            }
            // Otherwise a block that ends at or past the story length reports 2.
            if (getEndOffset() >= endLimit) {
                rc = 2;
            }
        }
        // Content left after reuse is laid out fresh by layoutRows from offset. This view's
        // yPosition is used as minHeightAfterOverlap.
        if (rc == 0) {
            rc = layoutRows(offset, columnWidth, height, y, yPosition, tryOnly, panel);
        }
        if (oldViews != null) {
            clearCells(oldViews);
        }
        return rc;
    }

    /**
     * Lays out the vertically merged cells of the current row of the given table into a
     * new table that is added to this block.
     *
     * @return -1 if there is nothing to merge, else the layout result.
     */
    private int layoutVerticalMerge(TableView parentTable, int line, float columnWidth, boolean tryOnly) {
        int rc;
        // An offset past the table's end means the table is finished, so nothing is merged.
        if (line > parentTable.getEndOffset()) {
            rc = -1;
        } else {
            // The last row becomes the current row when its view count equals the table's cell
            // count. Without a current row, nothing is merged.
            TableRowView lastRow = (TableRowView) parentTable.getChildAt(parentTable.getChildCount() - 1);

            int iSize = lastRow.getChildCount();
            if (parentTable.getCellCount() == iSize) {
                parentTable.setCurrentRow(lastRow);
            }

            TableRowView sourceRow = parentTable.getCurrentRow();
            if (sourceRow == null) {
                rc = -1;
            } else {
                rc = 0;
                float widthConsumed = 0.0F;
                ModelNode rowNode = sourceRow.getModelRoot();
                ModelNode table = rowNode.parent;

                // A new TableView for the same table node takes the parent's width and x. It holds
                // one row that copies the source row's continue and restart counts and takes the
                // source row's width as its content width.
                TableView vTable = new TableView(this, table);
                vTable.setWidth(parentTable.getWidth());
                vTable.setXPosition(parentTable.getXPosition());

                TableRowView vRow = new TableRowView(vTable, rowNode);
                vRow.continueCount = sourceRow.continueCount;
                vRow.restartCount = sourceRow.restartCount;
                vRow.contentWidth = sourceRow.getWidth();

                // The table node stays pushed on the tracker for the whole merge and is popped
                // after the new table has been added.
                TableCellStateTracker tracker = context.getLayoutContext().getFormatter().getProperties();
                tracker.pushBlock(table);

                // The last cell of the row is not handled here.
                int cellCount = rowNode.getChildCount() - 1;
                // For a row of 4 cells, i runs from 0 to 2.
                for (int i = 0; i < cellCount; ++i) {
                    ModelNode cell = rowNode.getChild(i);
                    // A cell that continues a vertical merge takes its content from the table's
                    // stored cell at index i, if there is one. A new cell view is laid out from
                    // that cell's end offset. A result of 1 with content disables the new view and
                    // stores it in the new table's cell slot.
                    if (TableCellPropertyResolver.getVerticalMerge(cell) == TableCellProperties.Vmerge.Continue) {
                        for (int k = parentTable.getChildCount() - 1; k >= 0; --k) {
                            BlockView sourceCell = parentTable.getCell(i);
                            if (sourceCell != null) {
                                BlockView vCell = new BlockView(vRow, sourceCell.getModelRoot(), sourceCell.availableWidth);
                                vCell.setXPosition(CellPositionCheck.getColumnStart(vCell.getModelRoot()));

                                int cellResult = vCell.layoutAtPosition(sourceCell.getEndOffset(), sourceCell.availableWidth, columnWidth, tryOnly);

                                if (cellResult == 1) {
                                    if (vCell.getChildCount() > 0) {
                                        vCell.enabled = false;
                                        vTable.setCell(i, vCell);
                                    }
                                } else {
                                    cellResult = rc;
                                }

                                sourceCell.enabled = true;

                                vRow.setChild(vCell);
                                // The row height is the sum of the cell heights when leftToRight
                                // counts as vertical. Otherwise it is the tallest cell height, so
                                // cells of height 300 and 500 give 500.
                                if (AbstractCompositeView.Axis.leftToRight.isVertical()) {
                                    widthConsumed = vCell.getHeight() + widthConsumed;
                                    rc = cellResult;
                                    break;
                                }
                                widthConsumed = Math.max(widthConsumed, vCell.getHeight());
                                rc = cellResult;
                                break;
                            }
                            // Without a stored cell, rows are searched from the bottom for a cell
                            // in column i that restarts the merge. An empty cell view with that
                            // cell's width and x is then added to the row.
                            ViewerElement pCell = parentTable.getChildAt(k).getChildAt(i);
                            if (pCell != null
                                    && TableCellPropertyResolver.getVerticalMerge(pCell.getModelRoot()) == TableCellProperties.Vmerge.Restart) {
                                BlockView vCell = new BlockView(vRow, pCell.getModelRoot(), pCell.getAvailableWidth());
                                vCell.setXPosition(pCell.getXPosition());
                                vRow.setChild(vCell);

                                widthConsumed = AbstractCompositeView.Axis.leftToRight.isVertical() ? vCell.getHeight() + widthConsumed
                                        : Math.max(widthConsumed, vCell.getHeight());
                                break;
                            }
                        }
                    } else {
                        // Other cells are matched by model node in the source row, searching from
                        // its last view. A matched view that ends before its node ends is laid out
                        // further from its end offset, and a result of 1 there makes the whole
                        // merge result 1.
                        int rowCount = sourceRow.getChildCount();
                        for (int l = (rowCount - 1); l >= 0; --l) {
                            if (sourceRow.getChildAt(l).getModelRoot() == cell) {
                                ViewerElement container = sourceRow.getChildAt(l);
                                BlockView vCell = new BlockView(vRow, container.getModelRoot(), container
                                        .getAvailableWidth());
                                vCell.setXPosition(container.getXPosition());

                                // Layout the rest of this cell from the continue point
                                if (container.getEndOffset() < container.getModelRoot().getEnd()) {
                                    int end = vCell.layoutAtPosition(container.getEndOffset(), container.getAvailableWidth(),
                                            columnWidth, tryOnly);
                                    if (end == 1) {
                                        rc = end;
                                    }
                                }

                                vRow.setChild(vCell);

                                widthConsumed = AbstractCompositeView.Axis.leftToRight.isVertical() ? vCell.getHeight() + widthConsumed
                                        : Math.max(widthConsumed, vCell.getHeight());
                                break;
                            }
                        }
                    }
                }

                // Every cell view gets the common row height through setCurrentY, so all cells of
                // the merged row share one height.
                int rowCount = vRow.getChildCount();
                for (int i = 0; i < rowCount; ++i) {
                    ((BlockView) vRow.getChildAt(i)).setCurrentY(widthConsumed);
                }

                vRow.rowHeight = widthConsumed;

                vTable.setChild(vRow);

                // The merged table is added to this view, which is why callers read the last child
                // right after the merge.
                setChild(vTable);

                // When something did not fit, the merged row becomes the table's current row. A
                // later merge reads it back through getCurrentRow.
                if (rc == 1) {
                    vTable.setCurrentRow(vRow);
                }

                tracker.popBlock();
            }
        }
        return rc;
    }

    /**
     * Copies style, shading, frame, border and style reference from the accessor into the shared
     * paragraphStyle before a paragraph is laid out.
     */
    private void applyBorderProperties(DocumentPropertiesAccessor props) {
        paragraphStyle.setStyleId(props.getStyle());
        paragraphStyle.setShade(props.getShading());
        paragraphStyle.setFramePr(props.getFrame());
        paragraphStyle.setBorder(props.getBorder());
        paragraphStyle.setRPrId(props.getStyleReference());
    }

    private void paintFloats(ArrayList list, boolean hasOffset, TextRenderer renderer,
            Rectangle reperesentBounds, float screenXPosition, float screenYPosition) {

        // Draws a rule above the first float and then each float that meets the bounds, in list
        // order.
        if (list != null) {
            // draw a line above the floating boxes
            float boundsWidth = hasOffset ?
                    UnitConverter.twipsToPixels(getWidth() + screenXPosition)
                    : UnitConverter.twipsToPixels(2580.0F + screenXPosition);

            if ((boundsWidth > 0f)) {
                Paint blackPaint = renderer.blackPaint();
                float yPos = UnitConverter.twipsToPixels(((WrappedStoryView) list.get(0)).yPosition + screenYPosition - 127.5f);

                renderer.canvas.drawLine(
                        UnitConverter.twipsToPixels(screenXPosition),
                        yPos,
                        boundsWidth,
                        yPos,
                        blackPaint);
            }
            Iterator iter = list.iterator();

            // draw the floaters
            while (iter.hasNext()) {
                WrappedStoryView floatBlock = (WrappedStoryView) iter.next();
                float childXPosition = floatBlock.getXPosition();
                float tableX = screenXPosition + childXPosition;
                float tableY = screenYPosition + floatBlock.yPosition;

                float tableWidth = floatBlock.getWidth();
                float tableHeight = floatBlock.getHeight();

                // Only draw what will be visible
                if (reperesentBounds.intersects(tableX, tableY, tableWidth, tableHeight)) {
                    floatBlock.paint(renderer, reperesentBounds, screenXPosition, screenYPosition);
                } else {
                    // Stop once the floaters are past the bounds
                    int bRight = reperesentBounds.x + reperesentBounds.width;
                    int bBottom = reperesentBounds.y + reperesentBounds.height;
                    if ((getFlowAxis() == AbstractCompositeView.Axis.topToBottom) && (bBottom < tableY)
                            || (getFlowAxis() == AbstractCompositeView.Axis.leftToRight) && (bRight < tableX)) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sets every slot of the array to null so the views are no longer referenced from it. Null
     * input is ignored.
     */
    private static void clearCells(ViewerElement[] cells) {
        if (cells != null) {
            for (int i = 0; i < cells.length; i++) {
                cells[i] = null;
            }
        }
    }

    private void layoutFloats(float h) {
        // Join both floats vertically
        int horAlignment =
            PropertyResolver.resolveProperty(getOwnModel(), false);
        float yPos = 0;
        if (leftFloatWidth > 0 && leftFloats != null) {
            float myY = 0;
            if (getChildCount() > 0) {
                ViewerElement last = getChildAt(getChildCount() - 1);
                myY = last.getHeight() + last.yPosition;
            }
            // With alignment 0, the left floats start at h minus the left float width; otherwise
            // they start at the bottom of the last child. Both then move down a fixed 255.
            // Example: h 10000, leftFloatWidth 2000, alignment 0 and floats of height 400 and 600
            // get y 8255 and 8655, and currentY becomes at least 9255.
            if (horAlignment == 0) {
                yPos = h - leftFloatWidth;
            } else {
                yPos = myY;
            }
            yPos += 255;
            for (Iterator iter = leftFloats.iterator(); iter.hasNext();) {
                WrappedStoryView item = (WrappedStoryView) iter.next();
                item.yPosition = yPos;
                yPos += item.getHeight();
            }
            currentY = Math.max(currentY, yPos);
        }
        if (rightFloatWidth > 0 && rightFloats != null) {
            float myY = 0;
            // The right floats continue under the left ones only when left floats were placed and
            // the alignment is 1. Otherwise they restart at the bottom of the last child, or at 0
            // with no children, again 255 lower.
            if (!(yPos > 0)
                    || horAlignment != 1) {
                if (getChildCount() > 0) {
                    ViewerElement last = getChildAt(getChildCount() - 1);
                    myY = last.yPosition + last.getHeight();
                }
                yPos = myY;
            }
            yPos += 255;
            for (Iterator iter = rightFloats.iterator(); iter.hasNext();) {
                WrappedStoryView item = (WrappedStoryView) iter.next();
                item.yPosition = yPos;
                yPos += item.getHeight();
            }
            // adjust current Y to the extra floats
            currentY = Math.max(currentY, yPos);
        }
    }

    /**
     * Layout this view at the given position.
     */
    @Override
    public int layoutAtPosition(int offset, float width, float height, boolean tryOnly) {
        // The height limit seeds currentY, which layoutRows uses to derive the remaining height.
        // Rows start at this view's own y, with no parent for constraints.
        availableWidth = width;
        this.currentY = height;
        int r = layoutRows(offset, width, height, yPosition, yPosition, tryOnly, null);

        // Floats are placed after the rows because their y depends on the last child's bottom.
        layoutFloats(height);
        // An empty block records the offset as both its first and last position, so its start and
        // end offsets equal the requested offset instead of the model range.
        if (getChildCount() == 0) {
            this.lastPosition = offset;
            this.firstPosition = offset;
        }
        return r;
    }

    /** @see AbstractCompositeView#layoutInView(int, float, float, boolean, IndexTriple, AbstractCompositeView) */
    @Override
    public int layoutInView(int line, float columnWidth, float height, boolean toEnd, IndexTriple range,
                    AbstractCompositeView panel) {

        int rc = 0;
        PageStackView pageView = context.getLayoutContext();
        ModelNode root = getModelRoot();

        // A paused page layout reports 3 without changing anything.
        if (pageView.isLayoutPaused()) {
            rc = 3;
        } else {
            availableWidth = columnWidth;
            if (height != Float.NaN) {
                currentY = height;
            }
            ViewerElement oldViewers[] = null;
            float y = yPosition;
            // The story length of the page view's model is the limit for reporting 2.
            int endLimit = pageView.getModelRoot().story.getLength();

            // The cached views can only be used when no floating blocks or constraints are involved
            if (panel != null && !(ViewContext.findFlowBlock(panel).leftFloatWidth > 0.0F)
                    && ViewContext.getStartConstraints((panel != null) ? panel : this) == null
                    && !(ViewContext.findFlowBlock(panel).rightFloatWidth > 0.0F)
                    && ViewContext.getEndConstraints((panel != null) ? panel : this) == null) {
                if (range != null) {
                    // The range's row and column values are used as the start and end offsets, and
                    // toEnd is passed as tryOnly.
                    rc = layoutMergedRows(line, range.row, range.column, columnWidth, height, y, y, toEnd,
                            false, panel);
                } else if (ViewerRegistry.getCount() > 0) {
                    // Can the old viewers be used, i.e. the same column width as before?
                    boolean area = ViewerRegistry.get(0).getAvailableWidth() == columnWidth;
                    if (!area) {
                        ViewerRegistry.clear();
                        return layoutAtPosition(line, columnWidth, height, toEnd);
                    }
                    // The panel's current children move into oldViewers, an array one slot larger
                    // than the count, and the panel is emptied.
                    int count = panel.getChildCount();
                    if (count > 0) {
                        oldViewers = new ViewerElement[count + 1];
                        System.arraycopy(panel.children, 0, oldViewers, 0, count);
                        panel.children = null;
                        panel.childCount = 0;
                    } else {
                        oldViewers = null;
                    }
                    TableCellStateTracker tracker = pageView.getFormatter().getProperties();
                    DocumentPropertiesAccessor borderLocations = tracker.endTracker;

                    int i = 0;
                    float remaining = height;

                    // Registry views are placed in order. Before a view that starts after line,
                    // the paragraph at line is laid out line by line until it reaches that view's
                    // start. A result of 1 there sets remaining to -1, so the view no longer fits.
                    cached: for (; i < ViewerRegistry.getCount(); i++) {
                        if (pageView.isLayoutPaused()) {
                            clearCells(oldViewers);
                            return rc;
                        }

                        ViewerElement viewerElement = ViewerRegistry.get(i);

                        if (viewerElement != null) {
                            if (viewerElement.getStartOffset() > line) {
                                // Lay out the paragraphs in front of the cached view
                                ModelNode lastBlock = getModelRoot().story.getParagraph(line);
                                tracker.pushBlock(lastBlock);

                                applyBorderProperties(borderLocations);
                                try {
                                    int error;
                                    while (true) {
                                        float leftWidth = this.leftFloatWidth;
                                        LineFormatHelper helper = LineFormatHelper.getInstance();
                                        error = helper.layoutParagraph(this, lastBlock, line, columnWidth, remaining, 0.0F, y, y,
                                                paragraphStyle, toEnd, tracker);
                                        if (error == 1) {
                                            remaining = -1.0F;
                                            break;
                                        }

                                        ViewerElement lastViewer = getChildAt(getChildCount() - 1);
                                        y += lastViewer.getHeight();
                                        remaining -= lastViewer.getHeight() + (this.leftFloatWidth - leftWidth);
                                        line = lastViewer.getEndOffset();
                                        if (line >= viewerElement.getStartOffset()) {
                                            error = rc;
                                            break;
                                        }
                                    }
                                    rc = error;
                                } catch (BadLocationException e) {
                                    e.printStackTrace();
                                } finally {
                                    tracker.popBlock();
                                }
                            }

                            // A view that does not fit ends the loop with 1. A view that fits is
                            // placed at y, its height is added to y and taken off remaining, and
                            // line moves to its end.
                            float htest = viewerElement.getHeight();
                            if (!(remaining >= htest)) {
                                // Cannot fit on page
                                rc = 1;
                                break;
                            }
                            viewerElement.yPosition = y;
                            setChild(viewerElement);
                            y += htest;
                            remaining -= htest;
                            line = viewerElement.getEndOffset();

                            if (viewerElement instanceof ParagraphView) {
                                ParagraphView next = (ParagraphView) viewerElement;
                                // The paragraph's list label position is refreshed with its node
                                // pushed on the tracker, matching what layoutMergedRows does for
                                // reused paragraphs.
                                tracker.pushBlock(next.getModelRoot());
                                next.updateLabelPosition(tracker);
                                tracker.popBlock();

                                // The same breakType rule as in layoutMergedRows: -1, 4 and 5
                                // continue, and 6, 7 and 8 map to results 8, 6 and 5.
                                switch (next.breakType) {
                                case -1:
                                case 4:
                                case 5:
                                    break;
                                default:
                                    switch (next.breakType) {
                                    case 6:
                                        rc = 8;
                                        break;
                                    case 7:
                                        rc = 6;
                                        break;
                                    case 8:
                                        rc = 5;
                                        break;
                                    default:
                                        break;
                                    }
                                    currentY = y;
                                    i++;
                                    break cached;
                                }
                            }
                        }
                    }

                    // Registry entries 0 to i-1, placed or skipped, are removed. Removing from the
                    // highest index down keeps the lower indices valid.
                    for (int k = i - 1; k >= 0; --k) {
                        if (pageView.isLayoutPaused()) {
                            clearCells(oldViewers);
                            return rc;
                        }

                        ViewerRegistry.viewers.remove(k);
                    }
                    if (oldViewers != null && oldViewers.length > 0) {
                        // With result 0, the old panel children are appended after the registry
                        // views while they fit, under the same height and breakType rules.
                        if (rc == 0) {
                            // Append the remaining old viewers
                            int j = 0;
                            reuse: for (; j < oldViewers.length; j++) {
                                if (pageView.isLayoutPaused()) {
                                    clearCells(oldViewers);
                                    return rc;
                                }

                                ViewerElement viewer = oldViewers[j];

                                if (viewer == null) {
                                    continue;
                                }
                                oldViewers[j] = null;

                                float htest = viewer.getHeight();
                                if (!(remaining >= htest)) {
                                    // Cannot fit on page
                                    rc = 1;
                                    break;
                                }
                                viewer.yPosition = y;
                                setChild(viewer);
                                y += htest;
                                remaining -= htest;
                                viewer.getEndOffset();

                                if (viewer instanceof ParagraphView) {
                                    ParagraphView next = (ParagraphView) viewer;

                                    tracker.pushBlock(next.getModelRoot());
                                    next.updateLabelPosition(tracker);
                                    tracker.popBlock();

                                    switch (next.breakType) {
                                    case -1:
                                    case 4:
                                    case 5:
                                        break;
                                    default:
                                        switch (next.breakType) {
                                        case 6:
                                            rc = 8;
                                            break;
                                        case 7:
                                            rc = 6;
                                            break;
                                        case 8:
                                            rc = 5;
                                            break;
                                        default:
                                            break;
                                        }
                                        currentY = y;
                                        j++;
                                        break reuse;
                                    }
                                }
                            }
                            // When the walk reaches the end of the array, the result is 2 if this
                            // block reaches the story end, and 0 otherwise.
                            if (j >= oldViewers.length) {
                                if (getEndOffset() >= endLimit) {
                                    rc = 2;
                                } else {
                                    rc = 0;
                                }
                            }
                        } else if (oldViewers.length > 0) {
                            // Give the leftover viewers back to the registry
                            for (int j = 0; j < oldViewers.length; j++) {
                                // This runs for any non-zero result. Slots are cleared as their
                                // views go back to the registry.
                                ViewerElement viewer = oldViewers[j];
                                if (viewer != null) {
                                    ViewerRegistry.add(viewer);
                                    oldViewers[j] = null;
                                }
                            }
                        }
                    } else if (rc == 0) {
                        // With no old children and result 0, the rest is laid out from scratch
                        // with the height left after the registry views.
                        rc = layoutAtPosition(line, columnWidth, remaining, toEnd);
                    }
                } else if (panel.getChildCount() > 0) {
                    // With an empty registry but a populated panel, the panel views are reused
                    // through layoutMergedRows. It runs from line to the end of the block that
                    // holds line and stops after one block.
                    ModelNode nodeContent = root.getChild(root.findChildIndex(line));
                    rc = layoutMergedRows(line, line, nodeContent != null ? nodeContent.getEnd() : line, columnWidth,
                            height, y, y, toEnd, true, panel);
                } else {
                    rc = layoutAtPosition(line, columnWidth, height, toEnd);
                }
                // Floats are placed after any reuse path, and the old-view array is cleared so it
                // keeps no references.
                layoutFloats(height);
                // Clear the lists
                clearCells(oldViewers);
            } else {
                // With floats or constraints involved, the floats of the panel, cast to
                // FlowBlockView, are taken off the page. Then a full layout runs through
                // layoutRows with the panel as parent.
                if (panel != null) {
                    FlowBlockView flowBlock = (FlowBlockView) panel;
                    if (flowBlock.leftFloats != null) {
                        for (Iterator iter = flowBlock.leftFloats.iterator(); iter.hasNext();) {
                            WrappedStoryView storyBlock = (WrappedStoryView) iter.next();
                            pageView.removePageItem(storyBlock);
                        }
                    }
                    if (flowBlock.rightFloats != null) {
                        for (Iterator iter = flowBlock.rightFloats.iterator(); iter.hasNext();) {
                            WrappedStoryView storyBlock = (WrappedStoryView) iter.next();
                            pageView.removePageItem(storyBlock);
                        }
                    }
                }
                rc = layoutRows(line, columnWidth, height, y, y, toEnd, panel);
                layoutFloats(height);

                // As in layoutAtPosition, an empty block takes line as both its first and last
                // position.
                if (getChildCount() == 0) {
                    this.lastPosition = line;
                    this.firstPosition = line;
                }
            }
        }
        return rc;
    }

    protected final int layoutBlock(ModelNode flowBlock, int offset, float oldminLineHeight,
                            float startBlockHeight, float oldOffset, float extent, boolean textDirectionUnchanged) {
        // Lays out one paragraph node line by line through layoutParagraph until its end offset is
        // reached or the helper reports overflow.
        int lastPos = flowBlock.getEnd();
        int rc;
        // A height of zero or less returns 1 before anything is pushed on the tracker.
        if (extent <= 0.0F) {
            rc = 1;
        } else {
            PageStackView pageView = context.getLayoutContext();
            TableCellStateTracker tracker = pageView.getFormatter().getProperties();
            // The paragraph node is pushed here and popped in the finally block, so it is popped
            // on the early returns too.
            tracker.pushBlock(flowBlock);
            applyBorderProperties(tracker.endTracker);

            LineFormatHelper layoutListener = LineFormatHelper.getInstance();
            float lineY = startBlockHeight;
            try {
                do {
                    float leftWidth = this.leftFloatWidth;

                    rc = layoutListener.layoutParagraph(this, flowBlock, offset, oldOffset, extent, oldminLineHeight,
                                        lineY, startBlockHeight, paragraphStyle, textDirectionUnchanged, tracker);

                    if (pageView.isLayoutPaused()) {
                        return 3;
                    }
                    // Any non-zero paragraph result is returned at once, and a paused page layout
                    // returns 3.
                    if (rc != 0) {
                        return rc;
                    }

                    ViewerElement lastChild = getChildAt(getChildCount() - 1);
                    // Each line's height, plus any growth of the left float width, comes off the
                    // extent. Example: extent 1000 and a line of 300 leave 700, and going below
                    // zero returns 1. A NaN extent, as relayoutFrom passes, stays NaN and never
                    // ends the loop here.
                    if (extent != Float.NaN) {
                        extent -= lastChild.getHeight() + (this.leftFloatWidth - leftWidth);
                        if (extent < 0.0F) {
                            return 1;
                        }
                    }

                    // The next line starts at the bottom and the end offset of the last child
                    // view.
                    lineY = lastChild.yPosition + lastChild.getHeight();
                    offset = lastChild.getEndOffset();
                } while (offset < lastPos && !layoutListener.isOverflowed());
            } catch (BadLocationException e) {
                TFLog.e(TFLog.Category.GENERAL, e.getMessage(), e);
            } finally {
                tracker.popBlock();
            }
            // Reaching the paragraph end, an overflow or a caught BadLocationException all give 0.
            rc = 0;
        }
        return rc;
    }

    @Override
    public Range2 hitTest(TableCellStateTracker tracker, float width, float height, float x, float y) {
        // check whether any child is hit
        float currentX = width + getXPosition();
        // The local currentX and currentY are this block's absolute origin: the given offsets plus
        // this view's own x and y. The local currentY hides the field.
        float currentY = height + yPosition;

        int numChildren = getChildCount();

        for (int i = 0; i < numChildren; ++i) {
            ViewerElement child = getChildAt(i);
            if (child != null) {
                float childX = child.getXPosition() + currentX;
                float childY = child.yPosition + currentY;

                float childWidth = child.getWidth();
                float childHeight = child.getHeight();

                // Children are tested along the flow axis only: by y range for a vertical axis and
                // by x range for a horizontal one. The first child hit handles the query.
                if (getFlowAxis().isVertical() && (childY <= y) && ((childY + childHeight) > y)
                        || (getFlowAxis().isHorizontal() && (childX <= x) && ((childX + childWidth) > x))) {
                    return child.hitTest(tracker, currentX, currentY, x, y);
                }
            }
        }
        // check whether any floating children is hit
        if (leftFloats != null && leftFloats.size() > 0) {
            for (Iterator iter = leftFloats.iterator(); iter.hasNext();) {
                WrappedStoryView child = (WrappedStoryView) iter.next();
                float childX = child.getXPosition() + currentX;
                float childY = child.yPosition + currentY;

                float childWidth = child.getWidth();
                float childHeight = child.getHeight();

                if ((getFlowAxis().isVertical() && (childY <= y) && ((childY + childHeight) > y))
                        || (getFlowAxis().isHorizontal() && (childX <= x) && ((childX + childWidth) > x))) {
                    return child.hitTest(tracker, currentX, currentY, x, y);
                }
            }
        }
        if (rightFloats != null && rightFloats.size() > 0) {
            for (Iterator iter = rightFloats.iterator(); iter.hasNext();) {
                WrappedStoryView child = (WrappedStoryView) iter.next();
                float childX = child.getXPosition() + currentX;
                float childY = child.yPosition + currentY;

                float childWidth = child.getWidth();
                float childHeight = child.getHeight();

                if ((getFlowAxis().isVertical() && (childY <= y) && ((childY + childHeight) > y))
                        || (getFlowAxis().isHorizontal() && (childX <= x) && ((childX + childWidth) > x))) {
                    return child.hitTest(tracker, currentX, currentY, x, y);
                }
            }
        }

        Range2 result;

        // No child was hit: use the first or the last child
        if ((getFlowAxis().isVertical() && (currentY > y)) || (getFlowAxis().isHorizontal() && (currentX > x))) {
            ViewerElement first = getChildAt(0);
            if (first != null) {
                result = first.hitTest(tracker, currentX, currentY, x, y);
            } else {
                result = null;
            }
        } else if ((getFlowAxis().isVertical() && (currentY < y) && (y < (getHeight() + currentY)))
                || (getFlowAxis().isHorizontal() && ((getWidth() + currentX) < x))) {
            ViewerElement last = getChildAt(numChildren - 1);
            if (last != null) {
                result = last.hitTest(tracker, currentX, currentY, x, y);
            } else {
                result = null;
            }
        } else {
            result = null;
        }

        // Only these fallback results are marked flexible. A direct hit on a child or a float is
        // returned unchanged.
        if (result != null) {
            result.flexible = true;
        }

        return result;
    }

    @Override
    public void paint(TextRenderer renderer, Rectangle reperesentBounds, float maxHardness, float screenYPosition) {

        // maxHardness is used as the x offset and is added to this view's x to give the children's
        // origin.
        float childXPosition = maxHardness + getXPosition();
        float childYPosition = screenYPosition + yPosition;

        int max = getChildCount();
        for (int i = 0; i < max; i++) {
            ViewerElement child = getChildAt(i);

            float boundsX = 0, boundsY = 0;
            // Paragraphs are tested for visibility from their labelX instead of their x.
            if (child instanceof ParagraphView) {
                boundsX = childXPosition + ((ParagraphView) child).labelX;
                boundsY = childYPosition + ((ParagraphView) child).yPosition;
            } else {
                boundsX = childXPosition + child.getXPosition();
                boundsY = childYPosition + child.yPosition;
            }

            // Only draw what will be visible
            if (reperesentBounds.intersects(boundsX, boundsY, Math.max(1, child.getWidth()), child.getHeight())) {
                child.paint(renderer, reperesentBounds, childXPosition, childYPosition);
            } else {
                // Stop once the children are past the bounds
                int bRight = reperesentBounds.x + reperesentBounds.width;
                int bBottom = reperesentBounds.y + reperesentBounds.height;
                if ((getFlowAxis() == AbstractCompositeView.Axis.topToBottom) && (bBottom < boundsY)
                        || (getFlowAxis() == AbstractCompositeView.Axis.leftToRight) && (bRight < boundsX)) {
                    break;
                }
            }
        }
        // Floats are drawn after the children, so they paint over them.
        paintFloats(leftFloats, leftOffsetApplied, renderer, reperesentBounds,
                childXPosition, childYPosition);
        paintFloats(rightFloats, rightOffsetApplied, renderer, reperesentBounds,
                childXPosition, childYPosition);
    }

    /**
     * Looks for the view of the given story among this block and its left floats, and
     * does the match in that view.
     */
    @Override
    public final boolean containsPositionAt(int offset, Direction direction, int endOffset) {
        // Descends from this block into a left float whose story id equals endOffset, and then
        // into that float's own left floats. It stops when the document's main story id equals
        // endOffset or when no float matches.
        FlowBlockView current = this;
        search: while (current.getDocument().mainStoryId != endOffset && current.leftFloats != null) {
            for (Iterator iter = current.leftFloats.iterator(); iter.hasNext();) {
                WrappedStoryView child = (WrappedStoryView) iter.next();
                if (endOffset == child.getStory().id) {
                    current = child;
                    continue search;
                }
            }
            break;
        }
        // Only a view whose model story id equals endOffset runs the inherited check. Any other
        // view answers false.
        if (!(current.getModelRoot().story.id == endOffset)) {
            return false;
        } else {
            return current.superMatchesAtAncestor(offset, direction, endOffset);
        }
    }

    @Override
    public float getHeight() {
        // Returns currentY, so the height reflects the last layout or the last setCurrentY call.
        return currentY;
    }

    /**
     * Lays out the content of this block again from its start offset, without a height limit.
     */
    @Override
    public void relayoutFrom(float x) {
        PageStackView pitem = context.getLayoutContext();

        // Layout restarts at the model's start offset with y 0 and a NaN height, which layoutBlock
        // never treats as running out. x serves as the column width.
        int lineOffset = getModelRoot().getStart();
        int max = getModelRoot().getEnd();

        int parentIndex = 0;
        if (lineOffset > 0) {
            parentIndex = getModelRoot().findChildIndex(lineOffset);
        }
        float yPosition = 0;

        for (int end = getModelRoot().getChildCount(); parentIndex < end; ++parentIndex) {
            ModelNode tm = getModelRoot().getChild(parentIndex);
            ElementKind tag = tm.getKind();

            if (tag == WordElementTag.p) {
                layoutBlock(tm, lineOffset, 0, yPosition, x, Float.NaN, false);
            } else if (tag == WordElementTag.tbl) {
                TableView oTable = new TableView(this, tm);
                oTable.yPosition = yPosition;

                oTable.layoutAtPosition(lineOffset, x, Float.NaN, false);

                boolean displayed = (oTable.getChildCount() > 0);

                if (displayed) {
                    setChild(oTable);
                }
            }

            if (pitem.isLayoutPaused()) {
                break;
            }

            // The next block starts at the last child's bottom and end offset. The loop ends once
            // the model's end is reached or the layout is paused.
            ViewerElement child = getChildAt(getChildCount() - 1);

            yPosition = child.yPosition + child.getHeight();
            lineOffset = child.getEndOffset();
            if (lineOffset >= max) {
                break;
            }
        }
    }

    @Override
    public float getWidth() {
        return availableWidth;
    }

    public final void setCurrentY(float currentY) {
        // Overwrites the height that getHeight reports.
        this.currentY = currentY;
    }

    @Override
    public AbstractCompositeView.Axis getFlowAxis() {
        // The axis is fixed, so paint and paintFloats stop at the bottom edge rather than the
        // right edge.
        return AbstractCompositeView.Axis.topToBottom;
    }

    @Override
    public int getStartOffset() {
        // Falls back to the model range until layout has stored a position.
        return (this.firstPosition != Integer.MIN_VALUE) ? this.firstPosition :
                        super.getStartOffset();
    }

    @Override
    public int getEndOffset() {
        return (this.lastPosition != Integer.MIN_VALUE) ? this.lastPosition :
                super.getEndOffset();
    }

    /**
     * Return the available width.
     */
    @Override
    public final float getAvailableWidth() {
        return availableWidth;
    }

    /** Gets a copy of the column borders.
     * @return column borders
     */
    public final int[][] copyColumnBorders()
    {
        int[][] copy = null;
        if (columnBorders != null) {
            // Each row is copied as its first two values only. For example, {{10, 20, 30}} gives
            // {{10, 20}}.
            copy = new int[columnBorders.length][2];

            for (int i = 0; i < copy.length; i++) {
                copy[i][0] = columnBorders[i][0];
                copy[i][1] = columnBorders[i][1];
            }
        }

        return copy;
    }

    /** @return ModelNode this FlowBlock uses itself. */
    public ModelNode getOwnModel()
    {
        return getModelRoot();
    }

    /**
     * @return the page layout of the formatting model
     */
    public final DirtyRegions getFormatting()
    {
        // Asks the nearest formatting model for its page layout, passing false.
        FormattingModel fmv = getFormattingView();
        return fmv.getPageLayout(false);
    }

    private FormattingModel formattingView;

    /**
     * Returns this view or the nearest parent that is the formatting model.
     *
     * @return the formatting model.
     */
    public final FormattingModel getFormattingView() {
        // The nearest FormattingModel ancestor is cached after the first search. When this view is
        // itself the model, it is returned without caching. When none is found, null is returned
        // and the search repeats on the next call.
        if (formattingView == null) {
            if (this instanceof FormattingModel) {
                return (FormattingModel) this;
            }
            ViewerElement element = getParent();
            while (element != null) {
                if (element instanceof FormattingModel) {
                    formattingView = (FormattingModel) element;
                    return formattingView;
                }
                element = element.getParent();
            }
        }
        return formattingView;
    }

    private boolean superMatchesAtAncestor(int offset, Direction direction, int endOffset) {
        // Gives containsPositionAt access to the inherited check on the view it found, which may
        // be another FlowBlockView.
        return super.containsPositionAt(offset, direction, endOffset);
    }

    /** The flow block laid out after this one in the same parent (the next column), or null. */
    public final FlowBlockView getNextFlow() {
        ViewerElement p = getParent();
        if (p instanceof AbstractCompositeView) {
            AbstractCompositeView c = (AbstractCompositeView) p;
            // The loop stops before the parent's last child, so that child has no next flow. A
            // following sibling that is not a FlowBlockView also gives null.
            for (int i = 0; i < c.getChildCount() - 1; i++) {
                if (c.getChildAt(i) == this) {
                    ViewerElement n = c.getChildAt(i + 1);
                    return n instanceof FlowBlockView ? (FlowBlockView) n : null;
                }
            }
        }
        return null;
    }
}
