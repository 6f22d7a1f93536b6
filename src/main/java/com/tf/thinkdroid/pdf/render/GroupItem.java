/*
 * Draws a transparency group whose bounds meet the visible area. Its children are painted into an
 * offscreen layer limited to the group's bounds and clip box, and an optional mask is combined
 * into that layer. The layer is then composited onto the canvas with the group's alpha and blend
 * style, while releaseImages passes straight down to the children.
 */
package com.tf.thinkdroid.pdf.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Vector;

/**
 * A transparency group: its children are drawn into a layer that is then put on the page with
 * the group's opacity, and, when a soft mask was set, only where the mask's elements paint.
 */
public final class GroupItem extends RenderObject {
   public Vector children;
   private final boolean isolated;
   private final boolean knockout;
   private Vector maskElements;

   public GroupItem(PageRect bounds, int color, boolean isolated, boolean knockout, PageRect clipBox, Path[] clipPaths, Vector shapes) {
      super(bounds, color, clipBox, clipPaths, shapes);
      this.isolated = isolated;
      this.knockout = knockout;
   }

   public final boolean isIsolated() {
      return this.isolated;
   }

   public final boolean isKnockout() {
      return this.knockout;
   }

   public final void setMaskElements(Vector maskElements) {
      this.maskElements = maskElements;
   }

   @Override
   public final void draw(RenderContext rc) {
      if (this.children == null || this.children.size() == 0 || (this.boundingBox != null && !PageRect.intersects(this.boundingBox, rc.scaledBounds))) {
         return;
      }

      Canvas canvas = rc.canvas;
      // No style means fully opaque (255).
      int alpha = this.style != null ? this.style.alpha : 255;
      // The layer area is the group's screen bounds narrowed to its clip box. With no bounding box
      // the clip box alone is used, and with neither the layer is unbounded.
      RectF area = this.boundingBox != null ? toScreenRect(this.boundingBox, rc) : null;
      if (this.clipBox != null) {
         RectF clip = toScreenRect(this.clipBox, rc);
         if (area == null || !area.intersect(clip)) {
            area = clip;
         }
      }

      int saved = canvas.save();
      if (area != null) {
         canvas.clipRect(area);
      }

      Paint layerPaint = new Paint();
      layerPaint.setAlpha(alpha);
      if (this.style != null && this.style.blendMode != 0) {
         this.applyStyle(layerPaint, rc);
      }

      // Children draw into this layer rather than onto the canvas, so the group's alpha is applied
      // once to the combined result instead of to each child.
      canvas.saveLayer(area, layerPaint);
      for (int i = 0; i < this.children.size(); ++i) {
         ((RenderObject)this.children.elementAt(i)).draw(rc);
      }

      if (this.maskElements != null && this.maskElements.size() > 0) {
         // keep the group only where the mask paints: draw the mask with DST_IN
         Paint maskPaint = new Paint();
         maskPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
         // Restoring this inner layer composites the mask onto the group layer with DST_IN,
         // keeping group pixels only where mask pixels have alpha; it has to be restored before
         // the group layer.
         canvas.saveLayer(area, maskPaint);
         for (int i = 0; i < this.maskElements.size(); ++i) {
            ((RenderObject)this.maskElements.elementAt(i)).draw(rc);
         }

         canvas.restore();
      }

      // This restore composites the group layer onto the canvas; restoreToCount then drops the
      // clip set after save.
      canvas.restore();
      canvas.restoreToCount(saved);
   }

   @Override
   public final void releaseImages() {
      if (this.children != null) {
         for (int i = 0; i < this.children.size(); ++i) {
            ((RenderObject)this.children.elementAt(i)).releaseImages();
         }
      }
   }
}
