package com.tf.thinkdroid.pdf.pdf;

import java.util.Comparator;

/** For sorting vertical width ranges by their first code. */
final class WidthComparator2 implements Comparator {
   WidthComparator2(byte unused) {
   }

   @Override
   public final int compare(Object arg1, Object arg2) {
      return ((VerticalWidthRange)arg1).first - ((VerticalWidthRange)arg2).first;
   }
}
