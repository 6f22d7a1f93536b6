package com.tf.thinkdroid.pdf.pdf;

import android.graphics.Path;

import com.tf.thinkdroid.pdf.render.PageRect;

import java.util.Vector;

/**
 * The renderer's side of a saved graphics state: clip rectangle, clip paths, flags and the soft
 * mask elements.
 */
final class DrawState {
   PageRect clipBounds;
   Path[] clipPaths;
   int flags;
   Vector maskElements;
   DrawState parent;

   /**
    * Adds a clip path; kind 1 is nonzero fill, 5 even-odd, 2 a stroke outline (clipped by its
    * fill area). The bounds shrink to the path's bounds.
    */
   final void addClip(Path path, short kind) {
      if (kind == 2) {
         android.graphics.Paint outline = new android.graphics.Paint();
         outline.setStyle(android.graphics.Paint.Style.STROKE);
         outline.setStrokeWidth(1.0F);
         Path area = new Path();
         outline.getFillPath(path, area);
         path = area;
      }

      path.setFillType((kind & 4) != 0 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
      int count = this.clipPaths != null ? this.clipPaths.length : 0;
      Path[] paths = new Path[count + 1];
      if (count > 0) {
         System.arraycopy(this.clipPaths, 0, paths, 0, count);
      }

      paths[count] = path;
      this.clipPaths = paths;
      android.graphics.RectF r = new android.graphics.RectF();
      path.computeBounds(r, true);
      PageRect box = new PageRect((int)Math.floor(r.left), (int)Math.floor(r.top), (int)Math.ceil(r.right - Math.floor(r.left)) + 1, (int)Math.ceil(r.bottom - Math.floor(r.top)) + 1);
      if (this.clipBounds == null) {
         this.clipBounds = box;
      } else {
         this.clipBounds.intersect(box);
      }
   }
}
