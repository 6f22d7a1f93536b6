/*
 * Holds the measured extents of a compound field item, computes spacing and alignment offsets for
 * its contents, and offers a static helper that draws a text range. justifySpacing and alignOffset
 * share the same gate, comparing minExtent with maxExtent. They also share an item count taken
 * from the FieldSpec's label range (horizontal) or block range (vertical). alignOffset calls
 * justifySpacing for level 2.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.BadLocationException;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Poolable;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.field.CompoundField;
import com.tf.write.model.field.FieldSpec;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.util.CharWidthCache;
import com.tf.write.util.UnitConverter;

public final class FieldView extends LayoutItem {
  public float minExtent;

  public float maxExtent;

  public float offsetX;

  public float offsetY;

  public CompoundField field;
  
  public FieldView(CompoundField field) {
    super(null);
    this.field = field;
  }

  /**
   * Draws start to end one model node at a time. For each node it pushes the node on the
   * renderer's property tracker, then fetches the overlapping text into segment and draws it. x
   * advances by the returned width before the node is popped. x, y and height arrive in twips and
   * are converted to pixels once. The last flag is set for the node that reaches end.
   */
  static void drawFieldRange(TextRenderer renderer, CharWidthCache metrics, Story story, int start, int end, float x, float y, float height, Poolable segment, String text, float factor) throws BadLocationException {
    TableCellStateTracker tableCellStateTracker = renderer.properties;
    PropertyPool propertyPool = 
      story.document.propertyStore;
    x = UnitConverter.twipsToPixels(x);
    y = UnitConverter.twipsToPixels(y);
    while (start < end) {
      ModelNode modelNode = story.getNodeAt(start);
      tableCellStateTracker.pushBlock(modelNode);
      int i = Math.max(start, modelNode.getStart());
      story.getText(i, Math.min(end, modelNode.getEnd()) - i, segment);
      // segment's begin and end indexes give the offset into segment.array and the character
      // count, not story offsets.
      i = segment.getBeginIndex();
      int j = segment.getEndIndex() - i;
      boolean last = (modelNode.getEnd() >= end);
      float f = renderer.drawRunWithString(metrics, 
          propertyPool, segment.array, i, j, x, y, 
          0.0F, UnitConverter.twipsToPixels(height), last, text, factor);
      x += f;
      start = modelNode.getEnd();
      tableCellStateTracker.popBlock();
    } 
  }

  /**
   * Horizontal spacing applies only when minExtent < maxExtent; vertical only when minExtent >
   * maxExtent, which then uses maxExtent as the extent. Level 1 spreads height − extent over count
   * − 1 gaps, level 2 over count gaps; anything else gives 0. Example: height 1000, extent 400,
   * count 4 gives 200 at level 1 and 150 at level 2.
   */
  float justifySpacing(FieldSpec fieldSpec, boolean horizontal) {
    float extent = this.minExtent;
    float maxExtent = this.maxExtent;
    float height = this.height;
    if ((!horizontal || extent >= maxExtent) && (horizontal || extent <= maxExtent))
      return 0.0F; 
    int i = horizontal ? (fieldSpec.labelEnd - fieldSpec.labelStart) : (fieldSpec.blockEnd - fieldSpec.blockStart);
    if (!horizontal)
      extent = maxExtent; 
    switch (fieldSpec.getLevel()) {
      case 1:
        if (i > 1)
          return (height - extent) / (i - 1); 
        break;
      case 2:
        if (i > 1)
          return (height - extent) / i; 
        break;
    } 
    return 0.0F;
  }

  /**
   * Same gate as justifySpacing. Level 0 centers the contents, and levels 1 and 2 center when the
   * count is at most 1. Otherwise level 2 adds half its gap and level 4 adds height − extent.
   * Example: height 1000, extent 400: level 0 adds 300, level 4 adds 600, level 2 with count 4
   * adds 75.
   */
  float alignOffset(FieldSpec fieldSpec, boolean horizontal, float offset) {
    float extent = this.minExtent;
    float maxExtent = this.maxExtent;
    float height = this.height;
    if ((!horizontal || extent >= maxExtent) && (horizontal || extent <= maxExtent))
      return offset; 
    int i = horizontal ? (fieldSpec.labelEnd - fieldSpec.labelStart) : (fieldSpec.blockEnd - fieldSpec.blockStart);
    if (!horizontal)
      extent = maxExtent; 
    switch (fieldSpec.getLevel()) {
      case 0:
        offset += height / 2.0F - extent / 2.0F;
        break;
      case 1:
        if (i <= 1)
          offset += height / 2.0F - extent / 2.0F; 
        break;
      case 2:
        if (i <= 1) {
          offset += height / 2.0F - extent / 2.0F;
          break;
        } 
        offset += justifySpacing(fieldSpec, horizontal) / 2.0F;
        break;
      case 4:
        offset += height - extent;
        break;
    } 
    return offset;
  }
}
