package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.Direction;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Range2;
import com.tf.write.model.properties.TableCellStateTracker;

import java.awt.Rectangle;

/**
 * A laid-out element that owns child elements stacked along its flow axis (blocks of a story,
 * columns of a page, rows of a table, cells of a row, lines of a paragraph). Child positions
 * (getXPosition() for x, yPosition for y) are relative to this element.
 */
public abstract class AbstractCompositeView extends ViewerElement {

    /**
     * Children are stacked along the axis: vertical axes add up child heights and take the widest
     * child, horizontal axes add up widths and take the tallest child.
     */
    public static enum Axis {
        leftToRight(true, false),
        rightToLeft(true, false),
        topToBottom(false, true),
        bottomToTop(false, true);

        private final boolean horizontal;
        private final boolean vertical;

        Axis(boolean horizontal, boolean vertical) {
            this.horizontal = horizontal;
            this.vertical = vertical;
        }

        public final boolean isHorizontal() {
            return horizontal;
        }

        public final boolean isVertical() {
            return vertical;
        }
    }

    /** The model element this view lays out. */
    public ModelNode modelNode;

    /** Children in flow order; only the first childCount slots are used. */
    public ViewerElement[] children;

    public int childCount;

    public AbstractCompositeView(ViewerElement parent, ModelNode node) {
        super(parent);
        this.modelNode = node;
    }

    public AbstractCompositeView(ViewerElement parent, ViewHost context, ModelNode node) {
        super(parent, context);
        this.modelNode = node;
    }

    @Override
    public ModelNode getModelRoot() {
        return modelNode;
    }

    public Axis getFlowAxis() {
        return Axis.topToBottom;
    }

    @Override
    public int getChildCount() {
        return childCount;
    }

    @Override
    public ViewerElement getChildAt(int index) {
        return (children != null && index >= 0 && index < childCount) ? children[index] : null;
    }

    /**
     * Appends a child at the end of the flow, growing the array as needed.
     */
    @Override
    public void setChild(ViewerElement child) {
        if (children == null) {
            children = new ViewerElement[4];
        } else if (childCount == children.length) {
            ViewerElement[] grown = new ViewerElement[Math.max(4, childCount * 2)];
            System.arraycopy(children, 0, grown, 0, childCount);
            children = grown;
        }
        child.index = childCount;
        children[childCount++] = child;
    }

    /** Removes child from the flow; the later children move up. */
    public void removeChild(ViewerElement child) {
        for (int i = 0; i < childCount; i++) {
            if (children[i] == child) {
                System.arraycopy(children, i + 1, children, i, childCount - i - 1);
                children[--childCount] = null;
                for (int k = i; k < childCount; k++) {
                    children[k].index = k;
                }
                return;
            }
        }
    }

    /**
     * Replaces the children by elements[start..end).
     */
    @Override
    public void layoutChildren(int start, int end, ViewerElement[] elements) {
        int count = Math.max(0, end - start);
        ViewerElement[] kept = new ViewerElement[Math.max(1, count)];
        System.arraycopy(elements, start, kept, 0, count);
        for (int i = 0; i < count; i++) {
            if (kept[i] != null) {
                kept[i].index = i;
            }
        }
        children = kept;
        childCount = count;
    }

    /** Lays out the content from the model offset; returns the offset where layout stopped. */
    public int layoutAtPosition(int offset, float width, float height, boolean tryOnly) {
        return layoutInView(offset, width, height, tryOnly, null, null);
    }

    /**
     * Lays out the content from the model offset, reusing what previous (a view laid out before
     * for the same model) holds where possible. The base has no layout of its own, so it ends at
     * the end of its model.
     */
    public int layoutInView(int offset, float width, float height, boolean tryOnly, com.tf.thinkdroid.write.viewer.formatting.IndexTriple range,
            AbstractCompositeView previous) {
        return getEndOffset();
    }

    /** Lays out the content again from the start with the given width. */
    public void relayoutFrom(float width) {
        layoutAtPosition(getStartOffset(), width, Float.NaN, false);
    }

    public int getFirstPosition() {
        ViewerElement first = getChildAt(0);
        return first != null ? first.getStartOffset() : getStartOffset();
    }

    public int getLastPosition() {
        ViewerElement last = getChildAt(childCount - 1);
        return last != null ? last.getEndOffset() : getEndOffset();
    }

    /** Offsets of the laid-out content: from the first child's start to the last child's end. */
    @Override
    public int getStartOffset() {
        ViewerElement first = getChildAt(0);
        return first != null ? first.getStartOffset() : super.getStartOffset();
    }

    @Override
    public int getEndOffset() {
        ViewerElement last = getChildAt(childCount - 1);
        return last != null ? last.getEndOffset() : super.getEndOffset();
    }

    public int getStartIndex() {
        return getStartOffset();
    }

    public int getEndIndex() {
        return getEndOffset();
    }

    public float getMinWidth() {
        return getWidth();
    }

    public float getMinHeight() {
        return getHeight();
    }

    public float getStartY() {
        return yPosition;
    }

    public float getCurrentY() {
        return getHeight();
    }

    @Override
    public float getHeight() {
        float height = 0;
        boolean vertical = getFlowAxis().isVertical();
        for (int i = 0; i < childCount; i++) {
            ViewerElement child = children[i];
            if (child == null) {
                continue;
            }
            height = vertical ? height + child.getHeight() : Math.max(height, child.getHeight());
        }
        return height;
    }

    @Override
    public float getWidth() {
        float width = 0;
        boolean horizontal = getFlowAxis().isHorizontal();
        for (int i = 0; i < childCount; i++) {
            ViewerElement child = children[i];
            if (child == null) {
                continue;
            }
            width = horizontal ? width + child.getWidth() : Math.max(width, child.getWidth());
        }
        return width;
    }

    /**
     * The child whose band along the flow axis holds the point gets the hit; a point before the
     * first child goes to the first child, one past the last to the last.
     */
    @Override
    public Range2 hitTest(TableCellStateTracker tracker, float parentX, float parentY, float x, float y) {
        float originX = parentX + getXPosition();
        float originY = parentY + yPosition;
        boolean vertical = getFlowAxis().isVertical();
        for (int i = 0; i < childCount; i++) {
            ViewerElement child = children[i];
            if (child == null) {
                continue;
            }
            float start = vertical ? originY + child.yPosition : originX + child.getXPosition();
            float extent = vertical ? child.getHeight() : child.getWidth();
            float p = vertical ? y : x;
            if (start <= p && p < start + extent) {
                return child.hitTest(tracker, originX, originY, x, y);
            }
        }
        if (childCount == 0) {
            return null;
        }
        float p = vertical ? y : x;
        float first = vertical ? originY : originX;
        ViewerElement target = p < first ? getChildAt(0) : getChildAt(childCount - 1);
        return target != null ? target.hitTest(tracker, originX, originY, x, y) : null;
    }

    /**
     * Bounds of the caret at offset in story, asked of the child that holds it.
     */
    @Override
    public Rectangle computeBounds(TableCellStateTracker tracker, float parentX, float parentY, int story, int offset,
            Direction direction) {
        float originX = parentX + getXPosition();
        float originY = parentY + yPosition;
        for (int i = 0; i < childCount; i++) {
            ViewerElement child = children[i];
            if (child != null && child.containsPositionAt(offset, direction, story)) {
                return child.computeBounds(tracker, originX, originY, story, offset, direction);
            }
        }
        return null;
    }

    /**
     * Paints the children that meet the clip; children come in flow order, so painting stops at
     * the first one past the clip.
     */
    @Override
    public void paint(TextRenderer renderer, Rectangle clip, float parentX, float parentY) {
        float originX = parentX + getXPosition();
        float originY = parentY + yPosition;
        Axis axis = getFlowAxis();
        for (int i = 0; i < childCount; i++) {
            ViewerElement child = children[i];
            if (child == null) {
                continue;
            }
            float cx = originX + child.getXPosition();
            float cy = originY + child.yPosition;
            if (clip.intersects(cx, cy, Math.max(1, child.getWidth()), Math.max(1, child.getHeight()))) {
                child.paint(renderer, clip, originX, originY);
            } else if ((axis == Axis.topToBottom && clip.y + clip.height < cy)
                    || (axis == Axis.leftToRight && clip.x + clip.width < cx)) {
                break;
            }
        }
    }

    /**
     * The paragraph view holding offset, looked up through the child that contains it.
     */
    @Override
    public ParagraphView findElementAt(int story, int offset, Direction direction) {
        for (int i = 0; i < childCount; i++) {
            ViewerElement child = children[i];
            if (child != null && child.containsPosition(offset, direction)) {
                if (child instanceof ParagraphView) {
                    return (ParagraphView) child;
                }
                return child.findElementAt(story, offset, direction);
            }
        }
        return null;
    }

    @Override
    public void release() {
        for (int i = 0; i < childCount; i++) {
            if (children[i] != null) {
                children[i].release();
            }
        }
        children = null;
        childCount = 0;
        super.release();
    }
}
