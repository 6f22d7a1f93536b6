package com.tf.thinkdroid.pdf.blocker;

import java.util.Vector;

/**
 * One block of a page in reading (reflow) order. Type 1 holds text lines (BlockerText), types 2
 * and 3 hold drawn content (shapes, path groups, images) shown at scale/scaleBase with an offset.
 */
public final class BlockerItem {
   public int type;
   public int color = 0xFFFFFF;
   public Vector elements = new Vector();
   public int left;
   public int top;
   public int right;
   public int bottom;
   public int scale = 1;
   public int scaleBase = 1;
   public int offsetX;
   public int offsetY;

   public BlockerItem(int type) {
      this.type = type;
   }
}
