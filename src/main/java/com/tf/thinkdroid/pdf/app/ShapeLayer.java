package com.tf.thinkdroid.pdf.app;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.tf.thinkdroid.pdf.render.PageRect;

/**
 * Drawing layer that lets the user drag out a shape on the current page: shape 0 is a rectangle
 * (also the frame of a text box), 1 an ellipse, 2 a line and 3 a line with an arrow head. The
 * dragged rectangle, in page points, becomes the geometry of the new annotation.
 */
public final class ShapeLayer extends RenderLayer {
   final int shape;
   private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
   private final Paint fill;
   private final Runnable redraw;
   private Point start;
   private Point end;

   ShapeLayer(RenderView view, int shape, float width, int color, int fillColor, Runnable redraw) {
      super(view);
      this.shape = shape;
      this.redraw = redraw;
      this.stroke.setStyle(Paint.Style.STROKE);
      this.stroke.setStrokeWidth(Math.max(1f, width));
      this.stroke.setColor(color);
      if (fillColor != 0) {
         this.fill = new Paint();
         this.fill.setStyle(Paint.Style.FILL);
         this.fill.setColor(fillColor);
      } else {
         this.fill = null;
      }
   }

   @Override
   public int getZOrder() {
      return 2;
   }

   /**
    * The dragged rectangle in page points, or null before a drag.
    */
   PageRect getRect() {
      if (this.start == null || this.end == null) {
         return null;
      }
      int x = Math.min(this.start.x, this.end.x);
      int y = Math.min(this.start.y, this.end.y);
      return new PageRect(x, y, Math.abs(this.end.x - this.start.x), Math.abs(this.end.y - this.start.y));
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      int page = this.view.getRenderState().currentPage;
      switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
         this.start = this.view.eventToPagePoint(page, event);
         this.end = this.start;
         this.flags = 3;
         break;
      case MotionEvent.ACTION_MOVE:
         if ((this.flags & 2) == 0) {
            return false;
         }
         this.end = this.view.eventToPagePoint(page, event);
         break;
      case MotionEvent.ACTION_UP:
         if ((this.flags & 2) == 0) {
            return false;
         }
         this.end = this.view.eventToPagePoint(page, event);
         // The drag is done; the layer keeps the shape until the annotation is made.
         this.flags = 5;
         break;
      case MotionEvent.ACTION_CANCEL:
         this.start = this.end = null;
         this.flags = 0;
         break;
      default:
         return false;
      }
      if (this.redraw != null) {
         this.redraw.run();
      }
      return true;
   }

   @Override
   public void onDraw(Canvas canvas) {
      PageRect rect = getRect();
      if (rect == null) {
         return;
      }
      int page = this.view.getRenderState().currentPage;
      Rect r = this.view.getScreenRect(page, rect);
      RectF box = new RectF(r);
      if (this.shape == 0) {
         if (this.fill != null) {
            canvas.drawRect(box, this.fill);
         }
         canvas.drawRect(box, this.stroke);
      } else if (this.shape == 1) {
         if (this.fill != null) {
            canvas.drawOval(box, this.fill);
         }
         canvas.drawOval(box, this.stroke);
      } else {
         // The line runs from where the drag started to where it is now.
         Rect a = this.view.getScreenRect(page, new PageRect(this.start.x, this.start.y, 0, 0));
         Rect b = this.view.getScreenRect(page, new PageRect(this.end.x, this.end.y, 0, 0));
         canvas.drawLine(a.left, a.top, b.left, b.top, this.stroke);
         if (this.shape == 3) {
            double angle = Math.atan2(b.top - a.top, b.left - a.left);
            float size = this.stroke.getStrokeWidth() * 4 + 8;
            for (int side = -1; side <= 1; side += 2) {
               double wing = angle + Math.PI - side * Math.PI / 6;
               canvas.drawLine(b.left, b.top, (float) (b.left + size * Math.cos(wing)), (float) (b.top + size * Math.sin(wing)), this.stroke);
            }
         }
      }
   }

   @Override
   public boolean isEnabled() {
      return this.start == null;
   }

   @Override
   public void reset() {
      this.start = this.end = null;
   }
}
