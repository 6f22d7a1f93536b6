package com.tf.thinkdroid.show.common.view.flow;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.common.util.TextSelectionResources;
import com.tf.thinkdroid.common.widget.track.TrackDrawable;
import com.tf.thinkdroid.show.BitmapPool;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.SlideNavigator;
import com.tf.thinkdroid.show.common.view.FlowViewScroller;
import com.tf.thinkdroid.show.common.view.ZoomableSurfaceView;
import com.tf.thinkdroid.show.doc.DocumentSession;
import com.tf.thinkdroid.show.text.SelectableRootView;
import com.tf.thinkdroid.show.view.SlidePictureHolder;
import com.tf.thinkdroid.show.view.SlideViewManager;
import com.tf.thinkdroid.show.widget.adapter.DrawableChangeEvent;
import com.tf.thinkdroid.show.widget.adapter.DrawableChangeListener;

import java.awt.Dimension;
import java.util.ArrayList;

/**
 * A view that draws the slides of a presentation one below the other,
 * scrolled by a FlowViewScroller.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FlowSlideView extends ZoomableSurfaceView implements DrawableChangeListener {

   /**
    * Both paints are static, so every instance shares them. drawContent resets the text size of
    * textPaint on each slide.
    */
   private static Paint textPaint = new Paint();
   private static Paint fillPaint = new Paint();
   private int maxHeight;
   private int maxWidth;
   ArrayList visibleIds;
   private final Rect hitRect;
   private final Rect drawRect;
   private final Rect srcRect;

   /** first displayed slide */
   public int firstVisible;
   /** last partially displayed slide */
   public int lastVisible;
   /** slides in our viewport */
   public int visibleCount;
   /** vertical offset of first slide */
   public int scrollOffset;
   private int prefetchCount;

   /** true while slides are being selected */
   public boolean selecting;
   /** view width and height */
   public int viewWidth;
   public int viewHeight;
   /** slide width and height */
   private int slideWidth;
   private int scaledWidth;
   private int slideHeight;
   private int scaledHeight;
   /** empty space between slides */
   private int pageGap;
   private int offsetX;
   private int offsetY;
   /** notes icon */
   private Bitmap noteIcon;
   /** user selections */
   public ArrayList selectedIndices;
   /** optional overlay drawn over the slides */
   public TrackDrawable trackOverlay;
   /** total page height */
   public int pageStride;
   private int prevFirst;
   private StringBuffer labelBuffer;
   private int firstSlideNumber;
   /** bit 1: slide size known, bit 2: view sized; 3 when ready to lay out */
   private byte layoutFlags;
   /** determine whether Device is rtl language or not. */
   private boolean rtl;
   /** loads and caches the slide renderings */
   private SlideViewManager controller;
   /**
    * constructor
    */
   public FlowSlideView(Context context, AttributeSet attrs) {
      super(context, attrs);
      visibleIds = new ArrayList();
      hitRect = new Rect();
      drawRect = new Rect();
      srcRect = new Rect();
      firstVisible = -1;
      lastVisible = -1;
      visibleCount = 0;
      scrollOffset = 0;
      prefetchCount = 2;
      selecting = false;
      viewWidth = 0;
      viewHeight = 0;
      slideWidth = scaledWidth = 0;
      slideHeight = scaledHeight = 0;
      pageGap = 0;
      offsetX = 0;
      offsetY = 0;
      noteIcon = null;
      selectedIndices = new ArrayList();
      trackOverlay = null;
      pageStride = 0;
      prevFirst = 0;
      // Reused for every page-number label in drawContent. It is emptied and refilled for each
      // slide.
      labelBuffer = new StringBuffer("000");
      firstSlideNumber = 0;
      layoutFlags = 0;
      
      // The direction is read once, at construction. Page numbers and note icons are mirrored from
      // it.
      rtl = RtlUtils.isRtlContext(getContext());
      
      // The context must be a ShowActivity. The view registers itself with the surface manager for
      // drawable events.
      controller = ((ShowActivity)getContext()).getSurfaceManager();
      controller.addListener(this);
   }

   static {
      fillPaint.setStyle(Paint.Style.FILL);
      fillPaint.setColor(Color.DKGRAY);
      textPaint.setTextSize(24.0f);
      textPaint.setAntiAlias(true);
      textPaint.setColor(Color.WHITE);
   }

   /**
    * Derives the scaled slide size, gap, stride and centering offsets from scale, then gives the
    * total content size to the scroller. Example: slideHeight 540 at scale 1.0 gives pageGap 32
    * and pageStride 572; viewHeight 1000 gives visibleCount 1000/572+1 = 2.
    */
   private void relayout(float scale) {
      int slideCount = getSlideCount();

      DocumentSession docState = activity.getSlideState().getDocument().session;
      if (docState != null) {
         // Page labels start at this number. Without a document they start at 1.
         firstSlideNumber = docState.doc.getPageSetup()._nFirstSlideNumber;
      } else {
         firstSlideNumber = 1;
      }

      scaledWidth  = (int)(slideWidth  * scale);
      scaledHeight = (int)(slideHeight * scale);

      // The gap is 6% of the scaled height. The page number and the notes icon are drawn inside
      // this gap, below each slide.
      pageGap = (int)(scaledHeight * 0.06f);
      pageStride = scaledHeight + pageGap;
      // pageStride must be non-zero here, so scaledHeight must be at least 1.
      visibleCount = viewHeight / pageStride + 1;

      int total = pageStride * slideCount;

      offsetX = 0;
      offsetY = 0;
      // Centers horizontally only when the view is wider than a slide. Centers vertically only
      // when all slides fit, and then the extent is padded to the view height. Example: one slide,
      // stride 572, viewHeight 1000 gives offsetY 214 and total 1000.
      if (viewWidth > scaledWidth) {
         offsetX = (viewWidth - scaledWidth) / 2;
      }
      if (viewHeight > total) {
         offsetY = (int)((viewHeight - total) / 2.0f);
         total = viewHeight;
      }

      getFlowScroller().setFlowSlideViewHeight(total);
      getFlowScroller().setFlowSlideViewWidth(scaledWidth);
   }

   /**
    * used to (de)select slides when in action mode
    */
   private void toggleSlide(MotionEvent event) {
      int index = slideAt(event.getY());
      if (index != -1) {
         // Removing the last selected slide finishes the action mode. The callback's
         // onDestroyActionMode then clears the selection.
         if (selectedIndices.contains(index)) {
            selecting = false;
            // Boxing to Integer removes by value; remove(int) would remove by position.
            selectedIndices.remove(Integer.valueOf(index));
            if (selectedIndices.size() == 0) {
               activity.actionMode.finish();
               activity.actionMode = null;
            }
         } else { // not selected, so select it
            selecting = true;
            selectedIndices.add(Integer.valueOf(index));
         }
         resumeRendering();
      }
   }

   /**
    * Converts a view y to content y and searches only the range found by the last drawContent.
    * Points in a gap, or exactly on an edge, return -1.
    */
   private int slideAt(float y) {
      y += getFlowScroller().getScrollY();
      for (int i = firstVisible; i <= lastVisible; i++) {
         getSlideBounds(i, hitRect);
         if (y > hitRect.top && y < hitRect.bottom) {
            return i;
         }
      }
         return -1;
   }

   private int getSlideCount() {
      DocumentSession docState = activity.getSlideState().getDocument().session;
      int slideCount = 0;
      if (docState != null) {
         slideCount = docState.getSlideCount();
      }
      // An absent or empty document is laid out as three slides, so the count is never zero.
      if (slideCount == 0) {
         ShowActivity.isSecureMode();
         slideCount = 3;
      }
      return slideCount;
   }

   private boolean isActionModeActive() {
      return (activity.actionMode != null);
   }

   /**
    * Remembers the first visible slide and clears the controller
    * when drawing starts.
    */
   @Override
   public final void onScrollStart() {
      super.onScrollStart();
      // Recorded at gesture start so onDrawingEnded can tell which way the first visible slide
      // moved.
      prevFirst = firstVisible;
      controller.clearAll();
   }

   @Override
   protected final void onScaleUpdated(float scale) {
      viewWidth = getFlowScroller().getMeasuredWidth();
      viewHeight = getFlowScroller().getMeasuredHeight();
      if(scale != -1){
          relayout(scale);
      }
      setMeasuredDimension(viewWidth, viewHeight);
   }

   /**
    * Queues the visible slides for loading once the layout is ready,
    * starting with the slide at the leading edge of the scroll.
    */
   @Override
   public final void onScrollEnd(int x, int y) {
	   // Nothing is queued until both the slide size (bit 1) and the view size (bit 2) are known.
	   if (layoutFlags != 3) {
	      return;
	   }
      super.onScrollEnd(x, y);

      int index;
      visibleIds.clear();
      // If the first visible slide increased, firstVisible leads the queue. Otherwise, including
      // no change, lastVisible leads.
      boolean downward = (prevFirst < firstVisible);
      index = firstVisible;
      if (!downward) {
         index = lastVisible;
      }
      // queue index-slide first, up or down
      int id = activity.getSlideState().getDocument().session.getSlideId(index);
      // Only the leading slide is checked against the cache; the others are queued regardless.
      if (!controller.isLoaded(id)) {
         visibleIds.add(id);
      }
      if (!downward) {
         // load slides index+1 -> lastVisible
         int upper = Math.min(index+1, lastVisible);
         for (int i = upper; i <= (lastVisible); i++) {
            id = activity.getSlideState().getDocument().session.getSlideId(i);
            visibleIds.add(id);
         }
         // load slides firstVisible -> index-1
         if (index > firstVisible) {
            for (int i = firstVisible; i < index; i++) {
               id = activity.getSlideState().getDocument().session.getSlideId(i);
               visibleIds.add(id);
            }
         }
      } else {
         // load slides firstVisible -> index-1
         if (index > firstVisible) {
            for (int i = firstVisible; i < index; i++) {
               id = activity.getSlideState().getDocument().session.getSlideId(i);
               visibleIds.add(id);
            }
         }
         // load slides index+1 -> lastVisible
         int upper = Math.min(index+1, lastVisible);
         for (int i = upper; i <= lastVisible; i++) {
            id = activity.getSlideState().getDocument().session.getSlideId(i);
            visibleIds.add(id);
         }
      }

      // pass the queued slide ids to the controller
      controller.preloadSlides(visibleIds);
      // notify activity of first visible slide in the workspace
      activity.updatePageNumber(firstVisible);
      resumeRendering();
   }

   /**
    * Gets the bounds for the specified slide.
    */
   public final void getSlideBounds(int slideIndex, Rect rect) {
      // x is always 0 and offsetX is not applied. Callers use only the vertical extent. Example:
      // offsetY 0, stride 572, height 540, slide 2 gives top 1144 and bottom 1684.
      int beginX = 0;
      int beginY = offsetY + pageStride * slideIndex;
      rect.set(beginX, beginY, beginX + scaledWidth, beginY + scaledHeight);
   }

   /**
    * Draws all the visible views.
    * @param c            the canvas to draw
    * @param isPreview    if true, show the preview version.
    *                     if false, show the hi-resolution version.
    */
   @Override
   protected final void drawContent(Canvas c, boolean isPreview) {
      // paint clipping canvas with background color
      c.drawRect(c.getClipBounds(), fillPaint);
      // During a forced layout only the background is painted.
      if (activity.isForcedLayout()) {
         return;
      }
      
      int scrollY = getFlowScroller().getScrollY();
      int thisFirst = 0;
      int thisLast = 1;
      int yOffset = 0;
      
      int slideCount = getSlideCount();
      // A scrollY of -1 is treated as a hidden viewport, which keeps the defaults 0 and 1.
      // Example: stride 572, scrollY 1300, viewHeight 1000 gives first 2, offset 156 and last 4,
      // each clamped to the last slide.
      if (slideCount > 0 && scrollY != -1) { // viewport is visible
         thisFirst = scrollY / pageStride;
         yOffset = scrollY % pageStride;
         thisFirst = Math.max(0, Math.min(thisFirst, slideCount-1));
         thisLast = (scrollY + viewHeight) / pageStride;
         thisLast = Math.max(0, Math.min(thisLast, slideCount-1));
      }

      firstVisible = thisFirst;
      lastVisible = thisLast;
      scrollOffset = yOffset;

      ShowDoc doc = (ShowDoc)activity.getElement();

      // draw each slide
      int x1 = offsetX - getFlowScroller().getScrollX();
      // Starts above the view by the part of the first slide that is scrolled out, plus the
      // centering offset.
      int y1 = offsetY - scrollOffset;
      // Read once here so the overlay translation below can be undone exactly.
      int scrollY2 = getFlowScroller().getScrollY();
      int pagePixels = pageStride;
      int width = scaledWidth;
      int height = scaledHeight;
      for (int index = firstVisible; index <= lastVisible; index++) {
         // check selection map
         boolean isSelect = false;
         if (selectedIndices.contains(Integer.valueOf(index))) {
            isSelect = true;
         }
         // get slide Id and draw rect for current index
         int id = controller.getSlideIndex(index);
         drawRect.set(x1, y1, x1 + width, y1 + height);
         ShowActivity.isSecureMode();
         if (isPreview) {
            // get cached bitmap
            Bitmap b = null;
            if ((id != -1) && controller.isLoaded(id)) {
               b = controller.renderBitmap(id);
            }
            if (b != null) {
               // The clip keeps the scaled bitmap and the selection out of the gap. restore must
               // pair with this save.
               c.save(Canvas.CLIP_SAVE_FLAG);
               c.clipRect(drawRect);
               // srcRect covers the full max-size bitmap set in loadSlideSize, scaled into
               // drawRect.
               c.drawBitmap(b, srcRect, drawRect, null);
               if (isSelect) {
                  TextSelectionResources.drawSelection(c, drawRect.left, drawRect.top, drawRect.right, drawRect.bottom);
               }
               c.restore();
            }
            else {
               controller.drawMediumSlideNumber(c, drawRect, id);
            }
         } else { // hi res rendering
            // get cached picture
            SlidePictureHolder pv = null;
            if ((id != -1) && controller.isLoaded(id)) {
               pv = controller.getCachedPicture(id);
            }
            if (pv != null) {
               Picture p = pv.getPicture();
               if (p != null) {
                  c.save(Canvas.CLIP_SAVE_FLAG);
                  c.clipRect(drawRect);
                  c.drawPicture(p, drawRect);
                  if (isSelect) {
                     TextSelectionResources.drawSelection(c, drawRect.left, drawRect.top, drawRect.right, drawRect.bottom);
                  }
                  c.restore();
               }
            } else { // not cached yet; draw greyscale text
               controller.drawMediumSlideNumber(c, drawRect, id);
            }
         }

         // get next slide object and draw page number
         Slide theSlide = doc.getSlideAt(index);
         labelBuffer.delete(0, labelBuffer.length());
         // The label is firstSlideNumber + index; for example, first number 1 and index 0 give
         // "1".
         labelBuffer.append(firstSlideNumber+index);

         // The label starts 40% of the gap from the slide's left edge. Its size is 80% of the gap,
         // and its baseline is 70% of the gap below the slide.
         int labelX = (int)(pageGap * 0.4) + x1;

         Rect bounds = new Rect();

         textPaint.setTextSize((float)(pageGap * 0.8));
         textPaint.getTextBounds(labelBuffer.toString(), 0, labelBuffer.length(), bounds);
         int pageNumberWidth = bounds.width();

         String strNote = null;
         if (theSlide != null) {
             strNote = theSlide.getNoteText();
         }

         if (rtl) {
            // In RTL the label is mirrored across the slide width.
            labelX = x1 + scaledWidth - (int)(pageGap * 0.4) - pageNumberWidth;
         }

         c.drawText(labelBuffer.toString(),
                    labelX,
                    y1 + scaledHeight + (int)(pageGap * 0.7), textPaint);

         if (strNote != null && !strNote.equals("")) {
            // Loaded once and scaled so its height equals pageGap at that time. Later zoom changes
            // do not rescale it.
            if (noteIcon == null) {
               BitmapDrawable d = ((BitmapDrawable)getResources().getDrawable(R.drawable.show_icon_quick_button_slide_note_gray_scale));
               Bitmap b = d.getBitmap();
               float ratio = pageGap / (float)b.getHeight();
               noteIcon = Bitmap.createScaledBitmap(b, (int)(b.getWidth() * ratio), (int)(b.getHeight() * ratio), true);
            }

            // Placed 30% of the gap beside the label, before it in RTL. Its top aligns with the
            // slide's bottom.
            float iconX = rtl ? labelX - noteIcon.getWidth() - (int)(pageGap * 0.3)
               : labelX + pageNumberWidth + (int)(pageGap * 0.3);
            c.drawBitmap(noteIcon, iconX, y1 + scaledHeight, textPaint);
         }

         y1 += pagePixels;
      }
      if (trackOverlay != null) {
         // undo the scroll offset while drawing the overlay
         c.translate(0, -scrollY2);
         trackOverlay.draw(c);
         c.translate(0, scrollY2);
      }
   }

   public final void startSelection(MotionEvent event) {
      boolean actonModeActive = isActionModeActive();
      
      // Selection is ignored while drawing, editing text or flinging.
      if (drawing
            || activity.getFlowController().isTextEditing()
            || getFlowScroller().flingTracker.isFlinging()) {
         return;
      }

      // Outside action mode, a press starts a new selection with one slide and opens action mode.
      // Inside action mode it toggles the slide.
      if (!actonModeActive) {
         selectedIndices.clear();
         int index = slideAt(event.getY());
         if (index != -1) {

            selecting = true;
            selectedIndices.add(Integer.valueOf(index));
            activity.actionMode = activity.startActionMode(new SlideActionModeCallback(activity, this));

            resumeRendering();
         }
      } else { // already in action mode
         toggleSlide(event);
      }
   }

   @Override
   public final void onDrawableChanged(DrawableChangeEvent dce) {

      switch (dce.getType()) {
         case 1:

             // Pausing and then resuming forces a fresh render of the visible slides.
             pauseRendering();
             resumeRendering();

             break;

         // slide content changed: load it again
         case 4:
             // Reloaded with addMode false.
             activity.getSurfaceManager().loadSlide(dce.getSlideId(), false);
             break;
      }
   }

   @Override
   public final float setScale(float scaleFactor) {

      // The zoom shown is the screen width relative to the document width at scale 1. Example:
      // screen 1080, factor 1.0, width 720 gives 1.5.
      float orgScale = super.setScale(scaleFactor);

      SlideNavigator state = activity.getSlideState();
      if (state.getDocument().session != null) {
          state.applySelection(null, true);

          // scale the zoom controller relative to the screen width
          Dimension docSize = state.getDocument().session.getScaledPaperSize(1.0f);
          float screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

          float zoom = screenWidth * scaleFactor / docSize.width;

          activity.getZoomController().setZoom(zoom);
      }

      // pageStride is 0 before the first layout, and relayout would divide by it; a layout pass is
      // requested instead.
      if (pageStride == 0) {
         requestLayout();
      } else {
         relayout(scaleFactor);
      }
      return orgScale;
   }

   /**
    * Scrolls to the specified slide.  Controls the scrollTo mechanism.
    *
    * @param upperSlide    the index of the first slide to appear in viewport
    */
   public final void scrollToSlide(int upperSlide) {
      // tell the scroller we're here
      if (upperSlide >= 0) {
         FlowViewScroller scroller = getFlowScroller();
         if (scroller != null) {

            // queue the target slide and the 3 slides after it
            int slideCount = activity.getSlideState().getDocument().session.getSlideCount();
            int firstSlide = upperSlide;
            // Near the end, the start moves back so prefetchCount slides remain after it. Example:
            // 10 slides, upperSlide 9, prefetchCount 2 gives firstSlide 8. The scroll then targets
            // firstSlide, not upperSlide.
            if (slideCount - upperSlide < prefetchCount) {
               firstSlide = Math.max(0, upperSlide - (prefetchCount - (slideCount - upperSlide)));
            }
            // Four slides are loaded, from firstSlide to firstSlide+3.
            for (int i = firstSlide; i <= firstSlide + 3; i++) {
               int id = controller.getSlideIndex(i);
               if (!controller.isLoaded(id)) {
                  controller.loadSlide(id, false);
               }
            }

            // scroll now (re-render still needed)
            int newY = pageStride * firstSlide;
            scroller.scrollTo(scroller.getScrollX(), newY);
        }
     }

     // A scale of -1 means no layout yet, so the visible range cannot be estimated.
     if (scale != -1) {
        // trigger load of needed slides now
        firstVisible = upperSlide;
        lastVisible = firstVisible + visibleCount - 1;

        lastVisible = Math.max(0,
                               Math.min(lastVisible,
                                        activity.getSlideState().getDocument().session.getSlideCount() - 1));

        int firstSlideId = activity.getSlideState().getDocument().session.getSlideId(firstVisible);
        int lastSlideId = activity.getSlideState().getDocument().session.getSlideId(lastVisible);

        // if first and last are both loaded, do nothing
        // else forced onScrollEnd() call
        if (!controller.isLoaded(firstSlideId) || !controller.isLoaded(lastSlideId)) {
           // onDrawingEnded still returns early unless layoutFlags is 3.
           onScrollEnd(-1, -1);
         }
     }
   }

   public final boolean consumeSelectionTouch(MotionEvent ev) {
      boolean actonModeActive = isActionModeActive();
      
      boolean consume = false;
      if (actonModeActive) { // already in action mode
         toggleSlide(ev);
         consume = true;
      }

      return consume;
   }

   @Override
   public final void onScrollLimit(int status) {

	   super.onScrollLimit(status);

      // This test reduces to displayMode == 1.
      if (displayMode != 0 && displayMode == 1) {
         onScrollEnd(-1, -1);
      }
   }

   @Override
   public final void onLayoutChanged() {
      if (layoutFlags != 3) {
         return;
      }

      viewWidth = getFlowScroller().getMeasuredWidth();
      viewHeight = getFlowScroller().getMeasuredHeight();
      // calc window sizes
      float scale;
      // A width of 0 means the scroller is not measured yet; scale stays -1 and nothing changes.
      if (viewWidth == 0) { // we're not visible now
         scale = -1; // unknown
      } else { //we have a real viewport
         Dimension psz = activity.getSlideShowConfig().getSlideSize();
         int curWidth = psz.width;
         int curHeight = psz.height;
         // determine the initial scale with slide width and view width
         if (curWidth >= curHeight) { // landscape
            scale = (float)viewWidth / curWidth;
         } else { // portrait
            // determine the scale with viewHeight firstly
            scale = (float)viewHeight / curHeight;

            // if the scale with viewHeight exceeded viewWidth,
            // re-calculate the scale with viewWidth.
            if (curWidth * scale > viewWidth) {
               scale = (float)viewWidth / curWidth;
            }
         }
      }
      if (scale != -1f) { // valid layout state
         // The fit scale also becomes the minimum and the current scale, so each layout change
         // resets the zoom.
         fitScale = scale;
         minScale = fitScale;
         this.scale = fitScale;

         // size the inner viewport alone; no need for re-render
         relayout(scale);

         // load onscreen slides
         int first = Math.max(0, firstVisible);
         int last = lastVisible >= 0 ? lastVisible : Math.min(first + visibleCount, getSlideCount()) - 1;
         for (int i = first; i <= last; i++) {
            int id = controller.getSlideIndex(i);
            if (!controller.isLoaded(id)) {
               boolean addMode = false;
               controller.loadSlide(id, addMode);
            }
         }
         pauseRendering();
      }
   }


   public final int getFirstVisible() {
      return firstVisible;
   }

   public final int getLastVisible() {
      return lastVisible;
   }

   public final int getPageStride() {
      return pageStride;
   }

   /**
    * Controls rendering sequence.
    */
   public final void redrawSlides() {
      // firstVisible is -1 until the first drawContent.
      if (firstVisible < 0) { // nothing to show yet
         return;
      }
      int firstVisibleSlideIndex = firstVisible;
      if (firstVisible > 0) {
         firstVisibleSlideIndex--;
      }
      resumeRendering();
   }

   /**
    * Reads the slide size and the maximum bitmap size, then lays out again.
    */
   public final void loadSlideSize() {
      BitmapPool bm = activity.getSlideShowConfig();

      Dimension psz = bm.getSlideSize();
      slideWidth = psz.width;
      slideHeight = psz.height;

      psz = bm.getMaxSize();
      maxWidth = psz.width;
      maxHeight = psz.height;

      // The source covers the whole max-size bitmap that previews are drawn from.
      srcRect.set(0, 0, maxWidth, maxHeight);
      // Layout proceeds only once onSizeChanged has also set bit 2.
      layoutFlags |= 1;
      onLayoutChanged();
   }

   public final void clearSelection() {

      if (isActionModeActive()) {
         // Nulls actionMode without calling finish. This runs from onDestroyActionMode, when the
         // mode is already ending.
         activity.actionMode = null;
      }
      selecting = false;
      selectedIndices.clear();

      resumeRendering();
   }


   /**
    * Redraws the views.
    */
   public final void refreshView() {
      pauseRendering();
      resumeRendering();
   }

   @Override
   public void onScrollChanged(int l, int t, int oldl, int oldt) {
      super.onScrollChanged(l, t, oldl, oldt);

      if (scale != -1) {
         // Stop rendering if scrolling.
         this.pauseRendering();

         if (!activity.actionModeState.isActive()) {
            if (activity.getFlowController().isTextEditing()) {
               final SelectableRootView rootView = activity.getFlowController().getEditorView();
               if (rootView != null) {
                  // Adjust the layout position of text editor if it's active.
                  LinearLayout.LayoutParams lp;
                  lp = (LinearLayout.LayoutParams)rootView.getLayoutParams();
                  // Shifts the editor by the scroll delta so it moves with the content. Scrolling
                  // down 40 lowers topMargin by 40.
                  lp.setMargins(lp.leftMargin,
                          lp.topMargin + (oldt - t),
                          lp.rightMargin,
                          lp.bottomMargin);
                  rootView.requestLayout();
               }
            }
         }
      }
   }

   @Override
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
	   super.onSizeChanged(width, height, oldWidth, oldHeight);

	   // A zero width leaves bit 2 unset. Once set, the bit is never cleared.
	   if(width > 0)
		   layoutFlags |= 2;
	   onLayoutChanged();
   }

   @Override
   public boolean onTouchEvent(MotionEvent ev) {
       boolean consume = super.onTouchEvent(ev);
       if (ev.getAction() == MotionEvent.ACTION_UP) {
           // Each ACTION_UP queues the slides now visible.
           onScrollEnd(-1, -1);
       }
       return consume;
   }

   @Override
   public void setPositioning() {
       ShowActivity activity = (ShowActivity)getContext();
       if (activity != null && activity.getSlideState() != null) {
           int spos = activity.getSlideState().slideIndex;
           // A negative slide index leaves the scroll position unchanged.
           if (spos >= 0) {
               // Scroll to position
               scrollToSlide(spos);
           }
       }
   }

   /** The first slide selected in the flow view, or the first visible one when none is. */
   public final int getSelectedRange() {
      int first = -1;
      for (int i = 0; i < selectedIndices.size(); i++) {
         int index = ((Integer) selectedIndices.get(i)).intValue();
         if (first == -1 || index < first) {
            first = index;
         }
      }
      return first != -1 ? first : firstVisible;
   }
}
