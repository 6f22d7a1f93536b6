/*
 * Integer rectangle kept as an origin plus width and height, with hit tests, in-place intersection
 * and union, and conversion to Android Rect and RectF. The mutators change this object, so a
 * caller that still needs the old value must copy it first.
 */
package com.tf.thinkdroid.pdf.render;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * An integer rectangle given by its origin and size (page hundredths or device pixels, as the
 * caller uses it).
 */
public final class PageRect {
   public int x;
   public int y;
   public int width;
   public int height;

   public PageRect() {
   }

   public PageRect(int x, int y, int width, int height) {
      this.set(x, y, width, height);
   }

   public PageRect(PageRect other) {
      this.set(other.x, other.y, other.width, other.height);
   }

   public final void set(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public final int centerX() {
      return this.x + this.width / 2;
   }

   public final int centerY() {
      return this.y + this.height / 2;
   }

   /**
    * Right and bottom edges are excluded: (10,10) lies outside (0,0,10,10).
    */
   public final boolean contains(int px, int py) {
      return px >= this.x && py >= this.y && px < this.x + this.width && py < this.y + this.height;
   }

   public final boolean contains(PageRect other) {
      return other.x >= this.x && other.y >= this.y && other.x + other.width <= this.x + this.width && other.y + other.height <= this.y + this.height;
   }

   public final void offset(int dx, int dy) {
      this.x += dx;
      this.y += dy;
   }

   /**
    * The comparisons are strict, so rectangles that only share an edge, such as (0,0,10,10) and
    * (10,0,5,5), do not intersect.
    */
   public static boolean intersects(PageRect a, PageRect b) {
      return a.x < b.x + b.width && b.x < a.x + a.width && a.y < b.y + b.height && b.y < a.y + a.height;
   }

   /** Shrinks this rectangle to its overlap with other; false (and empty) when they do not meet. */
   public final boolean intersect(PageRect other) {
      // Example: (0,0,10,10) with (5,5,10,10) gives left 5, top 5, right 10 and bottom 10, so
      // (5,5,5,5). With (20,0,5,5), right 10 is below left 20, so the result is (20,0,0,0) and
      // false.
      int left = Math.max(this.x, other.x);
      int top = Math.max(this.y, other.y);
      int right = Math.min(this.x + this.width, other.x + other.width);
      int bottom = Math.min(this.y + this.height, other.y + other.height);
      if (right <= left || bottom <= top) {
         this.set(left, top, 0, 0);
         return false;
      }

      this.set(left, top, right - left, bottom - top);
      return true;
   }

   /** Takes away what lies outside the window, leaving the part inside it. */
   public final void subtract(PageRect window) {
      // Gives the same result as intersect; the returned flag is dropped.
      this.intersect(window);
   }

   /** Grows this rectangle to cover other too; an empty one takes other's bounds. */
   public final void union(PageRect other) {
      // A zero or negative other adds nothing.
      if (other.width <= 0 || other.height <= 0) {
         return;
      }

      if (this.width <= 0 || this.height <= 0) {
         this.set(other.x, other.y, other.width, other.height);
         return;
      }

      // Example: (0,0,10,10) with (20,5,5,5) gives right 25 and bottom 10, so (0,0,25,10).
      int left = Math.min(this.x, other.x);
      int top = Math.min(this.y, other.y);
      int right = Math.max(this.x + this.width, other.x + other.width);
      int bottom = Math.max(this.y + this.height, other.y + other.height);
      this.set(left, top, right - left, bottom - top);
   }

   /**
    * Android's Rect takes right and bottom, so the size is added to the origin.
    */
   public final Rect toRect() {
      return new Rect(this.x, this.y, this.x + this.width, this.y + this.height);
   }

   public final RectF toRectF() {
      return new RectF(this.x, this.y, this.x + this.width, this.y + this.height);
   }

   public final boolean equals(Object obj) {
      if (!(obj instanceof PageRect)) {
         return false;
      }

      PageRect r = (PageRect)obj;
      return r.x == this.x && r.y == this.y && r.width == this.width && r.height == this.height;
   }

   public final int hashCode() {
      // Mixes all four fields so equal rectangles hash alike.
      return ((this.x * 31 + this.y) * 31 + this.width) * 31 + this.height;
   }

   public final String toString() {
      return "[" + this.x + "," + this.y + " " + this.width + "x" + this.height + "]";
   }
}
