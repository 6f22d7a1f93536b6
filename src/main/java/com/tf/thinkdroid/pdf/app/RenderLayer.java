package com.tf.thinkdroid.pdf.app;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;
import com.tf.thinkdroid.pdf.render.PageSize;

/**
 * Base for layers drawn and touched on a RenderView. Flag bit 1 means active and bit 4 means
 * dirty. Subclasses override the no-op hooks.
 */
public class RenderLayer {
   protected RenderView view;
   protected int flags;
   protected int touchSlop;

   RenderLayer(RenderView view) {
      this.view = view;
      this.flags = 0;
      this.touchSlop = 5;
   }

   protected final Point getPageSize() {
      PdfDocumentRenderer document = this.view.getRenderState().document;
      RenderState state = this.view.getRenderState();
      PageSize size = document.getPageSize(state.currentPage, state.renderer.scaleX, state.renderer.scaleY);
      // The returned Point holds height minus one as x and width minus one as y.
      return new Point(size.height - 1, size.width - 1);
   }

   protected static boolean isMultiTouch(MotionEvent event) {
      return event.getPointerCount() > 1;
   }

   /**
    * The comparison is strict, so a move of exactly touchSlop on both axes still counts as within
    * the slop.
    */
   protected final boolean isBeyondSlop(float minX, float minY, float maxX, float maxY) {
      return Math.abs(maxX - minX) > this.touchSlop || Math.abs(maxY - minY) > this.touchSlop;
   }

   public int getZOrder() {
      return 0;
   }

   public final boolean isActive() {
      return (this.flags & 1) != 0;
   }

   public final boolean isDirty() {
      return (this.flags & 4) != 0;
   }

   /**
    * A gesture is being handled (bit 2).
    */
   public boolean isBusy() {
      return (this.flags & 2) != 0;
   }

   /**
    * Nothing is drawn that still has to be kept.
    */
   public boolean isSaved() {
      return !this.isDirty();
   }

   /**
    * Ends the layer before another takes its place.
    */
   public void finish(boolean redraw) {
      this.reset();
      this.flags = 0;
      if(redraw) {
         this.view.postInvalidate();
      }
   }

   public boolean isEnabled() {
      return true;
   }

   /**
    * No gesture is being handled, so a long press may start something new.
    */
   public boolean isIdle() {
      return !this.isBusy();
   }

   /**
    * An annotation is selected on this layer.
    */
   public boolean hasSelection() {
      return false;
   }

   /**
    * A long press gives this layer's tool its point (a note is placed there).
    */
   public boolean acceptsPoint() {
      return false;
   }

   public boolean isVisible() {
      return true;
   }

   public boolean isBlocking() {
      return false;
   }

   /**
    * postInvalidate may be called off the UI thread. Without invalidate, the dirty flag is only
    * seen on the next draw.
    */
   public void requestRedraw(boolean invalidate) {
      this.flags |= 4;
      if(invalidate) {
         this.view.postInvalidate();
      }

   }

   protected void onConfigChanged(Configuration newConfig) {
   }

   public void onDraw(Canvas canvas) {
   }

   public void onDrawOverlay(Canvas canvas) {
   }

   public boolean onTouchEvent(MotionEvent event) {
      return false;
   }

   public int getPriority() {
      return 0;
   }

   public void reset() {
   }
}
