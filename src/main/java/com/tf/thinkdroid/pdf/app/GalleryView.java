/*
 * Draws a strip of page thumbnails for the RenderView's document. The strip is either collapsed to
 * a thin bar with a toggle handle, or expanded into a gallery that scrolls horizontally or
 * vertically. init must supply the RenderView and orientation first. onSizeChanged then derives
 * padding, cell size and thumbnail area from the view size and screen category, and getPageRect,
 * the visible-page range and the scroll range all depend on those values. Taps either toggle the
 * layout through the handle or select the nearest page and scroll to it, via GalleryScroller or
 * directly through scrollBy. Both paths move the shared scrollOffset that onDraw subtracts from
 * every page rectangle.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import com.tf.thinkdroid.pdf.pdf.PDFIOException;
import com.tf.thinkdroid.pdf.render.PageRect;
import com.tf.thinkdroid.pdf.render.PageSize;
import com.tf.thinkdroid.pdf.render.RenderContext;
import com.tf.thinkdroid.pdf.render.RenderObject;
import com.tf.thinkdroid.pdf.render.RenderSettings;

import java.util.Vector;

public class GalleryView extends View {
  /**
   * Scroll modes for scrollBy: when snapping is on, only MODE_EDGE gets the half-speed rubber
   * band, and only MODE_NORMAL is clamped to the scroll range.
   */
  private static int MODE_NORMAL = 0;
  static int MODE_PAGE = 1;
  static int MODE_EDGE = 2;
  
  private Bitmap scrollImageVertical;
  private Bitmap scrollImageHorizontal;
  private Bitmap scrollImageVerticalAlt;
  private Bitmap expandedScrollImage;
  private Bitmap selectionImage;
  private BitmapDrawable backgroundImage;
  private BitmapDrawable bottomArrowDrawable;
  private BitmapDrawable leftArrowDrawable;
  private BitmapDrawable rightArrowDrawable;

  /**
   * In onDraw a nonzero flipProgress splits the expanded background between black and
   * backgroundColor and shifts the canvas by the same amount; reverse runs the split from the
   * opposite side.
   */
  private float flipProgress;
  private boolean reverse;

  RenderView renderView;
  boolean centered;
  boolean horizontal;
  private boolean expanded;
  private boolean pressedInside;
  private int barSize;
  /**
   * Size of the thumbnail area inside innerPadding, finalised in onSizeChanged as the cell size
   * minus inner padding.
   */
  private int contentWidth;
  private int contentHeight;
  /**
   * How far the selection image reaches past the page cell on each side; onSizeChanged subtracts
   * twice these values from the image size to get the cell size.
   */
  private int insetX;
  private int insetY;
  /**
   * Size of one gallery cell including innerPadding; cells are laid end to end with this spacing
   * and are used as divisors for the visible page range.
   */
  private int pageWidth;
  private int pageHeight;
  /**
   * Width-to-height ratio of the thumbnail area: pages narrower than 17:22 are fitted by height,
   * wider ones by width.
   */
  private static float animationRatio = (float) 17 / (float) 22;
  /**
   * When animated is true, scrollToPage hands the delta to the scroller; snapping relaxes clamping
   * in scrollBy for modes other than MODE_NORMAL.
   */
  boolean animated = true;
  boolean snapping = false;
  /**
   * outerPadding is space outside the row of cells, before the first and after the last cell, plus
   * the cross-axis offset; innerPadding is the margin inside each cell around the thumbnail, whose
   * bottom (horizontal) or left (vertical) part holds the page number.
   */
  private Rect outerPadding = new Rect();
  private Rect innerPadding = new Rect();
  /**
   * Position of the view's top-left corner in strip coordinates; getPageRect subtracts it to get
   * view coordinates.
   */
  Point scrollOffset = new Point();
  /**
   * Zero-based index of the highlighted page, -1 for none.
   */
  private int selectedPage = -1;
  private int backgroundColor = 0xff273d54;
  GalleryScroller scroller = new GalleryScroller(this);
  private GestureDetector gestureDetector;
  
  /**
   * Screen size category from AppUtils, read once at construction; values 1 to 4 pick the padding,
   * inset, arrow and label presets below.
   */
  private int layoutStyle;
  static int defaultSpeed = 100;

  /**
   * The constructor used by the layout inflater.
   */
  public GalleryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Long press is off, so holding a finger on the strip does not fire a long-press callback.
    gestureDetector = new GestureDetector(context, new GalleryGestureListener(this));
    gestureDetector.setIsLongpressEnabled(false);
    setFocusableInTouchMode(true);

    layoutStyle = AppUtils.getScreenSizeCategory(context);
  }

  /**
   * Compares only the distance along the strip axis to each visible page's centre. Ties keep the
   * earlier page, and 0 is returned when no page is visible. For example, horizontal with cells
   * 100 wide starting at 0, no scroll and equal side padding, x = 130 is 80 from page 0's centre
   * (50) and 20 from page 1's (150), so page 1 wins.
   */
  private int findNearestPage(final int x, final int y) {
    int dist = Integer.MAX_VALUE;
    int nearest = 0;
    for (int i = getFirstVisiblePage(); i <= getLastVisiblePage(); ++i) {
      final Rect rect = getPageRect(i, false);
      final int offset = horizontal
          ? Math.abs(x - rect.centerX()) : Math.abs(y - rect.centerY());
      if (offset < dist) {
        dist = offset;
        nearest = i;
      }
    }
    return nearest;
  }

  /**
   * Returns a cell in view coordinates. For example, horizontal with outerPadding.left 200,
   * pageWidth 120, index 2 and scroll x 100 gives left 200 + 240 - 100 = 340. Without margins the
   * cell shrinks by innerPadding to the thumbnail area.
   */
  private Rect getPageRect(final int pageIndex, final boolean includingMargins) {
    final Rect rect = new Rect();
    if (horizontal) {
      rect.left = outerPadding.left + pageWidth * pageIndex;
      rect.top = outerPadding.top;
    }
    else {
      rect.left = outerPadding.left;
      rect.top = outerPadding.top + pageHeight * pageIndex;
    }
    rect.right = rect.left + pageWidth;
    rect.bottom = rect.top + pageHeight;
    if (!includingMargins) {
      rect.left += innerPadding.left;
      rect.top += innerPadding.top;
      rect.right -= innerPadding.right;
      rect.bottom -= innerPadding.bottom;
    }
    rect.offset(-scrollOffset.x, -scrollOffset.y);
    
    return rect;
  }

  /**
   * Computes the scroll delta that brings the page cell into view. Centered mode or instant
   * centres the cell; otherwise it scrolls the least amount needed so the overflowing edge comes
   * inside. In vertical mode outerPadding.top and outerPadding.bottom are treated as space the
   * cell must not overlap.
   */
  void scrollToPage(final int pageIndex, final boolean instant,
      final boolean animate) {
    final Rect rect = getPageRect(pageIndex, true);
    int dx = 0;
    int dy = 0;
    if (horizontal) {
      if (centered || instant) {
        dx = rect.centerX() - getWidth() / 2;
      }
      else if (rect.right > getWidth()) {
        dx = rect.right - getWidth();
      }
      else if (rect.left < 0) {
        dx = rect.left;
      }
    }
    else {
      if (centered || instant) {
        dy = rect.centerY() - getHeight() / 2;
      }
      else if (rect.bottom > getHeight() - outerPadding.bottom) {
        dy = rect.bottom - getHeight() + outerPadding.bottom;
      }
      else if (rect.top < outerPadding.top) {
        dy = rect.top - outerPadding.top;
      }
    }
    
    // Make sure the scroll offset stays in range
    if (scrollOffset.x + dx < 0) {
      dx = -scrollOffset.x;
    }
    else if (scrollOffset.x + dx > getMaxScrollX()) {
      dx = getMaxScrollX() - scrollOffset.x;
    }
    if ((scrollOffset.y + dy) < 0) {
      dy = -scrollOffset.y;
    }
    else if ((scrollOffset.y + dy) > getMaxScrollY()) {
      dy = getMaxScrollY() - scrollOffset.y;
    }

    // The animate flag only reaches the scroller; the direct path moves instantly and clamps
    // because it uses MODE_NORMAL.
    if (animated) {
      scroller.scrollBy(dx, dy, animate);
    }
    else {
      // Our scrollBy does not animate
      scrollBy(dx, dy, MODE_NORMAL);
    }
    // RenderView page numbers are 1-based while pageIndex is 0-based; the main view only follows
    // the gallery on animated scrolls that change its page.
    if (animate && renderView.getPageNum() != pageIndex + 1) {
      renderView.gotoPage(pageIndex + 1, null, true, false);
    }
    postInvalidate();
  }

  /**
   * Draws the annotations of 1-based page pageNum over a thumbnail, returning early when the page
   * has none. ctx.setup receives the thumbnail width and the page width laid out by the renderer.
   */
  private void drawPageContent(Canvas canvas, Rect pageRect, int pageNum) {
    RenderState rState = renderView.getRenderState();
    
    Vector<RenderObject> annotations = rState.document.annotationManager.getAnnotations(pageNum);
    int anotSize = annotations.size();
    // return now if no annotations 
    if (anotSize == 0) {
      return;
    }
    
    Paint paint = new Paint();
    RenderContext ctx = new RenderContext(canvas, paint, null);
    PageRect visibleRect = new PageRect(0, 0, 10000, 10000);
    PageRect rect = rState.renderer.layoutCell(pageNum, false);
    ctx.setup(pageRect.width(), rect.width , 0, 0, visibleRect, new RenderSettings());
    
    // The canvas is shifted to the thumbnail's corner for drawing and shifted back afterwards;
    // onDraw pre-translates its off-screen canvas by the opposite amount, so the two cancel and
    // annotations land at the bitmap origin.
    canvas.translate(pageRect.left, pageRect.top);
    for (int i = 0; i < anotSize; ++i) {
        annotations.elementAt(i).draw(ctx);
    }
    canvas.translate(-pageRect.left, -pageRect.top);
  }
  
  /**
   * Returns whether scrollOffset actually changed; only then are the scrollbars woken and a redraw
   * posted.
   */
  boolean scrollBy(final int dx, final int dy, final int mode) {
    // The old offset must be copied because scrollOffset is modified in place.
    final Point oldScrollOffset = new Point(scrollOffset);
    // In the rubber-band case only the strip axis moves; outside the range the move is halved with
    // integer division, so dx = 7 moves 3.
    if (snapping && mode == MODE_EDGE) {
      if (horizontal) {
        final int newX = scrollOffset.x + dx;
        if (newX >= 0 && newX <= getMaxScrollX()) {
          scrollOffset.x = newX;
        }
        else {
          // Apply rubber band effect (super loose)
          scrollOffset.x += dx / 2;
        }
      }
      else {
        final int newY = scrollOffset.y + dy;
        if (newY >= 0 && newY <= getMaxScrollY()) {
          scrollOffset.y = newY;
        }
        else {
          scrollOffset.y += dy / 2;
        }
      }
    }
    else {
      scrollOffset.x += dx;
      scrollOffset.y += dy;
    }

    if (!snapping || mode == MODE_NORMAL) {
      // Clamp scroll offset
      clampScrollOffset();
    }
    
    // Check if we actually have scrolled.  (A best effort)
    final boolean scrolled = oldScrollOffset.x != scrollOffset.x
        || oldScrollOffset.y != scrollOffset.y;
    if (scrolled) {
      awakenScrollBars();
      postInvalidate();
    }
    return scrolled;
  }

  /**
   * The current page is the one whose centre is nearest the view's centre.
   */
  final int getCurrentPage() {
    return findNearestPage(getWidth() / 2, getHeight() / 2);
  }
  
  /**
   * Truncating division gives the cell under the leading edge; for example, scroll 350, padding
   * 100 and pageWidth 120 give 250 / 120 = 2. Negative values are raised to 0.
   */
  private int getFirstVisiblePage() {
    return Math.max(0, horizontal
        ? (scrollOffset.x - outerPadding.left) / pageWidth
        : (scrollOffset.y - outerPadding.top) / pageHeight);
  }
  
  /**
   * Adds the view length to find the cell under the trailing edge, then caps at the last page;
   * with no pages the result is -1, so loops over the range do nothing.
   */
  private int getLastVisiblePage() {
    final int val = horizontal
        ? (scrollOffset.x - outerPadding.left + getWidth()) / pageWidth
        : (scrollOffset.y - outerPadding.top + getHeight()) / pageHeight;
    return Math.min(renderView.getNumPages() - 1, val);
  }

  /**
   * Zero when the strip is no longer than the view, which includes every case where the scroll
   * range is reported as 0.
   */
  final int getMaxScrollX() {
    return Math.max(0, computeHorizontalScrollRange() - getWidth());
  }

  final int getMaxScrollY() {
    return Math.max(0, computeVerticalScrollRange() - getHeight());
  }

  private void clampScrollOffset() {
    int v = getMaxScrollX();
    if (scrollOffset.x < 0) {
      scrollOffset.x = 0;
    }
    else if (scrollOffset.x > v) {
      scrollOffset.x = v;
    }
    v = getMaxScrollY();
    if (scrollOffset.y < 0) {
      scrollOffset.y = 0;
    }
    else if (scrollOffset.y > v) {
      scrollOffset.y = v;
    }
  }

  /**
   * These overrides feed the framework scrollbars as well as getMaxScrollX and getMaxScrollY.
   */
  @Override
  protected int computeHorizontalScrollOffset() {
    return scrollOffset.x;
  }

  /**
   * The range is nonzero only for an expanded horizontal strip with more than one page; for
   * example, 10 pages of width 120 with 200 padding on each side give 1600.
   */
  @Override
  protected int computeHorizontalScrollRange() {
    return expanded && horizontal && renderView != null
        && renderView.getNumPages() > 1
        ? Math.max(0, outerPadding.left + renderView.getNumPages() * pageWidth
            + outerPadding.right) : 0;
  }

  @Override
  protected int computeVerticalScrollOffset() {
    return scrollOffset.y;
  }

  @Override
  protected int computeVerticalScrollRange() {
    return expanded && !horizontal && renderView != null
        && renderView.getNumPages() > 1
        ? Math.max(0,
            outerPadding.top + renderView.getNumPages() * pageHeight
                + outerPadding.bottom) : 0;
  }

  public int getSelection() {
    return getCurrentPage();
  }

  /**
   * Must run before the view is sized or drawn, since onDraw returns early and onSizeChanged skips
   * work while renderView is null. A vertical strip moves its scrollbar to the left for
   * right-to-left languages. Images are chosen by orientation, and arrow overlays are loaded only
   * for layout styles 3 and 4.
   */
  public void init(final RenderView renderView, final boolean horizontal) {
    this.renderView = renderView;
    this.horizontal = horizontal;
    if (!horizontal) {
      setVerticalScrollbarPosition(
          AppUtils.isRtlLanguage() ? SCROLLBAR_POSITION_LEFT
              : SCROLLBAR_POSITION_RIGHT);
    }
    Resources res = getResources();
    selectionImage = BitmapFactory.decodeResource(res,
        horizontal ? R.drawable.bth_mediaplay_fcs : R.drawable.btn_mediaplay_fcs);
    Bitmap tmp = BitmapFactory.decodeResource(res,
        horizontal ? R.drawable.media_play : R.drawable.media_small_play);
    backgroundImage = new BitmapDrawable(getResources(), tmp);
    
    if(layoutStyle == 3 || layoutStyle == 4) {
      if (horizontal) {
        tmp = BitmapFactory.decodeResource(res, R.drawable.btn_scrollbar_horizontal_left);
        leftArrowDrawable = new BitmapDrawable(getResources(), tmp);
        tmp = BitmapFactory.decodeResource(res, R.drawable.btn_scrollbar_horizontal_right);
        rightArrowDrawable = new BitmapDrawable(getResources(), tmp);
      }
      else {
        tmp = BitmapFactory.decodeResource(res, R.drawable.btn_scrollbar_vertical);
        bottomArrowDrawable = new BitmapDrawable(getResources(), tmp);
      }
    }
  }

  public boolean isExpanded() {
    return expanded;
  }

  @Override
  protected void onDraw(final Canvas canvas) {
	{
	    // Nothing is drawn before init.
	    if (renderView == null) return;
	    Paint paint = new Paint();
	    paint.setAntiAlias(true);
	    // A background drawable from the RenderView takes priority, with the strip image stretched
	    // over it; otherwise only an expanded strip paints backgroundColor.
	    Drawable background = renderView.getBackgroundDrawable();
	    if (background != null) {
	      if (!horizontal) {
	        // undo the top margin so the background lines up with the parent
	        final int topMargin = ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin;
	        canvas.translate(0, -topMargin);
	        background.draw(canvas);
	        canvas.translate(0, topMargin);
	      }
	      if (backgroundImage != null) {
	        backgroundImage.setBounds(0, 0, getWidth(), getHeight());
	        backgroundImage.draw(canvas);
	      }
	    }
	    else if (expanded && backgroundColor != 0) {
	      paint.setStyle(Paint.Style.FILL);
	      // Example of the split: horizontal with height 200 and progress 0.25 gives offset 50
	      // (150 when reversed), so black fills the top 50 and content moves down 50. Vertical
	      // with width 300 gives offset -75, so the coloured band and content shift left and black
	      // fills the right 75.
	      if (flipProgress == 0) {
	        canvas.drawColor(backgroundColor);
	      }
	      else if (horizontal) {
	        final int offset = (int) (reverse
	            ? getHeight() * (1f - flipProgress)
	            : (getHeight() * flipProgress));
	        paint.setColor(0xff000000);
	        canvas.drawRect(0, 0, getWidth(), offset, paint);
	        paint.setColor(backgroundColor);
	        canvas.drawRect(0, offset, getWidth(), getHeight(), paint);
	
	        canvas.translate(0, offset);
	      }
	      else {
	        final int offset = (int) (reverse
	            ? getWidth() * (flipProgress - 1f)
	            : -getWidth() * flipProgress);
	        paint.setColor(backgroundColor);
	        canvas.drawRect(offset, 0, getWidth() + offset, getHeight(), paint);
	        paint.setColor(0xff000000);
	        canvas.drawRect(getWidth() + offset, 0, getWidth(), getHeight(), paint);
	
	        canvas.translate(offset, 0);
	      }
	    }

	    // The handle image is centred on the top edge (horizontal) or the right edge (vertical),
	    // with a 96 px grey bar as fallback.
	    if (expanded) {
	      if (barSize > 0) {
	        if (horizontal) {
	          if (expandedScrollImage != null) {
	            canvas.drawBitmap(expandedScrollImage,
	                getWidth() / 2 - expandedScrollImage.getWidth() / 2, 0, paint);
	          }
	          else {
	            paint.setColor(0xffcccccc);
	            canvas.drawRect(getWidth() / 2 - 48, 0,
	                getWidth() / 2 + 48, barSize, paint);
	          }
	        }
	        else {
	          if (scrollImageVertical != null) {
	            canvas.drawBitmap(scrollImageVertical,
	                getWidth() - scrollImageVertical.getWidth(),
	                getHeight() / 2 - scrollImageVertical.getHeight() / 2, paint);
	          }
	          else {
	            paint.setColor(0xffcccccc);
	            canvas.drawRect(getWidth() - barSize,
	                getHeight() / 2 - 48, getWidth(),
	                getHeight() / 2 + 48, paint);
	          }
	        }
	      }
	
	      final Rect selectionRect = new Rect();
	      final Rect pageRect = new Rect();
	      RenderState renderState = renderView.getRenderState();
        if (renderView.getNumPages() > 0) {
          // Each visible page is drawn in layers: selection frame, glow, thumbnail bitmap,
          // annotations, then page number.
          for (int c = getFirstVisiblePage(), e = getLastVisiblePage(); c <= e; ++c) {
            if (c == selectedPage) {
              // The frame is the full cell grown by the insets, so the selection image reaches
              // past the cell just as onSizeChanged assumed.
              selectionRect.set(getPageRect(c, true));
              if (selectionImage != null) {
                selectionRect.inset(-insetX, -insetY);
                canvas.drawBitmap(selectionImage, new Rect(0, 0,
                    selectionImage.getWidth(), selectionImage.getHeight()),
                    selectionRect, paint);
              }
              else {
                final int round = AppUtils.dpToPx(getContext(), 3);
                paint.setColor(0xfff3abac);
                selectionRect.inset(-insetX, -insetY);
                canvas.drawRoundRect(new RectF(selectionRect), round, round, paint);
              }
            }
            final Rect pageSpace = getPageRect(c, false);

            float ar;
            PageSize pSize;
            RenderState rState = renderView.getRenderState();
            // Without render state the ratio is 0, which yields a zero-width thumbnail.
            if(rState != null) {
            	pSize = rState.document.getPageSize(c + 1,  72, 72);            	
            	ar = (float) pSize.width / (float) pSize.height;
            } else {
            	ar = 0;
            }
            
            int pageContentHeight, pageContentWidth;
            // Fits the page into the content area. With area 170 x 220, a portrait ratio of 0.707
            // is fitted by height to 156 x 220, and a landscape ratio of 1.414 by width to 170 x
            // 120. The inner checks matter because the area is rebuilt from the cell size and may
            // not match 17:22 exactly.
            if (ar <= animationRatio) {
              pageContentHeight = contentHeight;
              pageContentWidth = Math.round(contentHeight * ar);
              if (pageContentWidth > contentWidth) {
                pageContentWidth = contentWidth;
                pageContentHeight = Math.round(contentWidth / ar);
              }
            }
            else {
              pageContentWidth = contentWidth;
              pageContentHeight = Math.round(contentWidth / ar);
              if (pageContentHeight > contentHeight) {
                pageContentHeight = contentHeight;
                pageContentWidth = Math.round(contentHeight * ar);
              }
            }
            
            // Centres the thumbnail inside the cell's inner rectangle.
            int left = pageSpace.left + (pageSpace.width() - pageContentWidth) / 2;
            int top = pageSpace.top + (pageSpace.height() - pageContentHeight) / 2;
            pageRect.set(left, top,
                left + pageContentWidth, top + pageContentHeight);
            // The selected page gets a pink glow drawn under the thumbnail; the shadow and stroke
            // are reset so later draws do not inherit them.
            if (c == selectedPage) {
              paint.setColor(0xffff379c);
              paint.setShadowLayer(AppUtils.dpToPx(getContext(), 7), 0, 0, 0xffff379c);
              paint.setStyle(Paint.Style.FILL_AND_STROKE);
              paint.setStrokeWidth(2);
              canvas.drawRect(pageRect, paint);
              paint.clearShadowLayer();
              paint.setStyle(Paint.Style.FILL);
              paint.setStrokeWidth(1);
            }

            Bitmap b = null;
            try {
                b = renderState.document.getBitmap(c + 1);
            } catch (NullPointerException npe) {
                // a blank page is drawn instead
            }
            
            // The page bitmap is scaled into the thumbnail. Annotations are drawn into a separate
            // thumbnail-sized bitmap, composited on top, and the bitmap is recycled for each page.
            if (b != null) {
              Rect src = new Rect(0, 0, b.getWidth(), b.getHeight());

              canvas.drawBitmap(b, src, pageRect, paint);
              
              Bitmap bitmap = Bitmap.createBitmap(pageRect.width(), pageRect.height(), Bitmap.Config.ARGB_8888);
              Canvas newCanvas = new Canvas(bitmap);
              
              newCanvas.translate(-pageRect.left, -pageRect.top);
              drawPageContent(newCanvas, pageRect, c + 1);
              canvas.drawBitmap(bitmap, pageRect.left, pageRect.top, paint);
        
              bitmap.recycle();
            }
            else {
              // White placeholder when the document has no bitmap for the page yet.
              paint.setColor(0xffffffff);
              canvas.drawRect(pageRect, paint);
            }
            
            // The label sits centred in the bottom inner padding (horizontal) or the left inner
            // padding (vertical); for example, bottom padding 50 under a thumbnail ending at 300
            // gives y 325. Subtracting half the negative ascent centres the text on that point.
            final Rect rect = getPageRect(c, false);
            paint.setColor(0xffffffff);
            if (layoutStyle == 2 || layoutStyle == 1) {
              paint.setShadowLayer(AppUtils.dpToPx(getContext(), 7), 0, 0, 0xff000000);
            }
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(18);
            if (layoutStyle == 1) {
              paint.setTextSize(11);
            }
            
            int x, y;
            if (horizontal) {
              x = rect.centerX();
              y = rect.bottom + innerPadding.bottom / 2;
            }
            else {
              x = rect.left - innerPadding.left / 2;
              y = rect.centerY();
            }
            canvas.drawText(Integer.toString(c + 1), x,
                y - paint.ascent() / 2, paint);
            paint.clearShadowLayer();
          }
          
          // Arrow overlays span the cross axis at the strip ends and are drawn over the
          // thumbnails; they exist only for styles 3 and 4.
          if(horizontal) {
            if(leftArrowDrawable != null) {              
              final int imgSize = leftArrowDrawable.getIntrinsicWidth();
              leftArrowDrawable.setBounds(0, 0, imgSize, getHeight());
              leftArrowDrawable.draw(canvas);
            }
            if(rightArrowDrawable != null) {
              final int imgSize = rightArrowDrawable.getIntrinsicWidth();
              rightArrowDrawable.setBounds(getWidth() - imgSize, 0, getWidth(), getHeight());
              rightArrowDrawable.draw(canvas);
            }
          }
          else {
            if(bottomArrowDrawable != null ) {
              final int imgSize = bottomArrowDrawable.getIntrinsicHeight();
              bottomArrowDrawable.setBounds(0, getHeight() - imgSize, getWidth(), getHeight());
              bottomArrowDrawable.draw(canvas);
            }
          }

          // Reports the 1-based range of pages drawn in this pass to the document.
          renderState.document.setVisiblePages(
              getFirstVisiblePage() + 1, getLastVisiblePage() + 1);
        }
      }
      else if (barSize > 0) {
        if (horizontal) {
          if (scrollImageHorizontal != null) {
            canvas.drawBitmap(scrollImageHorizontal,
                getWidth() / 2 - scrollImageHorizontal.getWidth() / 2,
                0, paint);
          }
          else {
            paint.setColor(0xffcccccc);
            canvas.drawRect(getWidth() / 2 - 48, 0, getWidth() / 2 + 48,
                barSize, paint);
          }
        }
        else {
          if (scrollImageVerticalAlt != null) {
            canvas.drawBitmap(scrollImageVerticalAlt,
                getWidth() - scrollImageVerticalAlt.getWidth(),
                getHeight() / 2 - scrollImageVerticalAlt.getHeight() / 2, paint);
          }
          else {
            paint.setColor(0xffcccccc);
            canvas.drawRect(getWidth() - barSize, getHeight() / 2 - 48,
                getWidth(), getHeight() / 2 + 48, paint);
          }
        }
      }
	}
  }

  /**
   * Each pointer wheel unit scrolls a tenth of the view along the strip, for example 80 px in an
   * 800 px view. Positive AXIS_VSCROLL means scroll up, hence the negation. Values that truncate
   * to 0 fall through to the default handling.
   */
  @Override
  public boolean onGenericMotionEvent(final MotionEvent event) {
    if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
      if (event.getAction() == MotionEvent.ACTION_SCROLL) {
        final int dx = horizontal
            ? (int) (event.getAxisValue(MotionEvent.AXIS_HSCROLL) * getWidth() / 10f)
            : 0;
        final int dy = horizontal
            ? 0
            : -(int) (event.getAxisValue(MotionEvent.AXIS_VSCROLL) * getHeight() / 10f);
        if (dx != 0 || dy != 0) {
          scrollBy(dx, dy, MODE_NORMAL);
          return true;
        }
      }
    }
    return super.onGenericMotionEvent(event);
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec,
      final int heightMeasureSpec) {
    final ViewGroup.LayoutParams layoutParams = getLayoutParams();
    // Custom sizing applies only when a fixed width or height is set; MATCH_PARENT and
    // WRAP_CONTENT are negative. The cast requires the context to be an Activity.
    if (layoutParams.width >= 0 || layoutParams.height >= 0) {
      DisplayMetrics displaymetrics = new DisplayMetrics();
      ((Activity) getContext()).getWindowManager().getDefaultDisplay()
          .getMetrics(displaymetrics);
      int w, h;
      // The strip axis takes the spec size. The cross axis uses the background image's intrinsic
      // size, 30% of the display when there is no image (576 for 1920 px), or barSize when
      // collapsed.
      if (horizontal) {
        w = MeasureSpec.getSize(widthMeasureSpec);
        if (expanded) {
          // Default size
          h = displaymetrics.heightPixels * 30 / 100;

          if (backgroundImage != null) {
            h = backgroundImage.getIntrinsicHeight();
          }
        }
        else {
          h = barSize;
        }
      }
      else {
        h = MeasureSpec.getSize(heightMeasureSpec);
        if (expanded) {
          // Default size
          w = displaymetrics.widthPixels * 30 / 100;
          if (backgroundImage != null) {
            w = backgroundImage.getIntrinsicWidth();
          }
        }
        else {
          w = barSize;
        }
      }
      setMeasuredDimension(w, h);
    }
    else {
      // Allow default implementation to decide the size
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  protected void onSizeChanged(final int w, final int h, final int oldw,
      final int oldh) {
    // Geometry depends on render state, so nothing is recomputed until it exists.
    if (renderView == null || renderView.getRenderState() == null) {
      return;
    }

    final RenderState renderState = renderView.getRenderState();
    // Layout is recomputed only for the expanded strip; a collapsed strip keeps its old geometry
    // and just updates prefetching below.
    if (expanded) {
      int remainingSize = 0;
      if (horizontal) {
        if (selectionImage != null) {
          // Cells are pushed against the far edge so only the selection image's height (or width)
          // is used by the row.
          outerPadding.top = h - selectionImage.getHeight();
        }
        else {
          outerPadding.top = 0;
        }
        outerPadding.bottom = 0;
        if(layoutStyle == 3) {
          insetX = 18;
          innerPadding.left = 19;
          innerPadding.top = 30;
          innerPadding.right = 19;
          innerPadding.bottom = 54;
        }
        else if(layoutStyle == 4) {
          insetX = 25;
          innerPadding.left = 18;
          innerPadding.top = 35;
          innerPadding.right = 18;
          innerPadding.bottom = 71;
        }
        else if(layoutStyle == 2) {
          insetX = 15;
          innerPadding.left = 15;
          innerPadding.top = 25;
          innerPadding.right = 15;
          innerPadding.bottom = 50;
        }
        else {
          // use defaults for other devices 
          insetX = 9;
          innerPadding.left = 6;
          innerPadding.top = 12;
          innerPadding.right = 6;
          innerPadding.bottom = 25;
        }
        remainingSize = h - outerPadding.top - outerPadding.bottom
            - innerPadding.top - innerPadding.bottom;
      }
      else {
        outerPadding.left = 0;
        if (selectionImage != null) {
          outerPadding.right = w - selectionImage.getWidth();
        }
        else {
          outerPadding.right = 0;
        }
        if(layoutStyle == 3) {
          insetY = 15;
          innerPadding.left = 28;
          innerPadding.top = 11;
          innerPadding.right = 24;
          innerPadding.bottom = 11;
        }
        else if(layoutStyle == 4) {
          insetY = 23;
          innerPadding.left = 50;
          innerPadding.top = 20;
          innerPadding.right = 40;
          innerPadding.bottom = 20;
        }
        else if(layoutStyle == 2) {
          insetY = 15;
          innerPadding.left = 50;
          innerPadding.top = 15;
          innerPadding.right = 40;
          innerPadding.bottom = 15;
        }
        else {
          insetY = 5;
          innerPadding.left = 25;
          innerPadding.top = 6;
          innerPadding.right = 20;
          innerPadding.bottom = 6;
        }
        remainingSize = w - outerPadding.left - outerPadding.right
            - innerPadding.left - innerPadding.right;
      }
      // Horizontally the remaining size is a height and sets the content height; for example,
      // 220 gives width round(220 * 17 / 22) = 170. Vertically it is a width and sets the width.
      if (horizontal) {
        contentHeight = remainingSize;
        contentWidth = Math.round(contentHeight * animationRatio);
      }
      else {
        contentWidth = remainingSize;
        contentHeight = Math.round(contentWidth / animationRatio);
      }
      
      // Kept at least 1 because these are divisors. A selection image overrides them: for example,
      // a 200 x 300 image with insetX 18 gives cells 164 x 300, and style 3 padding then leaves a
      // 126 x 216 thumbnail area.
      pageWidth = Math.max(1, innerPadding.left + contentWidth + innerPadding.right);
      pageHeight = Math.max(1, innerPadding.top + contentHeight + innerPadding.bottom);
      if (selectionImage != null) {
        pageWidth = selectionImage.getWidth() - insetX * 2;
        pageHeight = selectionImage.getHeight() - insetY * 2;
      }
      
      contentWidth = pageWidth - innerPadding.left - innerPadding.right;
      contentHeight = pageHeight - innerPadding.top - innerPadding.bottom;

      // Centered padding lets the first and last cells reach the middle; for example, w 1080 and
      // pageWidth 164 give 458 on each side. A non-centred vertical strip reserves the theme's
      // action bar height at the top.
      if (horizontal) {
        if(centered) {
          outerPadding.right = w/2 - pageWidth/2;
          outerPadding.left = w/2 - pageWidth/2;
        }
        else {
          outerPadding.right = 0;
          outerPadding.left = 0;          
        }
      }
      else {
        if(centered) {
          outerPadding.bottom = h/2 - pageHeight/2;
          outerPadding.top = h/2 - pageHeight/2;
        }
        else {
          TypedValue tv = new TypedValue();
          getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
          outerPadding.top = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
          outerPadding.bottom = 0;
        }
      }

      if (selectedPage != -1) {
        // After resizing, we still need to see the same page
        scrollToPage(selectedPage, false, false);
      }
      // Clamping is needed even without a selection, because the scroll range may have shrunk.
      clampScrollOffset();
      if(renderState.document != null) {
	      // The thumbnail area in pixels caps bitmap size; a change clears cached bitmaps and
	      // restarts rendering so pages regenerate at the new size.
	      if (renderState.document.maxBitmapSize != contentWidth * contentHeight) {
	        renderState.document.maxBitmapSize = contentWidth * contentHeight;
	        renderState.document.clearBitmapCache();
	        renderState.document.restartRender();
	      }
      }
    }

	// Prefetching follows the expanded state, and rendering restarts on every size change.
	if(renderState.document != null) {
	    renderState.document.prefetchEnabled = expanded;
	    renderState.document.restartRender();
	}

    super.onSizeChanged(w, h, oldw, oldh);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // The gesture detector sees every event first, so flings and scrolls are handled alongside the
    // tap logic below.
    gestureDetector.onTouchEvent(event);
    boolean pressed = false;
    // The handle hit area is larger than the image; for example, horizontally it is twice the
    // image width, centred, and 1.5 times its height from the top.
    if (barSize > 0) {
      final Rect rect = new Rect();
      if (horizontal) {
        // make the pressable switch area larger
        if (scrollImageHorizontal != null) {
          final int width2 = getWidth() / 2;
          rect.left = width2 - scrollImageHorizontal.getWidth();
          rect.top = 0;
          rect.right = width2 + scrollImageHorizontal.getWidth();
          rect.bottom = rect.top + (scrollImageHorizontal.getHeight() * 3) / 2;
        }
        else {
          rect.left = getWidth() / 2 - 48;
          rect.top = 0;
          rect.right = rect.left + 96;
          rect.bottom = rect.top + barSize;
        }
      }
      else {
        // make the pressable switch area larger
        if (scrollImageVertical != null) {
          final int height2 = getHeight() / 2;
          rect.left = getWidth() - (scrollImageVertical.getWidth() * 3) / 2;
          rect.top = height2 - scrollImageVertical.getHeight();
          rect.right = getWidth();
          rect.bottom = height2 + scrollImageVertical.getHeight();
        }
        else {
          rect.left = getWidth() - barSize;
          rect.top = getHeight() / 2 - 48;
          rect.right = rect.left + barSize;
          rect.bottom = rect.top + 96;
        }
      }
      pressed = rect.contains((int) event.getX(), (int) event.getY());
    }
    
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        pressedInside = pressed;
        break;
      case MotionEvent.ACTION_UP:
        // Toggling needs both the press and the release inside the handle. Other releases on an
        // expanded strip select the nearest page only once the scroller has stopped, then animate
        // to it, which also moves the RenderView.
        if (pressed && pressedInside) {
          toggleLayout();
        }
        else if (expanded && scroller.scroller.isFinished()) {
          playSoundEffect(SoundEffectConstants.CLICK);
          selectedPage = findNearestPage((int) event.getX(), (int) event.getY());
          scrollToPage(selectedPage, false, true);
        }
        break;
    }
    // Always consuming the event keeps the rest of the gesture coming to this view.
    return true;
  }

  public void setExpanded(final boolean expanded) {
    // Only a real change requests layout, which runs onMeasure and onSizeChanged again.
    if (this.expanded != expanded) {
      this.expanded = expanded;
      requestLayout();
    }
  }

  /**
   * Scrolls without animation, so the RenderView's page is left unchanged.
   */
  public void setSelection(final int selection) {
    selectedPage = selection;
    scrollToPage(selection, false, false);
  }

  /**
   * Unlike setExpanded, this always flips and relayouts. Expanding first centres the selected page
   * instantly; onSizeChanged scrolls to it again once the new size is known.
   */
  public void toggleLayout() {
    expanded = !expanded;
    requestLayout();
    if (expanded) {
      scrollToPage(selectedPage, true, false);
    }
  }
}
