package com.tf.thinkdroid.show.text;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Direction;
import com.tf.thinkdroid.common.util.TextSelectionResources;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowLog;
import com.tf.thinkdroid.show.common.view.DefaultShowScroller;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** 
 * Root view
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SelectableRootView extends RootView {

  protected ShowActivity activity = null;

  protected boolean destroyed = false;

  protected float baseWidth = 0; // layout width when first computed
  protected float baseHeight = 0; // layout height when first computed

  /**
   * Get the scroller having the text view
   * @return	DefaultShowScroller
   */
  public final DefaultShowScroller findScroller() {
    return (DefaultShowScroller) activity.findViewById(com.tf.thinkdroid.show.R.id.show_ui_flow_scroller);
  }

  public static void resetDefaults() {
    // nothing to do
  }

  protected GestureDetector gestureDetector;
  protected SelectionGestureListener gestureHandler;
  protected ViewHost selectionHost;

  /**
   * Constructor
   * @param context
   */
  public SelectableRootView(Context context) {
    super(context);

  }

  /**
   * Get the default mode
   * @return the default mode
   */
  public static int getDefaultMode() {
    return 0;
  }

  /**
   * Attach the document.
   * @param document		DefaultStyledDocument 객체
   * @param scaleUnitX	X 축 scale 단위
   * @param scaleUnitY	Y 축 scale 단위
   * @param zoom			배율
   * @param selectionHost	ViewHost 객체
   */
  public final void attachDocument(DefaultStyledDocument document, float scaleUnitX, float scaleUnitY,
      float zoom, ViewHost selectionHost) {
    super.setDocument(document, scaleUnitX, scaleUnitY, zoom);

    /// set the mutual variables
    this.activity = (ShowActivity) getContext();
    this.selectionHost = selectionHost;

    setEnabled(true);

    scrollX = TextSelectionResources.getHandleWidth();

    setFocusable(true);
    setFocusableInTouchMode(true);
    requestFocus();

    setClickable(true);

  }

  /**
   * Callback method to be invoked when the <code>selection</code> have changed.
   * @param selection
   */
  @Override
  public final void onSelectionChanged(Selection selection) {
    // While the gesture handler is in a non-zero mode, only the selection rectangles are
    // recomputed and redrawn, and input attributes are left alone. Before the first touch the
    // handler is null, so the normal path runs.
    if (gestureHandler != null && gestureHandler.getMode() != 0) {
      // not in the normal mode
      updateSelectionRects();
      redraw();
    } else {
      super.onSelectionChanged(selection);
      updateInputAttributes();
    }
  }

  /**
   * Callback method to be invoked when the <code>cursor</code> have changed.
   * @param range
   */
  @Override
  public final void onCursorChanged(final SelectionRange range) {
    final boolean centerOnScreen = false;
    // Posted to the UI thread so that the scroller lookup and requestRectangleOnScreen run there,
    // whichever thread reported the cursor change.
    activity.runOnUiThread(new Runnable() {

      @Override
      public final void run() {
        if (range != null) {
          final DefaultShowScroller scroller = findScroller();
          if (scroller != null) {

            Rectangle startRect = null;
            final Rectangle2D.Float startBounds = getCharBounds(range.start, range.startBias, range.startState);
            if (startBounds != null) {
              startRect = startBounds.getBounds();
            }

            // Scrolling happens only when both ends of the range have character bounds; if either
            // is null, nothing moves.
            if (startRect != null) {
              final Rect rect =
                  new Rect(startRect.x, startRect.y, startRect.x + startRect.width, startRect.y + startRect.height);

              final Rectangle2D.Float endBounds = getCharBounds(range.end, range.endBias, range.endState);
              Rectangle endRect = null;
              if (endBounds != null) {
                endRect = endBounds.getBounds();
              }

              if (endRect != null) {
                rect.union(endRect.x, endRect.y, endRect.x + endRect.width, endRect.y + endRect.height);

                // The comfort zone is inset 50 pixels at the top and left, and 100 pixels at the
                // right and bottom past padding and scrollbar. For example, with scrollX 0, width
                // 800, no padding and a 10 pixel scrollbar, it spans x 50 to 690.
                final int displayX1 = scroller.getScrollX() + 50;
                final int displayY1 = scroller.getScrollY() + 50;
                final int displayX2 =
                    scroller.getScrollX() + scroller.getWidth() - scroller.getPaddingRight()
                        - scroller.getVerticalScrollbarWidth() - 100;
                final int displayY2 = scroller.getScrollY() + scroller.getHeight() - scroller.getPaddingBottom() - 100;
                final Rect displayRect = new Rect(displayX1, displayY1, displayX2, displayY2);

                // Rounded because Rect holds whole pixels.
                final int screenWidth = Math.round(activity.getResources().getDimension(R.dimen.show_edit_text_visibility_adjustment));

                int rectW = screenWidth;
                // centerOnScreen is the constant false here, so rectW is always screenWidth.
                if (centerOnScreen) {
                  rectW = scroller.getWidth() / 2;
                }

                // A target at or past an edge of the comfort zone is pushed a further rectW beyond
                // it, so the scroll overshoots and shows following text. For example, a left of
                // 700 against a right edge of 690 moves to 700 + rectW.
                if (rect.left >= displayRect.right) {
                  rect.left = rect.left + rectW;
                  rect.right = rect.right + rectW;
                } else if (rect.left <= displayRect.left) {
                  rect.left = rect.left - rectW;
                  rect.right = rect.right - rectW;
                }

                requestRectangleOnScreen(rect, true) ;
              }
            }
          }
        }
      }
    });
  }

  @Override
  public final void computeTextBounds() {
    // An existing layout is replaced by a fresh DocumentTextView before bounds are computed.
    // layout must be non-null after the super call, because it is read below.
    if (layout != null) {
      layout = null;
      layout = new DocumentTextView(document, this);
    }

    super.computeTextBounds();

    // Zero means not yet recorded, so a first layout of zero size is captured again on the next
    // call.
    if (baseHeight == 0) {
      baseHeight = layout.getHeight();
    }
    if (baseWidth == 0) {
      baseWidth = layout.getWidth();
    }

  }


  /** scratch rect */
  private Rect scrollRect = new Rect();

  /**
   * Draw the view.
   * @param	canvas	draw할 대상이 되는 Canvas 객체
   */
  @Override
  public void onDraw(Canvas canvas) {
    // After release nothing is painted.
    if (destroyed) {
      return;
    }

    super.onDraw(canvas);

    // draw drag handlers
    Selection selection = getSelection();
    SelectionRange range = selection.getCurrentRange();
    if (range != null) {
      if (range.hasSelection()) {
        // An active composition is ended once real text is selected.
        if (super.composing) {
          setComposing(false);
        }

        // Drag handler
        Bitmap dh;
        Rectangle2D.Float charRect;

        // End
        int offset = Math.max(range.start, range.end);
        Direction bias = offset == range.start ? range.startBias : range.endBias;
        int state = offset == range.start ? range.startState : range.endState;
        charRect = getCharBounds(offset, bias, state);
        if (charRect != null) {
          dh = TextSelectionResources.getRightHandleBitmap();

          float x = charRect.x;
          float y = charRect.y;
          float height = charRect.height;
          canvas.drawLine(x, y, x, y + height + TextSelectionResources.getHandleInset(),
              TextStylePool.getMarkerPaint());
          // Both handles hang below the glyph box. The end handle extends right of the caret line,
          // and the start handle (below) extends left of it by handle width minus offset.
          canvas.drawBitmap(dh, x - TextSelectionResources.getHandleInset(), y + height, null);
        }

        // Start
        offset = Math.min(range.start, range.end);
        bias = offset == range.start ? range.startBias : range.endBias;
        state = offset == range.start ? range.startState : range.endState;
        charRect = getCharBounds(offset, bias, state);
        if (charRect != null) {
          dh = TextSelectionResources.getLeftHandleBitmap();

          float x = charRect.x;
          float y = charRect.y;
          float height = charRect.height;

          canvas.drawLine(x, y, x, y + height + TextSelectionResources.getHandleInset(),
              TextStylePool.getMarkerPaint());
          canvas.drawBitmap(dh,
              x - TextSelectionResources.getHandleWidth() + TextSelectionResources.getHandleInset(),
              y + height,
              null);
        }

      } else {
        // a normal caret to the input point
        Bitmap bitmap = TextSelectionResources.getCenterHandleBitmap();
        int offset = range.end;
        Rectangle2D.Float charRect = getCharBounds(offset, range.endBias, range.endState);
        if (charRect != null) {
          // The caret handle is centred on the caret x, just under the line.
          canvas.drawBitmap(bitmap, charRect.x - (bitmap.getWidth() / 2.f),
              charRect.y + charRect.height,
              null);
        }
      }
    }
  }


  /**
   * Zero means no layout has been seen yet, so the first onLayout never counts as a change.
   */
  private float lastHeight = 0.0f;

  /**
   * Called from layout when this view should assign a size and position to each of its children. Derived classes
   * with children should override this method and call layout on each of their children.
   *
   * @param changed This is a new size or position for this view
   * @param left Left position, relative to parent
   * @param top Top position, relative to parent
   * @param right Right position, relative to parent
   * @param bottom Bottom position, relative to parent
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    super.onLayout(changed, left, top, right, bottom);

    boolean isChanged = false;
    ShapeList shapes;
    final IShape shape = document.getShape();
    final boolean wrapped = shape.getTextFormat().getIntValueO() != 2;
    final float newHeight = textViewBounds.height;
    final float oldHeight = lastHeight;

    // For a wrapped non-table shape, every layout after the first counts as a change even if the
    // height is unchanged. Otherwise only a height change counts.
    if (!(shape instanceof ShowTableShape) && wrapped) {
      if (oldHeight != 0) {
        isChanged = true;
      }
    } else {
      if (oldHeight != 0 && oldHeight != newHeight) {
        isChanged = true;
      }
    }

    ShowLog.trace(" onLayout in SelectableRootView !!!! height : oldHeight = " + newHeight + " : " + oldHeight + " :: isChanged : " + isChanged);

    if (isChanged) {

      // for text shape
      Selection selection = getSelection();
      if (selection != null) {
        SelectionRange range = selection.getCurrentRange();
        if (range != null && !range.hasSelection()) { // has no selected text
          Rectangle2D.Float charRect = getCharBounds(range.end, range.endBias, range.endState);
          if (charRect != null) {
            // The rectangle is extended 20 pixels below the character so the cursor handle drawn
            // there is also brought on screen.
            scrollRect.set((int) charRect.x, (int) charRect.y, (int) (charRect.x + charRect.width), (int) (charRect.y + charRect.height + 20));
            requestRectangleOnScreen(scrollRect, true);
          }
        }
      }

      // For Table shape
      shapes = activity.getCurrentShapeRange();
      // The slide is updated once for every table shape in the current range.
      for (int i = 0; i < shapes.size(); i++) {
        Object tmp = shapes.takeAt(i);
        if (tmp instanceof ShowTableShape) {
          int index = activity.getSlideState().getCurrentSlide().slideId;
          activity.getSurfaceManager().reloadAndRefresh(index);
        }

      }
    }

    // Recorded after the checks so the next pass compares against this one.
    lastHeight = textViewBounds.height;
  }

  /**
   * Called when a touch event is dispatched to a view. This allows listeners to
   * get a chance to respond before the target view.
   * @param event	TouchEvent
   * @return	이벤트를 처리하고자 할 경우 true, 아닌 경우 false
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean result = true;
    super.onTouchEvent(event);

    // The handler and detector are created together on the first touch, and again after release
    // has cleared them.
    if (gestureDetector == null) {
      gestureHandler = new SelectionGestureListener(this);
      gestureDetector = new GestureDetector(getContext(), gestureHandler);
    }

    // Only events the detector does not consume are routed here. Moves go to drag handling and up
    // events to touch-up. Any other action is declined only when both shapeViewBounds.a and
    // textViewBounds.a reject the point.
    if (!gestureDetector.onTouchEvent(event)) {
      if (event.getAction() == MotionEvent.ACTION_MOVE) {
        result = gestureHandler.handleDragMove(event);

      } else if (event.getAction() == MotionEvent.ACTION_UP) {
        if (gestureHandler != null) {
          result = gestureHandler.handleTouchUp(event);
        }
      } else {
        // check the touched point is in available range in RootView
        float x = event.getX();
        float y = event.getY();

        if (!shapeViewBounds.contains(x, y)) {
          if (!textViewBounds.contains(x, y)) {
            result = false;
          }
        }
      }
    }

    return result;
  }

  @Override
  public final void release() {
    // Set before releasing so that any onDraw in between returns early.
    destroyed = true;

    super.release();
    gestureDetector = null;
    gestureHandler = null;
  }


  @Override
  public void setText(CharSequence text, android.widget.TextView.BufferType type) {
    // The buffer type is forced to EDITABLE whatever the caller passes.
    super.setText(text, android.widget.TextView.BufferType.EDITABLE);
  }

}
