package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.Direction;
import com.tf.write.model.Range2;
import com.tf.write.model.ModelNode;
import com.tf.write.model.WriteModel;
import com.tf.write.model.properties.TableCellStateTracker;

import java.awt.Rectangle;

/**
 * Base of the laid-out element tree. By default, model root, offsets and scale come from the
 * parent, so the root subclass must supply them.
 */
public abstract class ViewerElement {

    float baseHeight;
    public ViewHost context;
    int index = -1;

    protected ViewerElement parent;

    public float yPosition;

    /** The block that laid this element out, when it was taken over from a cached layout. */
    public ViewerElement owner;

    protected float xPosition;

    /**
     * parent must not be null, because its context is copied.
     */
    public ViewerElement(ViewerElement parent) {
        this.parent = parent;
        this.context = parent.context;
    }

    /**
     * Takes the context explicitly, so parent may be null here.
     */
    public ViewerElement(ViewerElement parent, ViewHost context) {
        this.parent = parent;
        this.context = context;
    }

    public abstract Rectangle computeBounds(TableCellStateTracker cellStateTracker, float xOffset, float yOffset, int startPosition, int endPosition, Direction direction);

    /**
     * 이 뷰가 차지하는 좌표영역의 형태를 결정한다.
     * 
     * @param x
     *            - 이 뷰를 감싸는 객체의 x 위치.
     * @param y
     *            - 이 뷰를 감싸는 객체의 y 위치.
     */
    public abstract Range2 hitTest(TableCellStateTracker cellStateTracker, float x, float y, float width, float height);

    /**
     * Walks up to the root. A subclass with a null parent must override this, or the call throws
     * NullPointerException.
     */
    public ModelNode getModelRoot() {
        return parent.getModelRoot();
    }

    /**
     * 후손 자식들에게 좌표영역을 할당한다.
     */
    public void layoutChildren(final int top_page, int bottom_page, final ViewerElement[] viewerElements) {
        // Throws unless overridden. Only subclasses that hold children are meant to support it.
        throw (new RuntimeException());
    }

    /**
     * 컨텐츠를 이 뷰에 셋트한다.
     * 
     * @param content
     */
    public void setChild(final ViewerElement content) {
        throw (new RuntimeException());
    }

    /**
     * 이 잘라진 영역의 이미지를 화면에 그려준다.
     * 
     * @param paint
     * @param xOffset
     *            - x 좌표 패럴렉스
     * @param yOffset
     *            - y 좌표 패럴렉스
     */
    public abstract void paint(TextRenderer paint, Rectangle clipBounds, float xOffset, float yOffset);

    /**
     * @param offset
     *            한계점(bound)
     * @param direction
     *            한계점(bound)를 셋트한다.(Forward | Backward)
     * @return offset 이 시작 offset 과 끝 offset 사이에 있으면<code>true</code> 를 그렇지 않으면<code>false</code> 를 반환한다.
     */
    public final boolean containsPosition(int offset, Direction direction) {
        // BACKWARD checks the character before the offset. With start 10 and end 20, FORWARD
        // contains offsets 10 to 19 and BACKWARD contains 11 to 20.
        if (direction == Direction.BACKWARD) {
            offset--;
        }

        return (this.getStartOffset() <= offset) && (this.getEndOffset() > offset);
    }

    /**
     * @see #containsPosition(int, Direction)
     * @param times
     *            times
     */
    public boolean containsPositionAt(int offset, Direction direction, int times) {
        return containsPosition(offset, direction);
    }

    /**
     * @return 이 뷰의 높이에 대한 정보를 반환한다.(this view height.)
     */
    public abstract float getHeight();

    /**
     * 뷰의 높이를 설정한다
     * 
     * @param height
     *            - 이 뷰의 새로운 높이
     */
    public void setHeight(float height) {
        throw (new RuntimeException());
    }

    /**
     * Sets the width of this view; only views whose width is set from outside support it.
     */
    public void setWidth(float width) {
        throw (new RuntimeException());
    }

    /**
     * @return 이 뷰의 폭에 대한 정보를 반환한다.(view's width)
     */
    public abstract float getWidth();

    /**
     * 주어진 인덱스에 있는지 child 리턴하거나, 가능하지 않다면 리턴 null. 자식의 인덱스가 0-N 이므로 자식들이 있을경우에만
     * 오버라이드 한다.
     * 
     * @param idx
     *            - child 의 index.
     * @return 뷰에 대한 child
     */
    public ViewerElement getChildAt(final int idx) {
        return (null);
    }

    /**
     * 이 뷰가 소유하고 있는 child view 의 숫자를 반환한다. null view <code>0</code> 를 반환한다.
     */
    public int getChildCount() {
        return (0);
    }

    /**
     * Child 인덱스가 잘못되었을 때 이 view 를 반환한다.
     */
    public ViewerElement getChildOrThis(final int arg) {
        return (this);
    }

    /**
     * 이 뷰에 사용된 자원들을 방출한다.
     */
    public void release() {
        // After release, getModelRoot, getScale and getDocument throw NullPointerException.
        this.parent = null;
        this.context = null;
    }

    /**
     * @return 이 view's 에 있는 visible text 의 시작 offset 을 반환한다.
     */
    public int getStartOffset() {
        return (this.getModelRoot().getStart());
    }

    /**
     * @return 이 view's에 있는 visible text 의 끝 offset 을 반환한다.
     */
    public int getEndOffset() {
        return (this.getModelRoot().getEnd());
    }

    /**
     * Get the height of the baseline.
     */
    public float getBaseHeight() {
        return baseHeight;
    }

    /**
     * Get the parent of this View.
     */
    public final ViewerElement getParent() {
        return this.parent;
    }

    public float getScale() {
        return parent.getScale();
    }

    public WriteModel getDocument() {
        return context.getDocument3();
    }

    /** x position relative to the parent. */
    public float getXPosition() {
        return xPosition;
    }

    public final void setXPosition(float x) {
        this.xPosition = x;
    }

    /** Width the content of this element may take; by default its own width. */
    public float getAvailableWidth() {
        return getWidth();
    }

    /** Height of the laid-out content; by default the element's height. */
    public float getContentHeight() {
        return getHeight();
    }

    /** 1-based number of the page this element is on, asked of the parent chain. */
    public float getPageNumber() {
        return parent != null ? parent.getPageNumber() : 0;
    }

    public abstract ParagraphView findElementAt(final int story, final int offset, Direction dir);

    public void invalidate() {
    }

    @Override
    public String toString() {
        return String.format("%s[x=%f y=%f w=%f h=%f start=%d end=%d]\n", getClass().getSimpleName(), 
                                                                          getXPosition(), yPosition, getWidth(), getHeight(), getStartOffset(), getEndOffset());
    }
}
