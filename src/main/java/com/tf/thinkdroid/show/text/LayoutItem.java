package com.tf.thinkdroid.show.text;

import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Direction;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.TabSet;
import com.tf.show.doc.text.TabStop;
import com.tf.show.doc.text.TextAttributes;

import java.awt.geom.Rectangle2D;

/**
 * Base class of the text layout items. Each item is attached to a parent item
 * and to the element it represents, and may manage children items.
 */

public abstract class LayoutItem {
  /** Parent item. */
  protected LayoutItem parent;
  /** The element representing this position in the layout. */
  protected Element style;

  /** The x coordinated value. */
  public float positionX;
  /** The y coordinated value. */
  public float positionY;

  protected float width;
  protected float height;

  /**
   * Attach view to model.
   * @param parent the parent layout
   * @param style the associated element
   */
  public final void attach(LayoutItem parent, Element style) {
    this.parent = parent;
    this.style = style;
  }

  /**
   * Append a child view. This should be called by the parent and not by the
   * child.
   */
  public void addChild(LayoutItem child) {
    // Leaf items reject children; composite subclasses must override this.
    throw new RuntimeException();
  }

  /**
   * Fetches the number of child views the view has. If the view is not a
   * composite, zero is returned.
   *
   * @return the number of child views
   */
  public int getChildCount() {
    return 0;
  }

  /**
   * Returns <code>true</code> if the corresponding element contains the
   * specified offset, or ends at it when the bias is <code>2</code>.
   *
   * @param offset the position in the document model between 0 and the length of
   *          the content
   * @param bias the bias value
   * @return true if the element contains the specified offset
   */
  public final boolean containsPosition(int offset, int bias) {
    // The range is half-open, from start inclusive to end exclusive. The end offset also matches
    // when bias is 2. For example, for an element spanning 3 to 7, offset 7 matches only with bias
    // 2.
    return (this.getEndOffset() == offset && bias == 2)
        || (this.getStartOffset() <= offset && this.getEndOffset() > offset);
  }

  /**
   * Returns the corresponding {@link SelectionRange} for the given coordinates.
   * @param x the X coordinate
   * @param y the Y coordinate
   * @param selectionStart the beginning of the given selection range
   * @param selectionEnd the end of the given selection range
   * @param outer <code>true</code> if the coordinates should be considered
   *          beyond the bounds of the view
   * @return the selection range
   */
  public abstract SelectionRange findRange(float x, float y, float selectionStart, float selectionEnd, boolean outer);

  /**
   * Returns the clipped {@link SelectionRange} subject to the bounds of the
   * view.
   * @param range the selection range to clip
   * @return the clipped selection range
   */
  public abstract SelectionRange trimRange(SelectionRange range);

  /**
   * Returns the first {@link SelectionRange} of the given view.
   * @return the first selection range
   */
  public abstract SelectionRange getStartRange();

  /**
   * Returns the last {@link SelectionRange} of the given view.
   * @return the last selection range
   */
  public abstract SelectionRange getEndRange();

  /**
   * Returns the child view at the given index.
   *
   * @param index the child view index
   * @return the child view
   */
  public LayoutItem childAt(int index) {
    return null;
  }

  /**
   * Returns a clipped {@link SelectionRange} containing only the visible
   * portion of the given range.
   * @param r the selection range to clip
   * @return the clipped selection range
   */
  public abstract SelectionRange clipRange(SelectionRange r);

  /**
   * Splits the given {@link SelectionRange}.
   * @param direction forward or backward iteration, respectively
   * @param split the split cursor
   * @param r the selection range to split
   * @return the split part
   */
  public abstract SelectionRange splitRange(int direction, SelectionRange split, SelectionRange r);

  /**
   * Returns the character rectangle for the given model position.
   * @param startX the X of the view start
   * @param startY the Y of the view start
   * @param offset the position in the document model between 0 and the length
   *          of the content
   * @param direction the bias of the position
   * @param state the state of the visualized caret
   * @return the character rectangle
   */
  public abstract Rectangle2D.Float getCaretBounds(float startX, float startY, int offset, Direction direction, int state);

  /**
   * Paints the item.
   * @param renderer the text renderer
   * @param clip the clip area
   * @param x the X of the item start
   * @param y the Y of the item start
   */
  public abstract void paint(TextRenderer renderer, Rectangle2D clip, float x, float y);

  /**
   * @return the width.
   */
  public float getWidth() {
    return width;
  }

  public final void setWidth(float width) {
    this.width = width;
  }

  /**
   * @return the height.
   */
  public float getHeight() {
    return height;
  }

  public void setHeight(float height) {
    // Height cannot be set on the base class; subclasses that need it must override this.
    throw new RuntimeException();
  }

  /**
   * Reset view size.
   */
  public void reset() {
    positionX = 0;
    positionY = 0;
    this.width = 0;
    this.height = 0;
  }

  /**
   * Tests whether the given tab position already contains a tab.
   * @param x the X coordinate of the tab
   * @return the tab
   */
  protected final boolean hasTabStop(float x) {
    TabSet tabSet = getTabSet();
    // A null tab set counts as having no stop.
    return (tabSet != null) && (tabSet.getTabAt(x) != null);
  }

  /**
   * Gets the leader of the tab stop for the given position.
   * @param x the X coordinate of the tab stop
   * @return the leader, or <code>-1</code> if there is no tab stop
   */
  protected final int getTabLeader(float x) {
    TabSet tabSet = getTabSet();
    if (tabSet != null) {
      TabStop tab = tabSet.getTabAt(x);
      if (tab != null) {
        return tab.getLeader();
      }
    }
    return -1;
  }

  /**
   * Gets the advance to the next tab.
   * @param x the current position in the line
   * @param f the starting position of the line
   * @return the advance value
   */
  protected float tabAdvance(float x, float f) {
    TabSet tabSet = getTabSet();
    if (tabSet != null) {
      TabStop tab = tabSet.getTabAt(x);
      if (tab != null) {
        // An explicit stop at x wins; otherwise the advance runs to the next grid line.
        return tab.getPosition() - x;
      }
    }
    return snapToTabGrid(x) - x;
  }

  /**
   * Snaps tab to the grid.
   * @param x the default X position of the tab stop
   * @return the updated tab stop
   */
  protected float snapToTabGrid(float x) {
    float ret;
    float deftabSpace = getTabInterval();
    // Always the next multiple strictly beyond x: with interval 1440, x 100 gives 1440 and x 1440
    // gives 2880. The interval must be at least 1, since a truncated 0 makes the integer division
    // throw.
    int tabSpace = (int) deftabSpace;
    int offs = (int) x;
    int offCol = offs / tabSpace;
    ret = deftabSpace * (offCol + 1);
    return ret;
  }

  /**
   * Computes the line spacing.
   * @param width the line width
   * @return the line spacing
   */
  protected final float computeIndent(float width) {
    float ret = 0;
    float lineSpacing = TextAttributes.getLineSpacing(style.getAttributes());

    // A positive value is a percentage: 150 gives 1.5. A non-positive value gives -v / 8 * 20 /
    // width: -80 with width 200 gives 1.0. Width must be non-zero there, or float division yields
    // NaN or infinity.
    if (lineSpacing > 0.f) {
      ret = lineSpacing / 100.f;
    } else {
      ret = -lineSpacing / 8.f * 20.f / width;
    }
    return ret;
  }

  /**
   * Gets the space between the paragraphs before the line.
   * @param width the line width
   * @return the space
   */
  protected final float computeSpacingBefore(float width) {
    float ret = 0;
    float spaceAbove = TextAttributes.getSpaceAbove(style.getAttributes());

    // A positive value is a percentage of width: 50 with width 300 gives 150. A non-positive value
    // does not depend on width: -40 gives 100.
    if (spaceAbove > 0) {
      ret = (spaceAbove / 100.f) * width;
    } else {
      ret = (-spaceAbove / 8.f) * 20.f;
    }

    return ret;
  }

  /**
   * Gets the space between the paragraphs after the line.
   * @param width the line width
   * @return the space
   */
  protected final float computeSpacingAfter(float width) {
    float ret = 0;
    float spaceBelow = TextAttributes.getSpaceBelow(style.getAttributes());

    // Same rule as the spacing before: a positive value is a percentage of width, and a
    // non-positive value gives -v / 8 * 20.
    if (spaceBelow > 0) {
      ret = (spaceBelow / 100.f) * width;
    } else {
      ret = (-spaceBelow / 8.f) * 20.f;
    }
    return ret;
  }

  /**
   * Gets the parent item.
   * @return the parent item
   */
  public final LayoutItem getParent() {
    return parent;
  }

  /**
   * Gets the root parent item.
   * @return the root parent item
   */
  public RootView getRootView() {
    // Walks up the parent chain; without an override at the top, the result is null.
    return parent != null ? parent.getRootView() : null;
  }

  /**
   * Gets the document.
   * @return the document
   */
  public DefaultStyledDocument getDocument() {
    // Null when no root view is reachable.
    return getRootView() != null ? getRootView().getDocument() : null;
  }

  /**
   * Gets the element representing this position in the layout.
   * @return the associated element
   */
  public final Element getStyle() {
    return style;
  }

  /**
   * Gets the start offset.
   */
  public int getStartOffset() {
    // attach must have set style first, or this throws NullPointerException.
    return this.style.getStartOffset();
  }

  /**
   *  Gets the end offset.
   */
  public int getEndOffset() {
    return this.style.getEndOffset();
  }

  /**
   * Checks the wrap mode or not.
   */
  protected final boolean isWrapMode() {
    // Wrap mode means a host wrap mode of 0. It needs a reachable root view with a document.
    return (getDocument().textHost.getWrapMode() == 0);
  }

  /**
   * Gets the tab size.
   * @return the tab size (1440 when not defined)
   */
  protected final float getTabInterval() {
    int tabInterval = TextAttributes.getDefaultTabSize(style.getAttributes());
    // -1 means no default tab size is set, and 1440 is used instead.
    return (tabInterval == -1) ? 1440 : tabInterval;
  }

  /**
   * Gets the predefined positions that tabs are set at.
   */
  protected final TabSet getTabSet() {
    return TextAttributes.getTabSet(style.getAttributes());
  }

  /**
   * Gets the scaled width.
   * @return the scaled width
   */

  public final float getScaledWidth() {
    // Requires a reachable root view; a null root throws NullPointerException.
    return getWidth() * getRootView().getZoom();
  }

  /**
   * Gets the scaled height.
   * @return  the scaled height
   */
  public final float getScaledHeight() {
    return getHeight() * getRootView().getZoom();
  }

  /**
   * Gets the index in the parent node.
   * @return the index
   */
  public final int getIndex() {
    // The parent must be set. Children are matched by identity, and -1 means this item is not
    // among them.
    final LayoutItem parent = this.parent;
    for(int i = 0; i < parent.getChildCount(); ++i) {
      if(parent.childAt(i) == this) {
        return i;
      }
    }
    return -1;
  }

}
