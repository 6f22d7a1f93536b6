/*
 * Hosts the note drawing surface over a slide: a PadView that paints a list of finished PenShape
 * strokes plus one live pen stroke. A NotePadTouchListener on the PadView grows strokes in the pen
 * and hands finished copies to addShape. PadView.onDraw paints the list under the list's lock and
 * then the pen. The list comes from setPenShapes and must be set before findShapeAt, addShape or
 * removeCurrentShape, which lock on it. setMode chooses pen width and colour from the listener's
 * colour table before switching the listener's mode. PadView sizes itself to the slide's aspect
 * ratio and rescales stored strokes when its size changes.
 */
package com.tf.thinkdroid.show.notepad;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.event.ShapeChangeEvent;
import com.tf.thinkdroid.show.event.ShapeChangeListener;
import com.jaldevex.screenshare.ScreenCallback;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class NotePad extends RelativeLayout {

  /**
   * Multiplies the measured height in PadView.onMeasure, but only outside portrait orientation;
   * NotePadContainer resets it to 1 when leaving presenter mode.
   */
  public float scale = 1f;

  private final NotePadTouchListener touchListener;

  /**
   * Finished strokes, shared with the caller of setPenShapes and also used as the lock for
   * drawing, adding and removing; null until setPenShapes runs.
   */
  List shapes;
  /**
   * Live stroke under the finger; setMode and setLineColor set its width and colour, and the touch
   * listener copies it into the list when the finger lifts.
   */
  PenShape pen;
  /**
   * Target of removeCurrentShape; the touch listener fills it from findShapeAt.
   */
  public PenShape currentShape;
  /**
   * Start at the slide's paper size, then are overwritten by attach and by PadView.onMeasure.
   */
  public int width;
  public int height;
  /**
   * Paper size from the current slide; stays 0 with no slide, and onMeasure then keeps the raw
   * spec sizes.
   */
  private int slideWidth;
  private int slideHeight;

  private PadView padView;

  ShapeChangeListener shapeChangeListener;

  public NotePad(Context context) {
    super(context);

    ShowActivity showActivity = (ShowActivity) context;

    Slide slide = showActivity.getCurrentSlide();
    // Without a current slide, width, height and both slide sizes stay 0.
    if (slide != null) {
      Dimension paperSize = slide.getPaperSize();

      int slideWidth = (int) paperSize.getWidth();
      int slideHeight = (int) paperSize.getHeight();

      this.slideWidth = slideWidth;
      this.slideHeight = slideHeight;

      this.width = slideWidth;
      this.height = slideHeight;

      int pageCount = ((ShowActivity) getContext()).getDefaultPageCount();

      Rect frame = new Rect();
      showActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

    }
    padView = new PadView(this, context);

    // Must come after padView exists, because the listener's constructor builds its
    // GestureDetector from pad.getPadView().getContext().
    touchListener = new NotePadTouchListener(this);
    padView.setOnTouchListener(touchListener);

    // Red at width 5, the same values setMode uses for mode 1 and for unknown modes.
    pen = new PenShape(null, null, Color.RED, 5f);

    this.setGravity(Gravity.CENTER);

    this.addView(padView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    // setLayerType only exists from API 11, hence the version check.
    if (Build.VERSION.SDK_INT >= 11) {
      this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  public final PenShape getPen() {
    return pen;
  }

  /**
   * Walks from the end of the list, the last-added and so topmost-drawn stroke, and returns the
   * first whose path bounds contain the point. The test uses the bounding box, not the stroke line
   * itself. Where two strokes overlap, the later one wins. Returns null for an empty list or a
   * miss.
   */
  public final PenShape findShapeAt(float x, float y) {
    PenShape currentShape = null;
    synchronized (shapes) {
      int shapesSize = shapes.size();

      if (shapesSize > 0) {
        PenShape penShape = null;
        RectF bounds = new RectF();
        // topmost shape first
        for (int i = shapesSize - 1; i >= 0; i--) {
          penShape = (PenShape) shapes.get(i);
          penShape.computeBounds(bounds, true);
          if (bounds.contains(x, y)) {
            currentShape = penShape;
            break;
          }
        }
      }
    }
    return currentShape;
  }

  public final void dispatchShapeChange(ShapeChangeEvent event) {
    if (shapeChangeListener != null) {
      shapeChangeListener.onShapeChanged(event);
    }
  }

  public final void setShapeChangeListener(ShapeChangeListener l) {
    shapeChangeListener = l;
  }

  /**
   * Appends under the lock, repaints, then notifies the listener with event code 4.
   */
  public final void addShape(PenShape shape) {
    synchronized (shapes) {
      shapes.add(shape);
    }
    int pageCount = ((ShowActivity) getContext()).getDefaultPageCount();
    invalidate();
    dispatchShapeChange(new ShapeChangeEvent(this, 4));
  }

  public final int getMode() {
    return touchListener.getMode();
  }

  public final List getShapes() {
    return shapes;
  }

  /**
   * Unlike addShape, tolerates a list that was never set.
   */
  public final void clearShapes() {
    int index = ((ShowActivity) getContext()).getDefaultPageCount();
    if (shapes != null) {
      synchronized (shapes) {
        shapes.clear();
      }
    }
    invalidate();
  }

  /**
   * Collects at most one shape, the current one. If it is still in the list, it is removed,
   * currentShape is cleared and the pad repaints. updateButtons runs only when there was a current
   * shape.
   */
  public final void removeCurrentShape() {
    ArrayList toBeRemoved = new ArrayList(1);
    if (currentShape != null) {
      toBeRemoved.add(currentShape);
    }
    PenShape block = null;
    for (int i = 0, size = toBeRemoved.size(); i < size; i++) {
      block = (PenShape) toBeRemoved.get(i);
      synchronized (shapes) {
        if (block != null) {
          if (shapes.contains(block) && shapes.remove(block)) {
            currentShape = null;
            invalidate();
            int index = ((ShowActivity) getContext()).getDefaultPageCount();
          }
        }
      }
      updateButtons();
    }
  }

  /** Lays the pad over the given slide show view: the pad takes its size. */
  public final void attach(View view) {
    // Adopts the view's size only once it has been laid out; a zero width or height keeps the
    // previous size.
    if (view.getWidth() > 0 && view.getHeight() > 0) {
      this.width = view.getWidth();
      this.height = view.getHeight();
    }
    requestLayout();
  }

  public final int getSlideWidth() {
    return slideWidth;
  }

  public final int getSlideHeight() {
    return slideHeight;
  }

  /**
   * With no strokes, switches the controller to mode 1 if the listener is in mode 0, and disables
   * adding in both cases. Otherwise adding is enabled. For example, erasing the last stroke in
   * mode 0 moves the controller to mode 1 with adding disabled.
   */
  public final void updateButtons() {
    boolean emptyShapes = (shapes == null || shapes.size() == 0);
    boolean enableAdd = true;
    if (emptyShapes) {
      if (touchListener.getMode() == 0) {

        int index = ((ShowActivity) getContext()).getDefaultPageCount();

        ((ShowActivity) getContext()).getAnimationManager().getNotepadController().setMode(1);
        enableAdd = false;
      } else {
        enableAdd = false;
      }
    }
    ((ShowActivity) getContext()).getAnimationManager().getNotepadController().updateSlideControls(enableAdd);

  }

  public final PadView getPadView() {
    return padView;
  }

  public final float getPadX() {
    return padView.getX();
  }

  public final float getPadY() {
    return padView.getY();
  }

  /**
   * Stores the colour in the listener's table for the current mode, then sets the pen directly. In
   * mode 0 setColor also switches the listener back to its previous mode.
   */
  public void setLineColor(Integer lineColor) {
    touchListener.setColor(touchListener.getMode(), lineColor);
    pen.strokeColor = lineColor;
    int index = ((ShowActivity) getContext()).getDefaultPageCount();
  }

  /**
   * Does nothing if the mode is unchanged. Widths are 5 for mode 1, 7.25 for mode 2 and 30 for
   * mode 3; PenShape.draw renders width 30 at reduced alpha. Mode 0 leaves the pen as it was.
   */
  public void setMode(int mode) {
    if (touchListener.getMode() != mode) {
      switch (mode) {
      case 0:
        break;

      case 2:
        pen.strokeWidth = 7.25f;
        pen.strokeColor = touchListener.getColor(mode);
        break;

      case 3:
        int index = ((ShowActivity) getContext()).getDefaultPageCount();
        pen.strokeWidth = 30;
        pen.strokeColor = touchListener.getColor(mode);
        break;

      case 1:
        pen.strokeWidth = 5f;
        pen.strokeColor = touchListener.getColor(mode);
        break;

      default:
        pen.strokeWidth = 5f;
        pen.strokeColor = Color.RED;
        break;
      }
      int index = ((ShowActivity) getContext()).getDefaultPageCount();
      // The listener's mode changes only after the pen is configured, so getColor above still
      // reads the new mode's slot.
      touchListener.setMode(mode);
    }
  }

  /**
   * Keeps the given list itself rather than a copy, so later changes on either side are shared;
   * fires event code 3.
   */
  public void setPenShapes(ArrayList shapes) {
    this.shapes = shapes;
    dispatchShapeChange(new ShapeChangeEvent(this, 3));
    int index = ((ShowActivity) getContext()).getDefaultPageCount();
  }

  /**
   * Drawing view. onChanged uses postInvalidate, which may be called from any thread.
   */
  public class PadView extends View implements ScreenCallback {

    final NotePad pad;

    public PadView(NotePad _pad, Context context) {
      super(context);
      pad = _pad;
    }

    @Override
    public final void onChanged() {
      postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      canvas.save();

      int pageCount = ((ShowActivity) getContext()).getDefaultPageCount();

      // Reads the field once so the loop locks and iterates the same list even if setPenShapes
      // swaps it meanwhile.
      List shapes = pad.shapes;
      if (shapes != null) {
        synchronized (shapes) {
          for (Object obj : shapes) {
            PenShape penShape = (PenShape) obj;
            penShape.draw(canvas);
          }
        }
      }

      // The live stroke is drawn last so it appears above the finished ones.
      if (!pad.pen.isEmpty()) {
        pad.pen.draw(canvas);
      }
      pageCount = ((ShowActivity) getContext()).getDefaultPageCount();
      canvas.restore();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
      int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

      // If either spec size is zero, the measurement made by super is kept.
      if (measureWidth != 0 && measureHeight != 0) {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
          // fit the height, then keep the slide's aspect ratio
          measureHeight *= scale;
          if (pad.getSlideWidth() != 0 && pad.getSlideHeight() != 0) {
            int padW = pad.getSlideWidth();
            int padH = pad.getSlideHeight();

            measureWidth = (padW * measureHeight / padH);
          }
        } else {
          if (pad.getSlideWidth() != 0 && pad.getSlideHeight() != 0) {
            int padW = pad.getSlideWidth();
            int padH = pad.getSlideHeight();

            measureHeight = (padH * measureWidth / padW);
          }
        }

        pad.width = measureWidth;
        pad.height = measureHeight;
        setMeasuredDimension(pad.width, pad.height);

        int pageCount = ((ShowActivity) getContext()).getDefaultPageCount();
      }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

      int pageCount = ((ShowActivity) getContext()).getDefaultPageCount();

      NotePadController notePadController = ((ShowActivity) getContext()).getAnimationManager()
          .getNotepadController();
      if (notePadController != null) {
        for (int k = 0; k < notePadController.pageShapes.size(); k++) {
          int key = notePadController.pageShapes.keyAt(k);

          ArrayList<PenShape> eachPageShape = (ArrayList<PenShape>) notePadController.pageShapes.get(key);
          PenShape shape;
          for (int j = 0; j < eachPageShape.size(); j++) {
            shape = eachPageShape.get(j);
            shape.transform(new RectF(0, 0, oldw, oldh), new RectF(0, 0, w, h));
          }
        }
      }

    }
  }
}
