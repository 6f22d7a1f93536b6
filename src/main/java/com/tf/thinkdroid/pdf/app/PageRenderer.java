/*
 * Renders a rectangle of one PDF page into a standalone RGB_565 bitmap, away from the on-screen
 * view, from the document renderer's element list. renderRegion pauses the document's pending work
 * and then calls renderAndWait. That method requests a full render and blocks on this object's
 * monitor until onRenderEvent clears the waiting flag. renderRegion then draws each returned
 * element onto a canvas scaled to the region and resumes the pending work. Page width and height
 * are read at a fixed 7200 by 7200 scale, and close releases the document through the attached
 * view if there is one.
 */
package com.tf.thinkdroid.pdf.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.pdf.pdf.BadPageNumException;
import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;
import com.tf.thinkdroid.pdf.render.PageRect;
import com.tf.thinkdroid.pdf.render.PageSize;
import com.tf.thinkdroid.pdf.render.RenderContext;
import com.tf.thinkdroid.pdf.render.RenderListener;
import com.tf.thinkdroid.pdf.render.RenderObject;
import com.tf.thinkdroid.pdf.render.RenderSettings;

import java.util.Vector;

public final class PageRenderer implements RenderListener {
   /**
    * Package-visible so callers can assign it. Each public method checks it for null before use,
    * and renderAndWait is reached only after renderRegion's check.
    */
   PdfDocumentRenderer document;
   /**
    * Set before a render request and cleared by onRenderEvent under the same monitor.
    * renderAndWait loops on it, so a spurious wakeup or a notify from event 17 does not end the
    * wait.
    */
   private boolean waiting;
   /**
    * Set true by event 17, which notifies the monitor without clearing waiting.
    */
   private boolean pageReady;
   private Drawable background;
   private int backgroundColor;
   private RenderView view;
   private boolean printing = false;
   private boolean loaded = false;
   private int zoomPercent = 100;
   private int startPage = 1;
   private int pageSpacing = 1;
   private int columns = 1;
   private int dpi = 400;

   // Requests the page and blocks until the render listener reports completion
   private Vector renderAndWait(int pageNum, int width, int height, boolean downSample) {
      synchronized(this) {
         try {
            this.waiting = true;
            this.pageReady = false;
            // The flags are set and the request made while holding the monitor. A completion event
            // from another thread therefore blocks in onRenderEvent until wait() releases the
            // lock, so the wakeup cannot be missed.
            this.document.requestRenderFull(pageNum, 300, 300, 300, 300, width, height, false, false);

            while(this.waiting) {
               this.wait();
            }
         } catch (Exception e) {
         }
      }

      // Read after the monitor is released. If the request or the wait throws, the elements are
      // still fetched.
      return this.document.getPageElements(pageNum);
   }

   public final int getPageWidth(int pageNum) throws BadPageNumException {
      int width = 0;
      if(this.document != null) {
         try {
            PdfDocumentRenderer renderer = this.document;
            // A null PageSize from the renderer raises NullPointerException here, which is
            // rethrown as BadPageNumException. With no document the width is 0.
            PageSize pageSize = renderer.getPageSize(pageNum, 7200, 7200);
            width = pageSize.width;
         } catch (NullPointerException e) {
            throw new BadPageNumException();
         }
      }

      return width;
   }

   public final int getPageHeight(int pageNum) throws BadPageNumException {
      int height = 0;
      if(this.document != null) {
         try {
            PdfDocumentRenderer renderer = this.document;
            // Same contract as getPageWidth: a null PageSize becomes BadPageNumException, and no
            // document gives 0.
            PageSize pageSize = renderer.getPageSize(pageNum, 7200, 7200);
            height = pageSize.height;
         } catch (NullPointerException e) {
            throw new BadPageNumException();
         }
      }

      return height;
   }

   public final Bitmap renderRegion(int pageNum, int sx, int sy, Rect regionRect) {
      Bitmap regionBmp = null;
      // An empty or inverted Rect, which has a non-positive width or height, returns null without
      // touching the document.
      if(this.document != null && regionRect.width() > 0 && regionRect.height() > 0) {
         // savePendingState is paired with resumePending below, and both sit inside this check so
         // they always run together.
         this.document.savePendingState(this);
         Vector elemVec = this.renderAndWait(pageNum, sx, sy, false);
         // scale fits the whole region into sx by sy while keeping its aspect ratio, with 7200
         // meaning 1:1. Example: sx=600, sy=800 and a 1200x1600 region give min(3600, 3600) =
         // 3600, so rx = left/2 and the bitmap is 600x800.
         int scale = Math.min(7200 * sx / regionRect.width(), 7200 * sy / regionRect.height());
         int rx = scale * regionRect.left / 7200;
         int ry = scale * regionRect.top / 7200;
         int rw = scale * regionRect.width() / 7200;
         int rh = scale * regionRect.height() / 7200;
         regionBmp = Bitmap.createBitmap(rw, rh, Bitmap.Config.RGB_565);
         Canvas regionCanvas = new Canvas(regionBmp);
         Paint paint = new Paint();
         paint.setAntiAlias(true);
         paint.setFilterBitmap(true);
         RenderContext renderCtx = new RenderContext(regionCanvas, paint, regionBmp);
         RenderSettings params = this.document.renderParams;
         // RGB_565 has no alpha, so the canvas is filled with the render settings' background
         // before drawing.
         regionCanvas.drawColor(params.backgroundColor);

         try {
            // Translating by the region origin puts page coordinate (rx, ry) at the bitmap's
            // top-left corner.
            regionCanvas.translate(-rx, -ry);
            renderCtx.setup(scale, 300, 0, 0, new PageRect(rx, ry, rw, rh), params);
            int elemCount = elemVec.size();

            for(int i = 0; i < elemCount; ++i) {
               RenderObject elem = (RenderObject)elemVec.elementAt(i);
               elem.draw(renderCtx);
            }
         } catch (Error | Exception e) {
         }

         if(this.backgroundColor != 0) {
            regionCanvas.drawColor(this.backgroundColor);
         }

         this.document.resumePending();
      }

      return regionBmp;
   }

   @Override
   public final boolean isReady() {
      return false;
   }

   @Override
   public final void onRenderEvent(int eventID, int pageNum) {
      // Any of events 15, 5 or 14 ends the wait whatever page it names, because pageNum is not
      // compared here.
      if(eventID == 15 || eventID == 5 || eventID == 14) {
         synchronized(this) {
            this.waiting = false;
            this.notify();
         }
      } else if(eventID == 17) {
         synchronized(this) {
            this.pageReady = true;
            this.notify();
         }
      }

   }

   public final void close() {
      if(this.view != null) {
         // With a view attached, closeDoc(false) is called on it instead of releasing the document
         // here. The fields are nulled afterwards, so later calls see no document.
         this.view.closeDoc(false);
      } else if(this.document != null) {
         this.document.release();
      }

      this.document = null;
      this.view = null;
      this.background = null;
   }
}
