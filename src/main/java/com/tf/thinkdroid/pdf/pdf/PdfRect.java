/*
 * Integer rectangle whose toString prints each edge divided by 100; clampTo pulls it inside
 * another rectangle, and equals compares all four edges.
 */
package com.tf.thinkdroid.pdf.pdf;

final class PdfRect {
   int left = 0;
   int right;
   int bottom;
   int top;

   PdfRect() {
      // All four edges start at 0.
      this.right = this.left;
      this.bottom = this.left;
      this.top = this.left;
   }

   PdfRect(int x1, int y1, int x2, int y2) {
      // Arguments arrive in left, bottom, right, top order.
      this.left = x1;
      this.bottom = y1;
      this.right = x2;
      this.top = y2;
   }

   final void clampTo(PdfRect clipRect) {
      // Each edge is moved into clipRect's range on its own axis, so a rectangle lying wholly
      // outside collapses onto clipRect's border. Clamped to 0..300, left 50 and right 500 become
      // 50..300, while left 400 and right 500 become 300..300. clipRect needs left ≤ right and
      // bottom ≤ top for the result to lie inside it.
      if(this.left < clipRect.left) {
         this.left = clipRect.left;
      } else if(this.left > clipRect.right) {
         this.left = clipRect.right;
      }

      if(this.right < clipRect.left) {
         this.right = clipRect.left;
      } else if(this.right > clipRect.right) {
         this.right = clipRect.right;
      }

      if(this.bottom < clipRect.bottom) {
         this.bottom = clipRect.bottom;
      } else if(this.bottom > clipRect.top) {
         this.bottom = clipRect.top;
      }

      if(this.top < clipRect.bottom) {
         this.top = clipRect.bottom;
      } else if(this.top > clipRect.top) {
         this.top = clipRect.top;
      }

   }

   public final boolean equals(Object obj) {
      PdfRect r = (PdfRect)obj;
      return r != null && this.left == r.left && this.bottom == r.bottom && this.right == r.right && this.top == r.top;
   }

   public final String toString() {
      StringBuffer s = new StringBuffer();
      s.append('[');
      // When all four edges are whole, they print without decimals: 0, 0, 61200, 79200 prints [0 0
      // 612 792]. A left of 1250 instead switches all four to floats, printing 12.5.
      if(this.left % 100 == 0 && this.bottom % 100 == 0 && this.right % 100 == 0 && this.top % 100 == 0) {
         int left = this.left / 100;
         int bottom = this.bottom / 100;
         int right = this.right / 100;
         int top = this.top / 100;
         s.append(left);
         s.append(' ');
         s.append(bottom);
         s.append(' ');
         s.append(right);
         s.append(' ');
         s.append(top);
      } else {
         float fleft = (float)this.left / 100.0F;
         float fbottom = (float)this.bottom / 100.0F;
         float fright = (float)this.right / 100.0F;
         float ftop = (float)this.top / 100.0F;
         s.append(fleft);
         s.append(' ');
         s.append(fbottom);
         s.append(' ');
         s.append(fright);
         s.append(' ');
         s.append(ftop);
      }

      s.append(']');
      return s.toString();
   }
}
