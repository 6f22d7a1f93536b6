/*
 * A mutable holder with no behaviour; PageCache reads and writes its fields directly. images
 * starts empty, scale at 100, and memorySize sums the elements' estimated sizes.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.blocker.PageBlocker;
import com.tf.thinkdroid.pdf.render.PageImage;

import java.util.Vector;

/** What the page cache holds for one page. */
final class PageEntry {
   Vector elements;
   Vector images = new Vector();
   int scale = 100;
   int width;
   int height;
   float[] matrix;
   PageBlocker blocker;
   PageImage pageImage;
   boolean failed;
   boolean imagePage;
   boolean kept;
   boolean dirty;
   int viewX;
   int viewY;
   int memorySize;
}
