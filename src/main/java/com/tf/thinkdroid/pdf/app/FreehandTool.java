/*
 * Records finger strokes as lists of page positions and draws them as smoothed paths over the
 * current page. onTouchEvent builds the stroke in progress from each event and moves it into the
 * finished list on release. It then posts a callback to the view one second later; a new touch
 * cancels that callback, so strokes drawn in quick succession stay together. onDraw redraws every
 * finished stroke and the one in progress, mapping stored page positions to view points on each
 * draw. requestRedraw discards all strokes, and reset takes the paint colour and width from the
 * view.
 */
package com.tf.thinkdroid.pdf.app;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.view.MotionEvent;

import com.tf.thinkdroid.pdf.render.PagePosition;
import com.tf.thinkdroid.pdf.render.PageRect;

import java.util.Iterator;
import java.util.Vector;

public final class FreehandTool extends RenderLayer {
  
  /**
   * Finished strokes, each a Vector of PagePosition; only requestRedraw clears them.
   */
  Vector strokes = new Vector();
  /**
   * The stroke being drawn. It is null when no finger is down, and onTouchEvent ignores events
   * until an ACTION_DOWN creates it.
   */
  private Vector currentStroke;
  /**
   * One path is reused for every stroke and rewound after each draw, so nothing is allocated per
   * stroke.
   */
  private Path path = new Path();
  private Paint paint = new Paint();
  private Handler handler = new Handler();
  /**
   * Posted one second after a stroke ends, and removed on a new touch or a redraw request.
   */
  private Runnable clearRunnable;
  
  FreehandTool(RenderView view) {
    super(view);
    this.paint.setAntiAlias(true);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeJoin(Paint.Join.ROUND);
    this.paint.setStrokeCap(Paint.Cap.ROUND);
    this.reset();
    this.clearRunnable = new ClearStrokeRunnable(this, view);
  }
  
  /**
   * Needs at least one point, because element 0 is read unconditionally. Points are stored in page
   * units and mapped through toPagePoint for the current page on every draw.
   */
  private void drawStroke(Canvas canvas, Vector stroke) {
    int size = stroke.size();
    PagePosition first = (PagePosition)stroke.elementAt(0);
    RenderState renderState = this.view.getRenderState();
    Point previous = this.view.toPagePoint(renderState.currentPage, first.x, first.y);
    Point next = null;
    Point mid = new Point();
    this.path.moveTo((float)previous.x, (float)previous.y);

    // Smooth the stroke with quadratic segments through the midpoints.
    for(int i = 1; i < size; ++i) {
      PagePosition position = (PagePosition)stroke.elementAt(i);
      next = this.view.toPagePoint(renderState.currentPage, position.x, position.y);
      // Example: previous (10,20) and next (15,27) give mid (12,23) by integer division. The curve
      // is pulled toward previous and ends at mid.
      mid.x = (previous.x + next.x) / 2;
      mid.y = (previous.y + next.y) / 2;
      this.path.quadTo((float)previous.x, (float)previous.y, (float)mid.x, (float)mid.y);
      previous = next;
    }

    // The last half-segment, from the final midpoint to the last point, is drawn straight. A
    // one-point stroke leaves next null, so the path holds only a moveTo.
    if(next != null) {
      this.path.lineTo((float)next.x, (float)next.y);
    }

    canvas.drawPath(this.path, this.paint);
    this.path.rewind();
  }
  
  /**
   * Returns the box around the stroke in progress, or null when it has no points. A single point
   * gives width and height 0.
   */
  private PageRect computeStrokeBounds() {
    if(!this.currentStroke.isEmpty()) {
      Iterator iterator = this.currentStroke.iterator();
      int minX = Integer.MAX_VALUE;
      int minY = Integer.MAX_VALUE;
      int maxX = Integer.MIN_VALUE;
      int maxY = Integer.MIN_VALUE;

      while(iterator.hasNext()) {
        PagePosition position = (PagePosition)iterator.next();
        if(minX > position.x) {
          minX = position.x;
        }

        if(minY > position.y) {
          minY = position.y;
        }

        if(maxX < position.x) {
          maxX = position.x;
        }

        if(maxY < position.y) {
          maxY = position.y;
        }
      }

      return new PageRect(minX, minY, maxX - minX, maxY - minY);
    } else {
      return null;
    }
  }
  
  @Override
  public final int getZOrder() {
    return 3;
  }
  
  @Override
  public final void onDraw(Canvas canvas) {
    // Finished strokes are drawn first so the stroke in progress lands on top.
    if(!this.strokes.isEmpty() || this.currentStroke != null) {
      Iterator iterator = this.strokes.iterator();

      while(iterator.hasNext()) {
        Vector stroke = (Vector)iterator.next();
        this.drawStroke(canvas, stroke);
      }

      if(this.currentStroke != null) {
        this.drawStroke(canvas, this.currentStroke);
      }
    }

  }
  
  @Override
  public final void requestRedraw(boolean force) {
    // Drops every stroke and cancels the pending callback, so the callback cannot fire after the
    // strokes are gone.
    this.strokes.clear();
    this.currentStroke = null;
    this.handler.removeCallbacks(this.clearRunnable);
    super.requestRedraw(force);
  }
  
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Each press starts a new stroke and cancels the one-second callback left by the previous
    // stroke.
    if(event.getAction() == MotionEvent.ACTION_DOWN) {
      this.currentStroke = new Vector();
      this.handler.removeCallbacks(this.clearRunnable);
      this.flags = 1;
    }

    if(this.currentStroke != null) {
      // Every event, including the down and the up, adds one point in page coordinates.
      Point point = this.view.eventToPagePoint(this.view.getRenderState().currentPage, event);
      this.currentStroke.addElement(new PagePosition(point.x, point.y));
      if(event.getAction() == MotionEvent.ACTION_UP) {
        this.flags = 1;
        PageRect bounds = this.computeStrokeBounds();
        if(bounds != null) {
          // A stroke too small to see is replaced by a small closed loop drawn as a dot.
          if(bounds.width < 9 && bounds.height < 9) {
            this.currentStroke.clear();
            // Example: bounds x=100 and width=4 give cx=102. All replacement points lie within 3
            // units of (cx, cy).
            int cx = bounds.x + bounds.width / 2;
            int cy = bounds.y + bounds.height / 2;
            this.currentStroke.addElement(new PagePosition(cx, cy + 3));
            this.currentStroke.addElement(new PagePosition(cx + 3, cy + 3));
            this.currentStroke.addElement(new PagePosition(cx + 3, cy));
            this.currentStroke.addElement(new PagePosition(cx + 3, cy - 3));
            this.currentStroke.addElement(new PagePosition(cx, cy - 3));
            this.currentStroke.addElement(new PagePosition(cx - 3, cy - 3));
            this.currentStroke.addElement(new PagePosition(cx - 3, cy));
            this.currentStroke.addElement(new PagePosition(cx - 3, cy + 3));
            this.currentStroke.addElement(new PagePosition(cx, cy + 3));
            this.currentStroke.addElement(new PagePosition(cx + 3, cy + 3));
            this.currentStroke.addElement(new PagePosition(cx + 3, cy));
            this.currentStroke.addElement(new PagePosition(cx + 3, cy - 3));
            this.currentStroke.addElement(new PagePosition(cx, cy - 3));
            this.currentStroke.addElement(new PagePosition(cx - 1, cy - 1));
            this.currentStroke.addElement(new PagePosition(cx - 1, cy));
            this.currentStroke.addElement(new PagePosition(cx, cy));
          }

          // The stroke joins the finished list and the callback is scheduled one second ahead.
          this.strokes.addElement(this.currentStroke);
          this.currentStroke = null;
          this.handler.postDelayed(this.clearRunnable, 1000L);
        }
      }

      this.view.invalidate();
    }

    // Always consumes the event, even when no stroke is in progress.
    return true;
  }
  
  @Override
  public final boolean isEnabled() {
    // True only when there is no finished stroke and none in progress.
    return this.currentStroke == null && this.strokes.isEmpty();
  }
  
  @Override
  public final void reset() {
    // Also called from the constructor. The width uses the renderer's scale at the time of the
    // call.
    this.paint.setColor(this.view.getFreehandColor());
    RenderState renderState = this.view.getRenderState();
    // The width is in page units and scales as the stroke's points do, by scaleX over refWidth, so
    // the stroke shows as wide as the line it becomes.
    float width = this.view.getFreehandWidth() * renderState.renderer.scaleX / renderState.renderer.refWidth;
    this.paint.setStrokeWidth(width);
  }
}
