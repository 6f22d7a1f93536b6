package com.tf.thinkdroid.pdf.render;

/**
 * Where a reflowed block (or a strip of one) lands in the reading view. Type 0 is a text line
 * (itemIndex is its line), type 1 a drawn block (itemIndex is the strip).
 */
public final class BlockSlot {
   public int left;
   public int top;
   public int right;
   public int bottom;
   public int type;
   public int blockIndex;
   public int itemIndex;

   public BlockSlot(int left, int top, int right, int bottom, int type, int blockIndex, int itemIndex) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
      this.type = type;
      this.blockIndex = blockIndex;
      this.itemIndex = itemIndex;
   }
}
