/*
 * Lays out one model node as side-by-side columns, one FlowBlockView child per column, then
 * hit-tests, paints and finds positions across those children. Both layout methods read the column
 * count, widths and gaps from the TableColumns returned by getBorder() on the node's paragraph
 * properties. Each column's width comes from computeColumnWidth and its x from
 * computeColumnOffset, and each column's last position becomes the next column's start. The
 * columnCount, width and height fields are set during layout and read afterwards by paint, hitTest
 * and the size getters, so layout must run before them.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.thinkdroid.write.viewer.formatting.IndexTriple;
import com.tf.write.model.Direction;
import com.tf.write.model.Range2;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.struct.ColumnInfo;
import com.tf.write.model.struct.TableColumns;
import com.tf.write.util.UnitConverter;
import java.awt.Rectangle;

public final class ColumnView extends AbstractCompositeView {
  /**
   * Number of columns from the last layout: the TableColumns count, or 1 when there is none. paint
   * clips children only when this exceeds 1.
   */
  int columnCount;
  private float width;
  /**
   * In measure mode this sums the column heights. In non-measure mode it tracks the tallest column
   * and then becomes the available height.
   */
  private float height;

  public ColumnView(ViewerElement parent, ModelNode node) {
    super(parent, node);
  }

  /**
   * Returns the column's x within this view. Left-to-right, column 0 is always at 0. An explicit
   * entry places a column after the previous child; otherwise the offset is column × (space +
   * columnWidth). Right-to-left works leftward from the total width j. Without TableColumns the
   * offset is 0.
   */
  private float computeColumnOffset(ParagraphProperties2 properties, float columnWidth, int column, boolean rightToLeft) {
    float offset = 0.0F;
    TableColumns tableColumns;
    int i;
    if (rightToLeft) {
      tableColumns = properties.getBorder();
      if (tableColumns != null) {
        i = tableColumns.size();
        // j is the total width, getOutline() minus getNumbering() minus getBorderWidth(), the same
        // base computeColumnWidth divides.
        int j = properties.getOutline() - properties.getNumbering() - properties.getBorderWidth();
        // With an explicit entry, subtract the width and space of each earlier column, then this
        // column's width. Example: j 10000, column 0 width 4000 space 500, column 1 width 3000
        // gives 10000 − 4500 − 3000 = 2500.
        if (i > column) {
          int k = 0;
          while (k < column) {
            ColumnInfo columnInfo = tableColumns.getColumn(k);
            int m = columnInfo.width;
            j -= m + columnInfo.space;
            k++;
          } 
          offset = j - tableColumns.getColumn(column).width;
        } else {
          // Uniform gaps from the right edge. Example: j 10440, space 720, columnWidth 3000:
          // column 0 → 10440 − 0 − 3000 = 7440; column 2 → 10440 − 7440 − 3000 = 0.
          offset = j - (tableColumns.getSpace().intValue() * column + column * columnWidth) - columnWidth;
        } 
      } 
    } else {
      if (column == 0)
        return offset; 
      tableColumns = properties.getBorder();
      if (tableColumns != null)
        if (tableColumns.size() > column) {
          // Explicit widths place this column after the previous child's x plus its
          // width plus the previous column's space. The child at column - 1 must already have been
          // added.
          int j = column - 1;
          ColumnInfo columnInfo = tableColumns.getColumn(j);
          ViewerElement viewerElement = getChildAt(j);
          float x = viewerElement.getXPosition();
          offset = viewerElement.getWidth() + x + columnInfo.space;
        } else {
          // Example: space 720, columnWidth 3000, column 2 gives 2 × 720 + 2 × 3000 = 7440.
          offset = tableColumns.getSpace().intValue() * column + column * columnWidth;
        }  
    } 
    return offset;
  }

  /**
   * An explicit entry gives its own width, or 0 if the entry is null. Otherwise num − 1 gaps are
   * removed from the total width and the rest is split evenly. Without TableColumns the whole
   * width is one column. Example: width 10440, space 720, num 3 gives (10440 − 1440) / 3 = 3000.
   */
  public static float computeColumnWidth(ParagraphProperties2 properties, int column) {
    float f = 0.0F;
    TableColumns tableColumns = properties.getBorder();
    if (tableColumns != null) {
      if (tableColumns.size() > column) {
        ColumnInfo columnInfo = tableColumns.getColumn(column);
        return (columnInfo != null) ? columnInfo.width : f;
      } 
      return (properties.getOutline() - properties.getNumbering() - properties.getBorderWidth() - (float) tableColumns.getSpace().intValue() * (tableColumns.getNum().intValue() - 1)) / tableColumns.getNum().intValue();
    } 
    f = properties.getOutline() - properties.getNumbering() - properties.getBorderWidth();
    return f;
  }

  @Override
  public final int layoutAtPosition(int position, float availableWidth, float availableHeight, boolean measure) {
    ModelNode modelNode = getModelRoot();
    ParagraphProperties2 properties = getDocument().propertyStore.getParagraphProperties2(modelNode.index);
    PageStackView pageStackView = this.context.getLayoutContext();
    TableColumns tableColumns = properties.getBorder();
    this.columnCount = (tableColumns != null && tableColumns.getNum() != null) ? tableColumns.getNum().intValue() : 1;
    this.width = availableWidth;
    boolean rightToLeft = properties.hasPageBreak();
    int result = 0;
    // y of the next block. Non-measure mode resets it to 0 after each column so columns sit side
    // by side; measure mode stacks blocks vertically.
    int columnY = 0;
    columns: for (int column = 0; column < this.columnCount; column++) {
      if (pageStackView.isLayoutPaused()) {
        result = 3;
        break;
      } 
      FlowBlockView flowBlockView = new FlowBlockView(this, modelNode);
      flowBlockView.yPosition = columnY;
      if (measure) {
        result = flowBlockView.layoutAtPosition(position, availableWidth, Float.NaN, measure);
        this.height += flowBlockView.getHeight();
      } else {
        float columnWidth = computeColumnWidth(properties, column);
        flowBlockView.setXPosition(computeColumnOffset(properties, columnWidth, column, rightToLeft));
        result = flowBlockView.layoutAtPosition(position, columnWidth, availableHeight, measure);
      } 
      // Only blocks with lines or floats become children, so an empty block is dropped. Position
      // advances only when the block holds lines.
      if (flowBlockView.getChildCount() > 0 || flowBlockView.leftFloatWidth > 0.0F || flowBlockView.rightFloatWidth > 0.0F) {
        setChild(flowBlockView);
        columnY = (int)(columnY + flowBlockView.getHeight());
        if (flowBlockView.getChildCount() > 0)
          position = flowBlockView.getLastPosition(); 
      } 
      // Status codes take effect only when the caller's availableHeight is not NaN; otherwise
      // every column is laid out.
      if (!Float.isNaN(availableHeight))
        switch (result) {
          case 1: {
            // an empty column, or the last one, ends the layout
            boolean stop = true;
            // A non-empty column continues to the next one unless it is the last.
            if (flowBlockView.getChildCount() > 0 || flowBlockView.leftFloatWidth > 0.0F || flowBlockView.rightFloatWidth > 0.0F)
              stop = column == this.columnCount - 1; 
            if (stop)
              break columns; 
            break;
          }
          // Results 2, 3 and 4 stop at once but still reach the final height step below.
          case 2:
          case 3:
          case 4:
            break columns;
          // Results 5 to 7 return at once with the taller of height and columnY, skipping the
          // final step.
          case 5:
          case 6:
          case 7:
            this.height = Math.max(this.height, columnY);
            return result;
          default:
            break;
        }  
      if (!measure) {
        if (this.height != columnY)
          this.height = Math.max(this.height, columnY); 
        columnY = 0;
      } 
    } 
    // After non-measure layout, a lone child gets setCurrentY with the available height, and the
    // view takes the full available height whatever its columns measured.
    if (!measure) {
      if (getChildCount() == 1) {
        FlowBlockView flowBlockView = (FlowBlockView)getChildAt(0);
        flowBlockView.setCurrentY(availableHeight);
      } 
      this.height = availableHeight;
    } 
    return result;
  }

  @Override
  public final int layoutInView(int position, float availableWidth, float availableHeight, boolean measure, IndexTriple previousIndex, AbstractCompositeView previousView) {
    PropertyPool propertyPool = getDocument().propertyStore;
    ModelNode modelNode = getModelRoot();
    ParagraphProperties2 properties = propertyPool.getParagraphProperties2(modelNode.index);
    PageStackView pageStackView = this.context.getLayoutContext();
    TableColumns tableColumns = properties.getBorder();
    this.columnCount = (tableColumns != null && tableColumns.getNum() != null) ? tableColumns.getNum().intValue() : 1;
    this.width = availableWidth;
    // Reset so that measure mode sums column heights from 0.
    this.height = 0.0F;
    boolean rightToLeft = properties.hasPageBreak();
    int columnY = 0;
    int result = 0;
    columns: for (int column = 0; column < this.columnCount; column++) {
      if (pageStackView.isLayoutPaused())
        return 3; 
      FlowBlockView flowBlockView = new FlowBlockView(this, modelNode);
      flowBlockView.yPosition = columnY;
      if (column >= previousView.getChildCount()) {
        if (measure) {
          result = flowBlockView.layoutAtPosition(position, availableWidth, Float.NaN, measure);
          this.height += flowBlockView.getHeight();
        } else {
          float columnWidth = computeColumnWidth(properties, column);
          flowBlockView.setXPosition(computeColumnOffset(properties, columnWidth, column, rightToLeft));
          result = flowBlockView.layoutAtPosition(position, columnWidth, availableHeight, measure);
        } 
      } else {
        FlowBlockView previousBlock;
        if (column < previousView.getChildCount()) {
          previousBlock = (FlowBlockView)previousView.getChildAt(column);
        } else {
          previousBlock = null;
        } 
        IndexTriple indexTriple;
        // If position is past previousIndex.column, the block is relaid without an index.
        // Otherwise, if previousIndex.depth lies beyond the previous block's last position, that
        // block is kept. It then skips columnY, status handling and the per-column height step.
        if (previousIndex != null) {
          if (position > previousIndex.column) {
            indexTriple = null;
          } else {
            // the previous column can be reused as it is
            if (previousBlock != null && previousIndex.depth > previousBlock.getLastPosition()) {
              position = previousBlock.getLastPosition();
              setChild(previousBlock);
              continue;
            } 
            indexTriple = previousIndex;
          } 
        } else {
          indexTriple = previousIndex;
        } 
        if (measure) {
          result = flowBlockView.layoutInView(position, availableWidth, Float.NaN, measure, indexTriple, previousBlock);
          this.height += flowBlockView.getHeight();
        } else {
          float columnWidth = computeColumnWidth(properties, column);
          flowBlockView.setXPosition(computeColumnOffset(properties, columnWidth, column, rightToLeft));
          result = flowBlockView.layoutInView(position, columnWidth, availableHeight, measure, indexTriple, previousBlock);
        } 
      } 
      // Every block is added here, even an empty one, and position always advances to its last
      // position.
      columnY = (int)(columnY + flowBlockView.getHeight());
      position = flowBlockView.getLastPosition();
      setChild(flowBlockView);
      if (!Float.isNaN(availableHeight)) {
        boolean lastColumn = column == this.columnCount - 1;
        switch (result) {
          // Results 1 and 3 stop only at the last column; 2 and 4 stop at once; 5 to 7 return with
          // the tallest height so far.
          case 1:
          case 3:
            if (lastColumn)
              break columns; 
            break;
          case 2:
          case 4:
            break columns;
          case 5:
          case 6:
          case 7:
            this.height = Math.max(this.height, columnY);
            return result;
          default:
            break;
        } 
      } 
      if (!measure) {
        if (this.height != columnY)
          this.height = Math.max(this.height, columnY); 
        columnY = 0;
      } 
    } 
    if (!measure) {
      // Tests columnCount, so with one column the first child receives setCurrentY.
      if (this.columnCount == 1) {
        FlowBlockView flowBlockView = (FlowBlockView)getChildAt(0);
        flowBlockView.setCurrentY(availableHeight);
      } 
      this.height = availableHeight;
    } 
    return result;
  }

  @Override
  public final Range2 hitTest(TableCellStateTracker tracker, float originX, float originY, float x, float y) {
    // Absolute origin of this view, used for every child offset below.
    float left = originX + getXPosition();
    float top = originY + this.yPosition;
    int count = getChildCount();
    for (int index = 0; index < count; index++) {
      ViewerElement viewerElement = getChildAt(index);
      if (viewerElement != null) {
        float childX = viewerElement.getXPosition() + left;
        float childY = viewerElement.yPosition + top;
        float childWidth = viewerElement.getWidth();
        float childHeight = viewerElement.getHeight();
        if ((AbstractCompositeView.Axis.topToBottom.isVertical() && childY <= y && childY + childHeight > y && childX <= x && childX + childWidth > x)
            || (AbstractCompositeView.Axis.topToBottom.isHorizontal() && childX <= x && childX + childWidth > x))
          return viewerElement.hitTest(tracker, left, top, x, y); 
      } 
    } 
    Range2 hitResult;
    // A point beside the view but within its height falls back to the first column on the left, or
    // else to the nearest column starting left of it.
    if ((AbstractCompositeView.Axis.topToBottom.isVertical() && top < y && this.height + top > y && left > x)
        || (AbstractCompositeView.Axis.topToBottom.isHorizontal() && left > x)) {
      ViewerElement viewerElement = getChildAt(0);
      if (viewerElement != null) {
        hitResult = viewerElement.hitTest(tracker, left, top, x, y);
      } else {
        hitResult = null;
      } 
    } else if ((AbstractCompositeView.Axis.topToBottom.isVertical() && top < y && this.height + top > y && left < x)
        || (AbstractCompositeView.Axis.topToBottom.isHorizontal() && this.width + left > x)) {
      ViewerElement viewerElement = null;
      for (int index = 0; index < count; index++) {
        ViewerElement child = getChildAt(index);
        if (child != null && child.getXPosition() + left <= x && (viewerElement == null || child.getXPosition() > viewerElement.getXPosition()))
          viewerElement = child;
      }
      if (viewerElement != null) {
        hitResult = viewerElement.hitTest(tracker, left, top, x, y);
      } else {
        hitResult = null;
      } 
    } else {
      hitResult = null;
    } 
    // Only fallback results are marked flexible; a direct hit inside a column returned earlier
    // without the flag.
    if (hitResult != null)
      hitResult.flexible = true; 
    return hitResult;
  }

  @Override
  public final void paint(TextRenderer renderer, Rectangle rectangle, float originX, float originY) {
    float left = originX + getXPosition();
    float top = originY + this.yPosition;
    int count = getChildCount();
    for (int index = 0; index < count; index++) {
      ViewerElement viewerElement = getChildAt(index);
      if (viewerElement != null) {
        float childX = left + viewerElement.getXPosition();
        float childY = top + viewerElement.yPosition;
        // Rectangle.intersects rejects a zero or negative width, so the floor of 1 keeps an empty
        // column testable.
        float childWidth = Math.max(1.0F, viewerElement.getWidth());
        float childHeight = viewerElement.getHeight();
        boolean last = index == count - 1;
        if (rectangle.intersects(childX, childY, last ? (((ParagraphListView)getParent()).rightMargin + childWidth) : childWidth, childHeight)) {
          if (this.columnCount > 1) {
            if (renderer.pushClip((int)UnitConverter.twipsToPixels(childX), (int)UnitConverter.twipsToPixels(childY), (int)UnitConverter.twipsToPixels(viewerElement.getWidth() + 40.0F), (int)UnitConverter.twipsToPixels(childHeight))) {
              viewerElement.paint(renderer, rectangle, left, top);
              renderer.popClip();
            } 
          } else {
            viewerElement.paint(renderer, rectangle, left, top);
          } 
        } else {
          int right = rectangle.x + rectangle.width;
          int bottom = rectangle.y + rectangle.height;
          // the remaining columns lie past the visible area
          if ((AbstractCompositeView.Axis.topToBottom == AbstractCompositeView.Axis.topToBottom && bottom < childY)
              || (AbstractCompositeView.Axis.topToBottom == AbstractCompositeView.Axis.leftToRight && right < childX))
            return;  
        } 
      } 
    } 
  }

  @Override
  public final boolean containsPositionAt(int position, Direction direction, int offset) {
    boolean found = false;
    int count = getChildCount();
    for (int index = 0; index < count; index++) {
      ViewerElement viewerElement = getChildAt(index);
      if (viewerElement != null && viewerElement.containsPositionAt(position, direction, offset)) {
        found = true;
        break;
      } 
    } 
    return found;
  }

  @Override
  public final float getHeight() {
    return this.height;
  }

  @Override
  public final float getWidth() {
    return this.width;
  }

  @Override
  public final AbstractCompositeView.Axis getFlowAxis() {
    return AbstractCompositeView.Axis.topToBottom;
  }

  @Override
  public final float getMinWidth() {
    return this.width;
  }
}
