package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.drawing.ShapeList;
import com.tf.thinkdroid.write.viewer.ShapeView;

import java.util.Comparator;

final class ZOrderComparator implements Comparator {
   private ShapeList layout = null;

   ZOrderComparator(ShapeList layout) {
      this.layout = layout;
   }

   @Override
   public final int compare(Object shape1, Object shape2) {
      ShapeView pos1 = (ShapeView)shape1;
      ShapeView pos2 = (ShapeView)shape2;
      // Returns -1 when shape1's index in the list is lower, 0 when equal, otherwise 1. Both arguments must be
      // ShapeView instances.
      int index1 = this.layout.indexOf(pos1.shape);
      int index2 = this.layout.indexOf(pos2.shape);
      return index1 < index2?-1:(index1 == index2?0:1);
   }
}
