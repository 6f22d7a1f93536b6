/*
 * Holds an integer x, y point compared by value, so it can serve as a hash map key.
 */
package com.tf.thinkdroid.pdf.render;

/** A point on a page or on the view, as integers. */
public final class PagePosition {
   public int x;
   public int y;

   public PagePosition() {
   }

   public PagePosition(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public PagePosition(PagePosition other) {
      this.x = other.x;
      this.y = other.y;
   }

   public final boolean equals(Object obj) {
      return obj instanceof PagePosition && ((PagePosition)obj).x == this.x && ((PagePosition)obj).y == this.y;
   }

   public final int hashCode() {
      // Positions equal in x and y give the same hash, as equals requires; (1,2) gives 33.
      return this.x * 31 + this.y;
   }

   public final String toString() {
      return "(" + this.x + "," + this.y + ")";
   }
}
