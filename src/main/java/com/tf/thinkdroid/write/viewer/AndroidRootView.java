/*
 * Shows a laid-out word-processing document inside the activity's scroll view. It paints the
 * visible clip from a PageStackView layout through a TextRenderer, using two swapped bitmaps so
 * that a clip that only shifts reuses the last frame. A single zoomFactor maps layout units to
 * pixels: during a pinch the last frame is drawn scaled around the focus point, and setZoomFactor
 * with finished true commits the new factor and scroll position. Scroll callbacks pick a rendering
 * mode from scroll speed and find the current page with a binary search, and a timer puts the mode
 * back to 0 after a scroll-limit state of 1. pageLayout stays null until createPageLayout or
 * createFlowLayout runs; drawing, measuring and hit testing check for that, while methods such as
 * onScrollChanged and getPageCount use it directly.
 */
package com.tf.thinkdroid.write.viewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.tf.common.awt.AwtToolkit;
import com.tf.common.framework.context.DocumentContext;
import com.tf.io.XFile;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.text.TFTextView;
import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.TextSelectionResources;
import com.tf.thinkdroid.common.view.CompositeGestureDetector;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.common.widget.event.ScrollListener;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.action.FitWidthAction;
import com.tf.thinkdroid.write.viewer.formatting.FormatProgressListener;
import com.tf.thinkdroid.write.viewer.formatting.Formatter3;
import com.tf.thinkdroid.write.viewer.formatting.LayoutConstants;
import com.tf.write.memory.MemoryManager;
import com.tf.write.memory.MemoryReleasable;
import com.tf.write.model.Direction;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Range2;
import com.tf.write.model.Selection;
import com.tf.write.model.SelectionListener;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.WriteModel;
import com.tf.write.model.event.EventSink;
import com.tf.write.model.field.FieldContext;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.util.TextUtils2;
import com.tf.write.util.CharWidthCache;
import com.tf.write.util.UnitConverter;

import java.awt.Rectangle;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view is its own ViewChangeListener (set in the constructor), the ViewHost that the laid-out
 * elements query, and the FieldContext that field codes read page and file data from.
 */
public class AndroidRootView extends TFTextView
		implements View.OnTouchListener, ScrollListener, ViewHost, ViewChangeListener, SelectionListener, FieldContext {

    /**
     * Null until createPageLayout or createFlowLayout runs; dispose releases it and sets it back
     * to null.
     */
    private PageStackView pageLayout = null;
    /**
     * Pixel size of both buffer bitmaps, and the smallest size onMeasure reports.
     */
    private int screenWidth;
    private int screenHeight;
    private ViewChangeListener viewChangeListener = null;
    /**
     * setDisplayMode gives values 1 and 2 fixed background colors and any other value the resource
     * color; the value is also passed to the renderer.
     */
    private int displayMode = 0;
    private int highlightColor = -4465153;
    private boolean allMarksVisible = false;
   
    private boolean showBookmarks = false;
    private boolean picturePlaceholdersVisible = false;
    private WriteModel document = null;
    /**
     * After each buffered onDraw, the front bitmap holds the pixels of previousRect starting at
     * its origin; the back bitmap is drawn into next, and then the two swap.
     */
    private Bitmap frontBitmap = null;
    private Bitmap backBitmap = null;
    private Canvas frontCanvas = null;
    private Canvas backCanvas = null;
    private Matrix zoomMatrix = null;
    private Paint drawPaint = null;
    private Paint paint = new Paint();
    private TextRenderer renderer = null;
    private CaretBlinker caret;
    /** Set while the formatter reports progress of a running layout. */
    private boolean tracking = false;
    private CharWidthCache charWidthCache = new CharWidthCache(new ViewPortCallback());
    /**
     * The thread that ran the constructor; repaint, repaintRect and requestRelayout compare
     * against it to choose direct invalidation or posting.
     */
    private Thread uiThread = null;
    /**
     * Zoom at the start of the current pinch; the scale shown during the animation is zoomFactor /
     * zoomBase.
     */
    private float zoomBase = 0;
    /**
     * Multiplier from layout units to pixels. It is 0 until initZoomFactor or setZoomFactor sets
     * it, and initZoomFactor acts only while it is still 0.
     */
    private float zoomFactor = 0;
    
    
    /**
     * True while a pinch animation runs, so onDraw scales the last frame instead of rendering the
     * document.
     */
    private boolean zoomRendering = false;
    /**
     * When onDraw sees this during a zoom animation, it ends the animation and renders normally at
     * the new zoom.
     */
    public boolean zoomFinished = false;
    /**
     * Scroll position and focus point captured on the first pinch step; every later step and the
     * final scroll scale around them.
     */
    private int pinchScrollX, pinchScrollY;
    private float pinchFocusX, pinchFocusY;
    /**
     * Clip bounds of the draw in progress, filled in place on each frame.
     */
    private Rect currentClip = null;
    private boolean flowView = false;
    /**
     * Last state passed to onScrollLimit. A value of 1 lets the settle timer reset renderingMode
     * and keeps onScrollChanged from choosing the speed-based modes.
     */
    public int scrollState = 0;
    
    private int backgroundColor;

    private SelectionGestureHandler touchHandler;
    private CompositeGestureDetector gestureDetector;
    private SelectionHandles selectionHandles;
    private boolean caretHandlerVisible = false;
    
    /**
     * Draw states. Used by onDraw()
     */
    public int touchPhase = STATE_DRAW;

	/**
	 * STATE_ANIM makes the next onDraw copy the previous frame instead of rendering; onDraw
	 * returns to STATE_DRAW after each pass.
	 */
	private static final int STATE_DRAW = 0;
    private static final int STATE_ANIM = 1;
    
    /**
     * Scroll target held back until onSizeChanged, because a new zoom changes the view size only
     * after relayout.
     */
    private int pendingScrollX, pendingScrollY;
    private boolean pendingScroll;
    
    /**
     * Scratch objects that every draw reuses instead of allocating new ones per frame.
     */
    private Rect clipRect = new Rect();
    private Rect intersectRect = new Rect();
    private Region clipRegion = new Region();
    private Rectangle layoutRect = new Rectangle();
    /**
     * Document-pixel clip of the last buffered draw. Empty means there is no reusable frame, which
     * forces a full render.
     */
    private Rect previousRect = new Rect(0, 0, 0, 0);

    /**
     * Constructor
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param width
     * @param height
     */
    public AndroidRootView(Context context, WriteModel document, int width, int height) {
        super(context);
        setLongClickable(false);
        setId(R.id.text_view);
        
        // Creates both buffer bitmaps before any draw can happen.
        setScreenSize(width, height);
        
        setHighlightColor(TextSelectionResources.getHandleColor(2));
        setViewChangeListener(this);

        // The constructor must run on the UI thread, because this captured thread is what repaint
        // and requestRelayout treat as the UI thread.
        uiThread = Thread.currentThread();

        this.document = document;

        // The context must be a WriteActivity; the casts here and in most methods throw
        // ClassCastException otherwise.
        touchHandler = new SelectionGestureHandler((WriteActivity) getContext(), true);
        Resources resources = ((WriteActivity) getContext()).getResources();
        backgroundColor = resources.getColor(com.tf.thinkdroid.amlite.R.color.write_document_background_color);

        
        selectionHandles = new SelectionHandles(this);

        // The initial display options come from the default shared preferences, and each defaults
        // to false when its key is missing.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        setAllMarksVisible(pref.getBoolean("write_pref_key_show_all_marks", false));		
        smartZoomEnabled = pref.getBoolean("write_pref_key_show_smart_zoom", false);
        setPicturePlaceholdersVisible(pref.getBoolean("write_pref_key_show_picture_placeholders", false));

        // Registers for selection changes so that onSelectionChanged can repaint and report the
        // new range.
        if (document != null) {
        	Selection sele = document.tracker.getSelection();
			if (sele != null) {
				sele.addListener(this);
			}
        }

        ((WriteActivity) getContext()).getScrollView().addScrollListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	((WriteActivity) getContext()).getScrollView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public final void clearSelectionMode() {
        super.clearSelectionMode();
        // Also hides the centre caret handle that drawContent draws for an empty selection.
        setShowCaretHandler(false);
    }

    /**
     * @see com.tf.write.model.SelectionListener#selectionChanged(
     * com.tf.write.model.Selection)
     */
    @Override
    public final void onSelectionChanged(Selection sele){
    	repaint();
    	
    	WriteActivity activity = (WriteActivity) getContext();
    	// A state below 2 with an activity present reports the range. Otherwise the state is reset
    	// to 0, so a state of 2 or more suppresses one report and the next change is reported
    	// again.
    	if (activity != null && sele.state < 2) {
    		activity.onItemSelected(sele.getRange());
    	}else{
    		sele.state = 0;
    	}
    }

    public void setShowCaretHandler(boolean flag) {
		caretHandlerVisible = flag;
	}
	
    public void setReformatting(boolean isReformatting){
    	// While reformatting is true, repaint and repaintRect do nothing and modelToView and
    	// hitTest return null; entering this state also sets reformatStage to 2.
    	reformatting = isReformatting;
    	if(isReformatting){
    		reformatStage = 2;
    	}
    }

    /**
     * Setup the size of screen.
     *
     * @param width
     *            The screen width
     * @param height
     *            The screen height
     */
    public void setScreenSize(int width, int height) {
    	// Recycles the old buffers before allocating new ones. Width and height must be positive,
    	// because Bitmap.createBitmap rejects zero or negative sizes.
    	if (frontBitmap != null) {
    		frontBitmap.recycle();
    	}
    	
    	if (backBitmap != null) {
    		backBitmap.recycle();
    	}
    	
    	if (currentClip == null) {
    		currentClip = new Rect();
    	}

        screenWidth = width;
        screenHeight = height;

        // The new buffers hold no frame, so emptying previousRect makes the next onDraw render the
        // whole clip.
        previousRect.set(0, 0, 0, 0);
    	frontBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);		
		backBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		frontCanvas = new Canvas(frontBitmap);
		backCanvas = new Canvas(backBitmap);

        if (pageLayout != null) {		
        	pageLayout.invalidate();
        }
    }

    /**
     * @param mode
     *            The display mode
     */
    public void setDisplayMode(int mode) {
        displayMode = mode;
        // The view and the scroll view get the same color, so the area around the pages matches.
        if (mode == 1) {
        	setBackgroundColor(-4344416);
        	((WriteActivity) getContext()).getScrollView().setBackgroundColor(-4344416);
        } else if (mode == 2) {
        	setBackgroundColor(-15132650);
        	((WriteActivity) getContext()).getScrollView().setBackgroundColor(-15132650);
        } else {
        	setBackgroundColor(backgroundColor);
        	((WriteActivity) getContext()).getScrollView().setBackgroundColor(backgroundColor);
        }
    }
    
    /**
	 * @return the displayMode
	 */
	public final int getDisplayMode() {
		return displayMode;
	}

	public void setHighlightColor(int color) {
        highlightColor = color;
    }

    /**
     * set <tt>allMarksVisible</tt>
     *
     * @param v
     *            true if paragraph marks are visible. otherwise false.
     */
    public void setAllMarksVisible(boolean v) {
        // Without a layout only the flag changes. The repaint is only scheduled, so the draw that
        // follows sees the new value.
        if (allMarksVisible != v) {
        	if (pageLayout != null) {
        		repaint();
        	}
        	allMarksVisible = v;
        }
    }
    
    /**
     * set <tt>picturePlaceholdersVisible</tt>
     *
     * @param v
     *            true if picture placeholders are visible. otherwise false.
     */
    public void setPicturePlaceholdersVisible(boolean v) {
        if (picturePlaceholdersVisible != v) {
        	if (pageLayout != null) {
        		repaint();
        	}
        	picturePlaceholdersVisible = v;
        }
    }
    
    public void setShowBookmarks(boolean v) {
        if (showBookmarks != v) {
        	if (pageLayout != null) {
        		repaint();
        	}
        	showBookmarks = v;
        }
    }

    public void setFlowView(boolean v) {
    	// The horizontal scroll bar is enabled only in flow view.
    	flowView = v;
		((WriteActivity)getContext()).getScrollView().setHorizontalScrollBarEnabled(v);
	}
    
    public final boolean isFlowView() {
        return flowView;
    }

    /**
     * Passed to the renderer as drawMode. onScrollChanged raises it to 1, 2 or 3 for faster
     * scrolls; the settle timer and zoom completion set it back to 0.
     */
    int renderingMode = 0;
    public boolean smartZoomEnabled = false;

    public void setRendringMode(int mode) {
		this.renderingMode = mode;
	}
    

    public final int getRenderingMode() {
    	return renderingMode;
    }

    /**
     * Set from hitTest's argument only for the duration of the layout's hit test, then restored.
     */
    public boolean hitTestMode = false;

	public void setViewChangeListener(ViewChangeListener listener) {
        viewChangeListener = listener;
    }


	public final ViewChangeListener getViewChangeListener() {
		return viewChangeListener;
	}


	/**
	 * Gets bounds in layout units from pageLayout.computeBounds under the read lock, then scales
	 * x, y, width and height by zoomFactor and rounds each; x = 100 at zoom 1.5 gives 150. Returns
	 * null while reformatting, or when there is no property store, layout or bounds.
	 */
	public final Rectangle modelToView(int sp, int ep, Direction bound) {
		Rectangle r = null;
		if(!reformatting) {
			try {
		    	document.lockRead();
			    if (document.propertyStore != null) {
			        TableCellStateTracker tracker = new TableCellStateTracker(document.propertyStore);
			        if (pageLayout != null) {
			            r = pageLayout.computeBounds(tracker, 0.0F, 0.0F, sp, ep, bound);
			            if (r != null) {
			            	float fZoom = zoomFactor;
			            	r.x = Math.round(r.x * fZoom);
			            	r.y = Math.round(r.y * fZoom);
			            	r.width = Math.round(r.width * fZoom);
			            	r.height = Math.round(fZoom * r.height);					      
			            }
			        }
				}
		    } finally {
		    	document.unlockRead();
		    }
		}
		return r;
    }

	
	/**
	 * @param x
	 * @param y
	 * @return
	 */
	public final Range2 hitTest(int x, int y, boolean hitTest) {
		// Returns null while reformatting or while the view is disabled, without taking the lock.
		if(reformatting || !isEnabled()) {
			return null;
		}
		
		Range2 retval = null;
		
		try {
			document.lockRead();
			if (pageLayout == null) {
				retval = null;
			} else {
				// View pixels are divided by the zoom, truncating, to reach layout coordinates; x
				// = 301 at zoom 1.5 gives 200.
				int lx = (int) (x / zoomFactor);
				int ly = (int) (y / zoomFactor);
				
				TableCellStateTracker tracker = new TableCellStateTracker(document.propertyStore);
				
				// hitTestMode carries the caller's flag into the layout's hit test and is restored
				// afterwards.
				boolean savedState = hitTestMode;
				hitTestMode = hitTest;
				retval =  pageLayout.hitTest(tracker, 0.0F, 0.0F, lx, ly);
				hitTestMode = savedState;
			}
			
		} finally {
			// The page indicator is refreshed after every hit test that had a layout, even when
			// the hit test found nothing.
			if (pageLayout != null) {
				updatePageIndicator();
			}
			document.unlockRead();	
		}
		
        return retval;
	}
	
	@Override
	public final void requestRelayout(boolean autoscrollon) {
		// Off the UI thread, the request is posted as AndroidRootView$1 with autoScroll false, so
		// the posted runnable only re-lays out.
		if (uiThread == Thread.currentThread()) {
			requestLayout();
	    } else {
	    	post(new AndroidRootView$1(this, false));
	    }
	}
	

	/**
	 * Reads the page's ordinal, calling buildNumberLabel first when the ordinal is -1; an element
	 * that is missing or is not a ParagraphListView gives 0.
	 */
	public final int getPageNumber(int index) {
		ViewerElement element = pageLayout.getChildAt(index);
		int pageNumber;
		if (element != null && element instanceof ParagraphListView) {
			ParagraphListView page = (ParagraphListView) element;
			if (page.ordinal == -1) {
				page.buildNumberLabel(true);
			}
			pageNumber = page.ordinal;
		} else {
			pageNumber = 0;
		}
		return pageNumber;
	}
	
	/**
	 * Overridden to store the value instead of moving the view; drawContent places the centre
	 * caret handle at viewX and viewY multiplied by the zoom.
	 */
	@Override
	public void setX(float x) {
		viewX = x;
	}

	@Override
	public void setY(float y) {
		viewY = y;
	}
	
	private float viewX;
	private float viewY;

	/**
	 * Used by renderer
	 */

	public final CharWidthCache getCharWidthCache() {
		return charWidthCache;
	}
	

	public final PageStackView getPageLayout() {
		return pageLayout;
	}


	public final float getZoomFactor() {
		return zoomFactor;
	}


	/**
	 * Acts only while zoomFactor is 0. A new file takes the activity's zoom. Otherwise the zoom
	 * fits the layout width to the screen and is recorded as the fit-width scale; a 1080 px screen
	 * and 720 px of content give 1.5. With no zoom and a content width of 0, the factor stays 0
	 * and the next onPagesAdded tries again.
	 */
	public final void initZoomFactor() {
		if (zoomFactor == 0) {
			WriteActivity activity = (WriteActivity) getContext();
			Float zoom = null;
			DocumentContext doc = DocumentContext.get(activity.getDocument2());
			if (doc != null && doc.isNewFile()) {
				zoom = activity.getZoom();
			}
			if (zoom != null) {
				zoomFactor = zoom;
			} else if (getContentWidth() != 0) {
				float perc = (float) screenWidth / getContentWidth();
				zoomFactor = perc;
				Action action = ((WriteActivity) getContext()).getCallback(R.id.fit_width);
				if(action instanceof FitWidthAction){
					((FitWidthAction)action).setFitScale(perc);
				}
			}
		}
	}

	/**
	 * Index last shown in the indicator; the starting value -1 forces the first update.
	 */
	private int lastPageIndex = -1;
	public final void updatePageIndicator() {
		int cc = this.pageLayout.currentIndex;
		if (cc != lastPageIndex) {
			lastPageIndex = cc;
			// currentIndex is zero-based and the label is one-based: index 2 of 10 pages shows 3 /
			// 10, or 10 / 3 in a right-to-left context.
			cc++;
			String cs;
			WriteActivity activity = (WriteActivity) getContext();
			if (RtlUtils.isRtlContext(activity)) {
				cs = this.pageLayout.getChildCount() + " / " +  cc;
			} else {
				cs = cc + " / " +  this.pageLayout.getChildCount();
			}
			activity.setPageIndicator(cs);
		}
	}

	/**
	 * Intercept touch event.
	 */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only move events go to the gesture detector, which onTouchEvent creates; other actions
        // return false so the view handles them itself.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
        	return gestureDetector.onTouchEvent(event);
        }
    	return false;	
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass sees every event first; its result is returned only when neither the
        // detector nor the touch handler takes the event.
        boolean onTouchEvent = super.onTouchEvent(event);
        if (gestureDetector == null) {
            gestureDetector = new CompositeGestureDetector(getContext(), touchHandler);
        }
        int action = event.getAction();
        // Down and cancel put the view into STATE_ANIM, so the next onDraw reuses the previous
        // frame instead of rendering.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            touchPhase = STATE_ANIM;
        }
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            return touchHandler.handleTouch(event);
        }
        if (action == MotionEvent.ACTION_UP) {
            return touchHandler.handleTouchEnd(event);
        }
        return onTouchEvent;
    }

	@Override
	public boolean onCheckIsTextEditor () {
		return false;
	}

    /**
     * Called when the view should render its content.
     */
    @Override
    public void onDraw(Canvas canvas) {
    	// Without a layout nothing is drawn, but touchPhase is still reset.
    	if (pageLayout == null) {
    		touchPhase = STATE_DRAW;
    		return;
    	}
    	
    	boolean drawn = false;
    	
    	// During a pinch, the last frame is drawn scaled around the focus point instead of
    	// rendering the document.
    	if (zoomRendering && frontBitmap != null) {
    		// draw zooming animation
    		ViewerElement pe = pageLayout.getChildAt(0);
    		if(pe == null){
    			drawn = false;
    		}else if (zoomFinished) {
    			zoomFinished = false;
    			zoomRendering = false;
    			previousRect.set(0, 0, 0, 0);
    			renderingMode = 0;
    			ignoreScroll = true;
    			drawn = false;
    		} else {
    			float s = zoomFactor / zoomBase;

    			zoomMatrix.reset();
    			zoomMatrix.setScale(s, s, pinchFocusX, pinchFocusY);

    			// The x, y is relative to top-left of the drawing area.
    			Rect rect = canvas.getClipBounds();

    			// Physical scroll position(x, y)
    			int x = computeScrollOffset(pinchScrollX, pinchFocusX, s);
    			// x and y are the scroll offsets that keep the focus point fixed at scale s, the
    			// same values setZoomFactor scrolls to.
    			int y = computeScrollOffset(pinchScrollY, pinchFocusY, s);

    			TFScrollView sa = ((WriteActivity)getContext()).getScrollView();
    			// sw and sh are the viewport size inside the scroll view's padding.
    			int sw = sa.getWidth() - sa.getPaddingRight() - sa.getPaddingLeft();
    			int sh = sa.getHeight() - sa.getPaddingBottom() - sa.getPaddingTop();

    			// Compensate the scrollable area adjustment.
    			float dx, dy; {
    				// vw and vh are the layout size in pixels at the current zoom;
    				// contentWidthInPixel is the layout width at the pinch's starting zoom.
    				float vw = UnitConverter.twipsToPixels(pageLayout.getWidth() * zoomFactor);
    				float vh = UnitConverter.twipsToPixels(pageLayout.getHeight() * zoomFactor);
    				float contentWidthInPixel = UnitConverter.twipsToPixels(pageLayout.getWidth() * zoomBase);

    				float compensationWidth = ((sw - contentWidthInPixel) / 2.f) * s
    						- (pinchFocusX * s - pinchFocusX);

    				// When the content is wider than the viewport at both zooms, dx is the part of
    				// x the scroll view cannot reach: x itself when x is below 0, x + sw - vw past
    				// the right end, and 0 inside the range. With sw 1000, vw 1500 and x 700, dx
    				// is 200. Narrower content uses the centring compensation instead.
    				if (sw >= vw) {
    					// Content area width is smaller than the view's
    					dx = (contentWidthInPixel > sw)
    							? ((sw - vw) / 2.f + x) : ((sw - vw) / 2.f - compensationWidth);
    				} else {
    					// Content area width is larger than the view one.
    					if (x < 0) {
    						dx = x;
    					} else if (x + sw > vw) {
    						dx = (contentWidthInPixel > sw)
    								? (x + sw - vw) : (rect.left + sw - vw + (-compensationWidth - rect.left));
    					} else {
    						if (contentWidthInPixel < sw) {
    							dx = -compensationWidth - rect.left;
    						} else {
    							dx = 0;
    						}
    					}
    				}

    				// dy follows the same rule vertically, without centring: y when y is negative
    				// or the content fits, the overflow past the bottom, and 0 otherwise.
    				if (sh >= vh || y < 0) {
    					// Content area height fits the view, or the position is above the top.
    					dy = y;
    				} else {
    					// Content area height is larger than the view one.
    					if (y + sh > vh) {
    						dy = y + sh - vh;
    					} else {
    						dy = 0;
    					}
    				}

    				zoomMatrix.postTranslate(rect.left + dx, rect.top + dy);
    			}
    			if (canvas.getSaveCount() > 1) {
    				canvas.restore();
    			}
    			// Zooming out shrinks the snapshot below the viewport, so the uncovered margins
    			// are filled before the bitmap is drawn.
    			if (zoomFactor < zoomBase) {
    				//draw empty area and page
    				canvas.translate(rect.left + dx, rect.top + dy);
    				float ex = pinchFocusX - (pinchFocusX * s);
    				float ey = pinchFocusY - (pinchFocusY * s);
    				float vw = sw * s;
    				float vh = sh * s;
    				float minx = -dx;
    				float maxx = sw - dx;
    				float miny = -dy;
    				float maxy = sh - dy;

    				// nw and nl are the page column's width and left edge in pixels at the
    				// starting zoom; the column is centred when it is narrower than the viewport.
    				float nw = UnitConverter.twipsToPixels((pageLayout.getWidth() - pageLayout.getXPosition() * 2.0F) * zoomBase);
    				float nl = 0;
    				if (sw > nw) {
    					vw = UnitConverter.twipsToPixels((pageLayout.getWidth() - pageLayout.getXPosition() * 2.0F) * zoomFactor);
    					nl = (sw - nw) / 2.0F;
    				}else{
    					nl = UnitConverter.twipsToPixels(pageLayout.getXPosition() * zoomBase);
    				}
    				float nr = nl + nw;
    				if (pinchScrollX <= nl) {
    					ex += (nl- pinchScrollX)*s;
    				}
    				if (drawPaint == null) {
    					drawPaint = new Paint();
    				}
    				
    				//new to draw empty area
    				int color = drawPaint.getColor();
    				Paint.Style style = drawPaint.getStyle();
    				drawPaint.setStyle(Paint.Style.FILL);
    				
    				// top is the first page's top and bot the last page's bottom, in pixels at the
    				// starting zoom. Each decides whether the strip above or below the snapshot
    				// shows the document edge in backgroundColor or is filled with the fixed fill
    				// color.
    				float top =  (pe.yPosition + pageLayout.yPosition)*zoomBase;
    				top = UnitConverter.twipsToPixels(top);
    				if(pinchScrollY > top){
    					drawPaint.setColor(-1);
    					canvas.drawRect(ex, miny, ex + vw,ey, drawPaint);
    				}else{
    					drawPaint.setColor(backgroundColor);
    					canvas.drawRect(minx, miny, maxx,miny+(top-pinchScrollY)*s, drawPaint);
    				}
    				ViewerElement r= pageLayout.getChildAt(pageLayout.getChildCount()-1);
    				float bot = r.yPosition;
    			    bot=UnitConverter.twipsToPixels((r.getHeight() + bot + pageLayout.yPosition)*zoomBase);
    			    if(pinchScrollY + sh< bot){
    			    	drawPaint.setColor(-1);
    			    	canvas.drawRect(ex, ey + vh, ex + vw, maxy, drawPaint);
    			    }else{
    			    	drawPaint.setColor(backgroundColor);
    			    	canvas.drawRect(minx, maxy-(pinchScrollY + sh - bot)*s, maxx, maxy, drawPaint);
    			    }
				       
    				// The side strips make the same choice against the column edges nl and nr; the
    				// fixed-color strip is shortened where the first page's top or the last page's
    				// bottom is in view.
    				if (pinchScrollX> nl) {
    					float topp = miny;
    					float botp = maxy;
    					drawPaint.setColor(-1);
						if(pinchScrollY< top){
							topp += (top-pinchScrollY)*s;							  
    					}
						if(pinchScrollY+ sh> bot){
							botp -= (pinchScrollY + sh - bot)*s;						
    					}
						canvas.drawRect(minx, topp, ex, botp, drawPaint);
    				}else{
    					drawPaint.setColor(backgroundColor);
    					canvas.drawRect(minx, miny, ex, maxy, drawPaint);
    				}
    				
    				if (pinchScrollX + sw < nr) {
    					float topp = miny;
    					float botp = maxy;
    					drawPaint.setColor(-1);
						if(pinchScrollY< top){						
							topp += (top-pinchScrollY)*s;							  
    					}
						if(pinchScrollY+ sh> bot){					
							botp -= (pinchScrollY + sh - bot)*s;						
    					}
						canvas.drawRect(ex + vw, topp, maxx, botp, drawPaint);	
    				}else{
    					drawPaint.setColor(backgroundColor);
    					canvas.drawRect(ex + vw, miny, maxx, maxy, drawPaint);
    				}
    				
    				// The paint's color and style are restored because drawPaint also draws the
    				// snapshot below.
    				drawPaint.setColor(color);
    				drawPaint.setStyle(style);
    				
    				//clip the zooming area
    				canvas.translate(-(rect.left + dx), -(rect.top + dy));
    				float l = (ex + (rect.left + dx));
    				float t = (rect.top + dy) + ey;
    				canvas.clipRect(l, t, l + sw * s, t + vh);
    			}

    			canvas.drawBitmap(frontBitmap, zoomMatrix, drawPaint);
    			
    			drawn = true;
    		}
    	}
    	
    	// A drawn zoom frame skips the buffered render and leaves both buffers and previousRect as
    	// they were.
    	if (drawn) {
    		touchPhase = STATE_DRAW;
    		return;
    	}

        canvas.getClipBounds(currentClip);
        
        try {
            // The document stays read-locked for the whole buffered render, including the
            // superclass draw.
            document.lockRead();
            
        	super.onDraw(canvas);
        		
            boolean isDrawcursor = true;
            // The previous frame is reused only when one exists and the two clips overlap partly;
            // if either contains the other, the whole clip is rendered.
            if (((previousRect.width() != 0 || previousRect.height() != 0) && !previousRect.contains(currentClip)) && !currentClip.contains(previousRect)) {
                intersectRect.set(previousRect);
                intersectRect.intersect(currentClip);

                clipRegion.set(currentClip);
                // XOR with the overlap leaves the newly exposed part of the clip, which is one
                // rectangle for a purely vertical or horizontal shift. With a previous clip of
                // rows 0-800 and a current clip of 100-900, the overlap is 100-800, so only rows
                // 800-900 are rendered; a diagonal shift gives a complex region and falls through
                // to a full render.
                clipRegion.op(intersectRect, Region.Op.XOR);

                if (! clipRegion.isComplex()) {
                    Rect clipBounds = clipRegion.getBounds();
                    
                    if (clipBounds.left > 0) {
                        clipBounds.left = Math.max(clipBounds.left - 20, 0);
                    }
                    
                    // Translating backCanvas lets it take document pixel coordinates with the
                    // clip's top-left corner at its origin; the matching translate afterwards
                    // undoes this for the next frame.
                    backCanvas.translate(-currentClip.left, -currentClip.top);

                    // for clearing backCanvas area.
                    backCanvas.clipRect(currentClip, Region.Op.REPLACE);

                    // draw diff deleted areas
                    backCanvas.drawBitmap(frontBitmap, previousRect.left, previousRect.top, paint);
                    //draw diff added area and deleted image
                    backCanvas.clipRect(clipBounds);
                    // drawContent renders only inside clipBounds, the newly exposed part, over the
                    // previous frame copied into place at previousRect's position.
                    drawContent(backCanvas);

                    backCanvas.translate(currentClip.left, currentClip.top);
                    
                    canvas.drawBitmap(backBitmap, currentClip.left, currentClip.top, paint);
                    isDrawcursor = false;
                }
            }

            if (isDrawcursor) {                 
                backCanvas.translate(-currentClip.left, -currentClip.top);

                // for clearing backCanvas area.
                backCanvas.clipRect(currentClip, Region.Op.REPLACE);

                // During a touch animation the previous frame is copied unchanged; otherwise the
                // whole clip is rendered.
                if (touchPhase == STATE_ANIM) {
                    backCanvas.drawBitmap(frontBitmap, currentClip.left, currentClip.top, paint);
                } else {
                    drawContent(backCanvas);
                }
                backCanvas.translate(currentClip.left, currentClip.top);
                canvas.drawBitmap(backBitmap, currentClip.left, currentClip.top, paint);
            }
        } finally {
            document.unlockRead();
        }
        
        // exchange the buffer.
        Bitmap temp = backBitmap;
        // The frame just drawn becomes the front buffer, which the next draw reuses together with
        // previousRect.
        backBitmap = frontBitmap;
		frontBitmap = temp;
          
        // The canvases swap with their bitmaps, so each canvas keeps drawing into its own bitmap.
        Canvas canvasTemp = backCanvas;
		backCanvas = frontCanvas;
		frontCanvas = canvasTemp;

		touchPhase = STATE_DRAW;
		
		previousRect.set(currentClip);
    }

    /**
     * This is called during layout when the scrollRectangle size for this
     * view is given by the parent. This method must call setMeasuredDimension
     * to establish the scrollRectangle size.
     *
     * @param widthMeasureSpec
     *            horizontal space requirements as imposed by the parent.
     * @param heightMeasureSpec
     *            vertical space requirements as imposed by the parent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// The measured size is the zoomed layout size in pixels but never smaller than the screen,
    	// so the scroll view always has at least one screen of content.
    	try {
    		document.lockRead();
    		int width = screenWidth;
    		int heigth = screenHeight;
    		
    		if (pageLayout != null) {
    			width = Math.max((int) UnitConverter.twipsToPixels(pageLayout.getWidth() * zoomFactor), screenWidth);
    			heigth = Math.max((int) UnitConverter.twipsToPixels(pageLayout.getHeight() * zoomFactor), screenHeight);
    		}    		
    		setMeasuredDimension(width, heigth);    
    	} finally {
    		document.unlockRead();
    	}
    }
    

    public final void repaint() {
    	// Does nothing while reformatting; off the UI thread it must use postInvalidate, because
    	// invalidate may be called only on the UI thread.
    	if (!reformatting) {
	        if (uiThread == Thread.currentThread()) {
	            invalidate();
	        } else {
	            postInvalidate();
	        }
    	}
    }

    /**
     * Draws the page content of the clip area and the selection handles.
     *
     * @param canvas Canvas
     */
    private void drawContent(Canvas canvas) {
        // The back buffer still holds an older frame, so the clip is cleared first.
        canvas.drawColor(backgroundColor);
        Rect bounds = clipRect;
        canvas.getClipBounds(bounds);
        float zoom = zoomFactor;
        Rectangle rect = layoutRect;
        // The clip is converted to layout units by dividing by the zoom and then converting pixels
        // to twips; the canvas is then scaled by the zoom so the layout paints in its own units.
        rect.x = (int) UnitConverter.pixelsToTwips(bounds.left / zoom);
        rect.y = (int) UnitConverter.pixelsToTwips(bounds.top / zoom);
        rect.width = (int) UnitConverter.pixelsToTwips((bounds.right - bounds.left) / zoom);
        rect.height = (int) UnitConverter.pixelsToTwips((bounds.bottom - bounds.top) / zoom);
        int save = canvas.save();
        canvas.scale(zoomFactor, zoomFactor);
    	// The renderer is created once. After that it is refilled with the same values create
    	// receives, in the same order, and its alpha, clip stack, scratch rectangles and paints
    	// are reset, so no state carries over between frames.
    	if (renderer == null) {
        	renderer = TextRenderer.create(canvas, highlightColor,
        			renderingMode, displayMode, zoomFactor, false, allMarksVisible, picturePlaceholdersVisible, showBookmarks);
        } else {
        	TextRenderer r = renderer;
        	r.canvas = canvas;
        	r.mode = highlightColor;
        	r.drawMode = renderingMode;
        	r.colorKind = displayMode;
        	r.scale = zoomFactor;
        	r.italic = false;
        	r.bold = allMarksVisible;
        	r.smallCaps = picturePlaceholdersVisible;
        	r.verticalText = showBookmarks;
        	r.alpha = 255;
        	r.clipStack.clear();
        	r.tempRect.setEmpty();
        	r.tempRectF.setEmpty();
        	r.textPaint.reset();
        	r.fillPaint.reset();
        	r.strokePaint.reset();
        	r.boldPaint.reset();
        	r.textPaint.setAntiAlias(true);
        }
    	renderer.properties = new TableCellStateTracker(document.propertyStore);
    	pageLayout.paint(renderer, rect, 0.0F, 0.0F);
    	// Restoring before the handles are drawn puts them in unscaled pixels, which matches the
    	// zoomed rectangles that modelToView returns.
    	canvas.restoreToCount(save);

    	Range2 range = document.tracker.getSelection().getRange();
    	SelectionHandles handles = selectionHandles;
    	if (handles != null && range != null) {
    		if (range.isNonEmpty()) {
    			TextRenderer r = renderer;
    			WriteModel model = handles.view.document;
    			Range2 sel = model.tracker.getSelection().getRange();
    			// Handles are drawn only for a non-empty selection while tracker.mode is 0.
    			if (sel != null && sel.isNonEmpty() && model.tracker.mode == 0) {
    				int story = sel.story;
    				WordElementTag tag = (WordElementTag) model.getStory(story).getRoot().getKind();
    				PageStackView layout = handles.view.pageLayout;
    				// the handles are drawn only for the header or footer of the current page
    				if (tag == WordElementTag.hdr || tag == WordElementTag.ftr) {
    					ParagraphListView page = (ParagraphListView) layout.getChildAt(layout.currentIndex);
    					if ((tag == WordElementTag.hdr ? page.headMarker : page.tailMarker).getStory().id != story) {
    						return;
    					}
    				}
    				// The end handle sits at the dot and the start handle at the mark; each is a
    				// vertical line extended by lineExtension with its bitmap placed under the
    				// bottom.
    				Rectangle end = handles.view.modelToView(story, sel.dot, sel.dotBias);
    				if (end != null) {
    					int x = (int) end.getX();
    					int top = (int) end.getY();
    					int bottom = top + (int) end.getHeight();
    					Bitmap bitmap = TextSelectionResources.getRightHandleBitmap();
    					r.canvas.drawLine(x, top, x, bottom + handles.lineExtension,
    							r.strokePaint(TextSelectionResources.getHandleColor(2), 3.0F));
    					r.canvas.drawBitmap(bitmap, x - handles.handleOffset, bottom, handles.paint);
    					// endVisible is true only when the end point lies strictly inside the area
    					// given by the scroll position and the activity size.
    					int scrollX = handles.scrollView.getScrollX();
    					int scrollY = handles.scrollView.getScrollY();
    					WriteActivity activity = (WriteActivity) handles.view.getContext();
    					float[] size = AndroidUtils.getActivitySize(activity);
    					int maxX;
    					int maxY;
    					// The two screen size values swap roles
    					// between orientations.
    					if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
    						maxX = (int) (scrollX + size[0]);
    						maxY = (int) (scrollY + size[1]);
    					} else {
    						maxX = (int) (scrollX + size[1]);
    						maxY = (int) (scrollY + size[0]);
    					}
    					handles.endVisible = x > scrollX && bottom > scrollY && x < maxX && bottom < maxY;
    					// The stored handle positions are in view pixels, the same space as the
    					// scroll offsets above.
    					handles.endX = x;
    					handles.endY = bottom;
    				}
    				Rectangle start = handles.view.modelToView(story, sel.mark, sel.markBias);
    				if (start != null) {
    					int x = (int) start.getX();
    					int top = (int) start.getY();
    					int bottom = top + (int) start.getHeight();
    					handles.startX = x;
    					handles.startY = top;
    					handles.startBottom = bottom;
    					Bitmap bitmap = TextSelectionResources.getLeftHandleBitmap();
    					r.canvas.drawLine(x, top, x, bottom + handles.lineExtension,
    							r.strokePaint(TextSelectionResources.getHandleColor(2), 3.0F));
    					r.canvas.drawBitmap(bitmap, x - handles.handleWidth + handles.handleOffset, bottom, handles.paint);
    				}
    			}
    		} else if (caretHandlerVisible) {
    			// With an empty selection, the centre handle is drawn at viewX and viewY
    			// multiplied by the zoom, and another repaint is requested, so drawing repeats
    			// while the caret handle is shown.
    			TextRenderer r = renderer;
    			Bitmap bitmap = TextSelectionResources.getCenterHandleBitmap();
    			r.canvas.drawBitmap(bitmap, handles.view.viewX * handles.view.zoomFactor - handles.handleWidth / 2,
    					handles.view.viewY * handles.view.zoomFactor, handles.paint);
    			handles.view.repaint();
    		}
    	}
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	// Applies a scroll that setZoomFactor held back until the view has its new size, then
    	// clears the flag so it runs once.
    	if (pendingScroll) {
    		TFScrollView sv = ((WriteActivity) getContext()).getScrollView();
    		sv.scrollTo(pendingScrollX, pendingScrollY);
    		pendingScroll = false;
    	}
    }

	public final void reset() {
	}

	@Override
	public final WriteModel getDocument() {
		return document;
	}
	
    /**
     * Returns the layout width in pixels.
     *
     * @return int
     */
    public final int getContentWidth() {
        // Width at zoom 1, since zoomFactor is not applied; initZoomFactor divides the screen
        // width by it.
        if (pageLayout != null) {
            return Math.round(UnitConverter.twipsToPixels(pageLayout.getWidth()));
        } else {
            return 0;
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event){
        // keyPressed stops onScrollChanged from changing the rendering mode until onScrollLimit
        // clears it.
        keyPressed = true;
        return super.onKeyDown(keycode, event);
   }

    @Override
    public boolean onGenericMotionEvent(MotionEvent ev) {
        boolean handled = false;
        if (ev.getAction() == MotionEvent.ACTION_SCROLL) {
            float axisValue = ev.getAxisValue(MotionEvent.AXIS_VSCROLL);
            // A positive vertical wheel axis scrolls up and a negative one scrolls down, by
            // getHeight() / 6 passed through twipsToPixels; every ACTION_SCROLL is reported as
            // handled, even with a zero axis.
            int dy = axisValue > 0.0F ? (int) -UnitConverter.twipsToPixels((float) (getHeight() / 6))
                    : axisValue < 0.0F ? (int) UnitConverter.twipsToPixels((float) (getHeight() / 6)) : 0;
            ((WriteActivity) getContext()).getScrollView().scrollByOffset(0, dy);
            handled = true;
        }
        return handled;
    }

    /**
     * Set by zoom completion so that the following scroll event leaves renderingMode alone; that
     * event clears it.
     */
    private boolean ignoreScroll = false;
    private boolean keyPressed = false;
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    	if (ignoreScroll) {
    		ignoreScroll = false;
    	}else{
            int offset = Math.abs(t - oldt);
            
                if (!keyPressed) {
                	// Faster scrolls select higher modes unless scrollState is 1: a jump of 250 px
                	// gives 3, 150 gives 2 and 50 gives 1, while 20 gives 0 unless a zoom
                	// animation runs. With all marks visible, scrollState 2 gives at least 1.
                	if((offset > 200 && scrollState != 1) ){
                		renderingMode = 3;
            		}else if(offset > 100 && scrollState != 1) {
            			renderingMode = 2;        		
            		} else if ((allMarksVisible && scrollState == 2) || offset > 30 && scrollState != 1) {
               			renderingMode = 1;            		
            		} else if (!zoomRendering) {
            			renderingMode = 0;
            		}
                }
    	}

    		// update by page index
        	final PageStackView layout = pageLayout;
            // Binary search over the pages, assuming they are ordered top to bottom. Each page
            // owns the band from its top through its height plus LayoutConstants.largeGap,
            // converted to pixels; a position in no band gives page 0.
            int scrollY = t;

            int pageNumber = -1;
            int left = 0;
            int right = layout.getChildCount() - 1;

            while (true) {
                if (left > right) {
                    pageNumber = 0;
                    break;
                }

                int middle = left + ((right - left) / 2);
                ViewerElement pe = layout.getChildAt(middle);
                float top2 = UnitConverter.twipsToPixels(pe.yPosition * zoomFactor); 

                float topAreaBottom = UnitConverter.twipsToPixels(pe.getHeight() * zoomFactor + LayoutConstants.largeGap);
                
                if (scrollY >= top2 && scrollY < top2 + topAreaBottom) {
                    pageNumber = middle;
                    break;
                }

                if (scrollY < top2) {
                    right = middle - 1;
                } else {
                    left = middle + 1;
                }
            }
            // At the end of the scroll range the last page is the current one, though the top of
            // the view may still show the page before it.
            if (scrollY > 0 && scrollY + ((WriteActivity) getContext()).getScrollView().getHeight() >= getMeasuredHeight()) {
                pageNumber = Math.max(0, layout.getChildCount() - 1);
            }

            // lastPageIndex takes the old index, so updatePageIndicator changes the label only
            // when the page actually changed.
            lastPageIndex = pageLayout.currentIndex;
            pageLayout.currentIndex = pageNumber;
            updatePageIndicator();
    }

    /**
     * Timer thread for the scroll-settle repaint; its tasks call repaint off the UI thread, so the
     * invalidate is posted. dispose cancels it.
     */
    Timer repaintTimer = new Timer("ScrollRepaintTimer");
    private TimerTask repaintTask;
    /**
     * Guards pendingRepaints, which the UI thread increments and the timer thread decrements.
     */
    Object repaintLock = new Object(); 
    int pendingRepaints = 0;

    @Override
    public final void onScrollLimit(int state) {
    	if (keyPressed) {
    		keyPressed = false;
    	}
    	
    	// repaint in the draft mode once the scrolling settles
		if (state == 1 && renderingMode != 0) {
			// Each state-1 report while a faster mode is active counts one pending repaint and
			// schedules a task for 50 ms later. Only the task that brings the count back to 0
			// schedules the reset, so a burst of reports gives one repaint.
			synchronized (repaintLock) {	
				pendingRepaints++;
			}
			
			repaintTask = new AndroidRootView$2(this);
			repaintTimer.schedule(repaintTask, 50L);
		}

		// scrollState is stored after scheduling; the final timer step reads it when it runs and
		// skips the reset unless the state is still 1.
		scrollState = state;
    }
    
    /**
     * Scroll offset that keeps the content under the focus point fixed when scaling by s. For
     * scroll 100, focus 200 and s 2, content point 300 moves to 600, and 600 - 200 = 400 is
     * returned.
     */
    private static int computeScrollOffset(float scrollPos, float focusPos, float s) {
        return (int) (focusPos * s - focusPos + scrollPos * s);
    }
    

	public final void repaintRect(int x, int y, int width, int height) {
		// Skipped while reformatting; width and height are turned into right and bottom edges for
		// invalidate.
		if (reformatting) {
			return;
		}
		
		if (uiThread == Thread.currentThread()) {
			invalidate(x, y, x + width, y + height);
		} else {
			postInvalidate(x, y, x + width, y + height);
		}
	}

	
    private boolean reformatting = false;
    private int reformatStage = -1;
    /**
     * requestLayoutPending marks a relayout that onPagesAdded held back; reformatPending keeps
     * later page additions holding back until clearPending or a new layout resets it.
     */
    private boolean requestLayoutPending = false;
    private boolean reformatPending = false;


	public final boolean isActualSize() {
		return zoomFactor == 1.0F;
	}

	public final boolean isReformatting() {
		return reformatting;
	}


    public final int getScreenWidth() {
        return screenWidth;
    }
    
	@Override
	public final void notifyFormatCompleted() {
		((WriteActivity) getContext()).onFinished();
	}

	/**
	 * The scroll listener is removed before the timer is cancelled, because a cancelled Timer
	 * throws IllegalStateException on schedule and onScrollLimit schedules on it.
	 */
	public final void dispose() {
		((WriteActivity) getContext()).getScrollView().removeScrollListener(this);
		if (pageLayout != null) {
			pageLayout.release();
			pageLayout = null;
		}
		if (caret != null) {
			caret.stopBlink();
			caret = null;
		}
		repaintTimer.cancel();
	}


	public final int getPageCount() {
		return pageLayout.getChildCount();
	}

    /**
     * Created by the first getEventSink call and kept; createFlowLayout calls setPresenter on it,
     * so getEventSink must run before that.
     */
    private FormatProgressListener formatter;
    public final EventSink getEventSink() {
		if (formatter == null) {
			formatter = new FormatProgressListener(this);
		}
		return formatter;
	}

    private void bindFormatting(Formatter3 formatter){
    	formatter.addListener((WriteActivity) getContext());
    }

	/**
	 * Builds a paged layout: clears reformatPending, lets the activity listen to the formatter,
	 * registers the formatter with MemoryManager when it is releasable, and sets the width to the
	 * screen width in twips.
	 */
	public final void createPageLayout() {
		reformatPending = false;
		pageLayout = new PageStackView(document, this);
		Formatter3 ff = pageLayout.getFormatter(); 
	    bindFormatting(ff);
	    if (ff instanceof MemoryReleasable) {
	    	MemoryManager.getInstance().register((MemoryReleasable) ff);
	    }

	    TextDocument doc = document;
	    ModelNode r = doc.getStory(doc.mainStoryId).getNodeAt(0);
	    // Border defaults are filled in on the main story's first node before the layout loads its
	    // border values from it.
	    TextUtils2.ensureBorderDefaults(r);
	    pageLayout.loadBorderValues(r);
	    
	    float width = UnitConverter.pixelsToTwips(screenWidth);
		pageLayout.setWidth(Math.round(width));
	}
	
	/**
	 * Flow variant: sets the extent instead of the width, loads no border values, and hands the
	 * formatter to the event sink through setPresenter.
	 */
	public final void createFlowLayout(){
		reformatPending = false;
		pageLayout = new PageStackView(document, this);
		Formatter3 ff = pageLayout.getFormatter();
		bindFormatting(ff);
		formatter.setPresenter(ff);
		if (ff instanceof MemoryReleasable) {
	    	MemoryManager.getInstance().register((MemoryReleasable) ff);
	    }
		
		float width = UnitConverter.pixelsToTwips(screenWidth);
		pageLayout.setExtent(Math.round(width));
	}


	public final Story getCurrentStory() {
		WriteModel doc = document;
		return doc.getStory(doc.tracker.getSelection().getRange().story);
	}


	public final long getFileSize() {
		String path = DocumentContext.get(document).getFilePath();
		// Returns 0 when the document context has no file path.
		return  path != null ? new XFile(path).length() : 0L;
	}


	public final String getFilePath() {
		DocumentContext context = DocumentContext.get(document);
		String filePath = context.getFilePath();
		// Falls back to the document name when the context has no file path.
		return filePath == null ? context.getDocumentName() : filePath;
	}


	/**
	 * Looks up the element at the offset with forward bias, then the page that holds it. Returns 0
	 * without a layout, element or page; the page number is truncated to an int.
	 */
	public final int findPageNumber(int offset, int storyId) {
		int r = 0;
		Direction forward = Direction.FORWARD;
		ParagraphView pe = null;
		if (pageLayout != null) {
			pe = pageLayout.findElementAt(storyId, offset, forward);
		}
		if (pe != null) {
			ViewerElement el = ViewContext.getPage(pe);
			if (el != null) {
				r = (int)el.getPageNumber();
			}
		}
		return r;
	}

	@Override
	public final void onPagesAdded() {
		// the first pages give the content width the zoom is fitted to
		initZoomFactor();
		if (!reformatting) {
			// While nothing is pending and the zoomed layout is still shorter than the screen,
			// each addition re-lays out at once. Once it reaches the screen height, both flags are
			// set and later additions wait for applyPendingLayout; with a 1920 px screen, 1500 px
			// re-lays out now and 2000 px waits.
			if (!reformatPending && UnitConverter.twipsToPixels(pageLayout.getHeight() * zoomFactor) < screenHeight) {
				requestRelayout(false);
				WriteActivity act = (WriteActivity) getContext();
				act.getScrollView().postInvalidate();
			} else {
				requestLayoutPending = true;
				reformatPending = true;
			}
		}
	}

	/** Drops a relayout that waits for the next user interaction. */
	public final void clearPending() {
		requestLayoutPending = false;
		reformatPending = false;
	}

	/**
	 * Clears only requestLayoutPending; reformatPending stays set, so later page additions keep
	 * waiting and set the request again.
	 */
	public final void applyPendingLayout() {
		if (requestLayoutPending) {
			requestLayoutPending = false;
			requestRelayout(false);
		}
	}
	

	public final float getDensityScale() {
		float r = (float) (AwtToolkit.getValue()/160);
		return r;
	}

	public final void releaseFitWidth() {
		Action action = ((WriteActivity) getContext()).getCallback(R.id.fit_width);
		if (action instanceof FitWidthAction) {
			FitWidthAction fitWidth = (FitWidthAction) action;
			// Only when the current zoom is exactly the recorded fit-width scale is that scale
			// cleared to 0 and any held-back scroll dropped.
			if (zoomFactor == fitWidth.getFitScale()) {
				fitWidth.setFitScale(0.0F);
				pendingScroll = false;
			}
		}
	}


	public final TextDocument getTextDocument() {
		return document;
	}

	public final CaretBlinker getCaret() {
		return caret;
	}

	public void setCaret(CaretBlinker caret) {
		this.caret = caret;
	}

	/**
	 * @return the activity
	 */
	public final WriteActivity getActivity() {
		return (WriteActivity) getContext();
	}
	
	/**
	 * @return the gesture handler
	 */
	public final SelectionGestureHandler getGestureHandler() {
		return touchHandler;
	}

	public void setCaretPosition(int position) {
		WriteModel doc = document;
		// Collapses the selection to the given position in the current story, with forward bias at
		// both ends.
		Range2 dr = new Range2(doc.tracker.getSelection().getRange().story, position, Direction.FORWARD, position, Direction.FORWARD);
		doc.tracker.getSelection().setRange(dr, true);
	}

	/**
	 * Works in two phases. Calls with finished false run the pinch animation around the focus
	 * captured on the first call; the call with finished true commits the factor, picks the final
	 * scroll and re-lays out.
	 */
	public void setZoomFactor(float factor, boolean finished, PropertyMap props) {
		WriteActivity activity = (WriteActivity) getContext();
		if (finished) {
			renderingMode = 0;
			zoomRendering = false;
			// Keeps the scroll caused by the final zoom from changing the rendering mode.
			ignoreScroll = true;
			if (pageLayout != null) {
				TFScrollView view = activity.getScrollView();
				// After a pinch, the scroll keeps the focus point fixed relative to zoomBase, the
				// zoom at the start of the pinch.
				if (props.containsKey("write.action.zoom.pinch_info")) {
					zoomFactor = factor;
					float s = zoomFactor / zoomBase;
					view.scrollTo(computeScrollOffset(pinchScrollX, pinchFocusX, s),
							computeScrollOffset(pinchScrollY, pinchFocusY, s));
				} else {
					// A smart-zoom target point is applied in onSizeChanged, once the view has its
					// new size.
					if (props.containsKey("write.action.zoom.smartzoom_info")) {
						Point point = (Point) props.get("write.action.zoom.smartzoom_info");
						pendingScrollX = point.x;
						pendingScrollY = point.y;
						pendingScroll = true;
					} else {
						// Otherwise the page is centred horizontally and the vertical scroll is
						// scaled by the zoom ratio; going from 1 to 2 turns scrollY 1000 into
						// 2000. x falls back to 0 when the scaled width left after x is narrower
						// than the viewport.
						float s = factor / zoomFactor;
						int x = (int) (UnitConverter.twipsToPixels(pageLayout.getWidth() * factor) / 2.0F - view.getWidth() / 2);
						int y = (int) (view.getScrollY() * s);
						if (getWidth() * s - x < view.getWidth()) {
							x = 0;
						}
						if (s == 1.0F) {
							view.scrollTo(x, y);
						} else {
							// scrolled after the size change
							pendingScroll = true;
							pendingScrollX = x;
							pendingScrollY = y;
						}
					}
					zoomFactor = factor;
				}
				// Emptying previousRect forces the next draw to render the whole clip at the new
				// zoom.
				previousRect.set(0, 0, 0, 0);
				pageLayout.invalidate();
				requestRelayout(false);
				repaint();
			}
		} else {
			// The first animation call captures the starting zoom, focus and scroll. Without a
			// ScaleGestureDetector under the pinch key, it returns before zoomRendering is set, so
			// no animation starts.
			if (!zoomRendering) {
				if (zoomMatrix == null) {
					zoomMatrix = new Matrix();
				}
				if (drawPaint == null) {
					drawPaint = new Paint();
				}
				zoomBase = zoomFactor;
				ScaleGestureDetector detector = (ScaleGestureDetector) props.get("write.action.zoom.pinch_info");
				if (detector == null) {
					return;
				}
				pinchFocusX = detector.getFocusX();
				pinchFocusY = detector.getFocusY();
				pinchScrollX = activity.getScrollView().getScrollX();
				pinchScrollY = activity.getScrollView().getScrollY();
			}
			zoomRendering = true;
			if (pageLayout != null) {
				// Each step changes zoomFactor and re-lays out so the view size follows, then
				// scrolls so the focus stays fixed; onDraw shows the scaled last frame.
				zoomFactor = factor;
				pageLayout.invalidate();
				requestRelayout(false);
				float s = factor / zoomBase;
				int x = computeScrollOffset(pinchScrollX, pinchFocusX, s);
				int y = computeScrollOffset(pinchScrollY, pinchFocusY, s);
				activity.getScrollView().scrollTo(x, y);
				repaint();
			}
		}
	}

	public void setZoomRenderingMode(boolean rendering) {
		zoomRendering = rendering;
	}

	// ViewHost: what the laid-out elements ask of the view that shows them

	public final float getScale() {
		return getDensityScale();
	}

	public final float getZoom() {
		return zoomFactor;
	}

	public final Rectangle getBoundsAt(int story, int offset, Direction bias) {
		return modelToView(story, offset, bias);
	}

	public final void invalidateRect(int x, int y, int width, int height) {
		repaintRect(x, y, width, height);
	}

	public final void setTracking(boolean tracking) {
		this.tracking = tracking;
	}

	public final CharWidthCache getMetrics() {
		return charWidthCache;
	}

	public final PageStackView getLayoutContext() {
		return pageLayout;
	}

	public final WriteModel getDocument3() {
		return document;
	}

	public final void refresh() {
		// Runs the same zoom initialisation and relayout-or-wait logic as a page addition.
		onPagesAdded();
	}

	public final void invalidate2() {
		repaint();
	}

	public final ViewSelection getSelection() {
		return caret;
	}

	public final int getEndOffset() {
		Story main = document.getStory(document.mainStoryId);
		// 0 until the loader has created the main story
		return main != null ? main.getLength() : 0;
	}

	public final int getCurrentPage() {
		return screenWidth;
	}

	public final boolean isAtEnd() {
		return reformatting;
	}

	public final void relayout() {
		requestRelayout(false);
	}

	// FieldContext: what fields (PAGE, NUMPAGES, FILENAME, FILESIZE...) read from the view

	public final int getOffset() {
		// Start offset of the current selection range.
		return document.tracker.getSelection().getRange().getStart();
	}

	public final long getSerial() {
		// Reports the file size from getFileSize, or 0 when there is no file path.
		return getFileSize();
	}

	public final String getLabel() {
		return getFilePath();
	}

	public final int getTypeCode() {
		// Reports the page count; getPageCount needs a layout.
		return getPageCount();
	}

	public final Story getStory() {
		return getCurrentStory();
	}

	public final int getPageNumber(int offset, int storyId) {
		return findPageNumber(offset, storyId);
	}

	public final int getMainStoryPageNumber(int offset) {
		// Page number of an offset in the main story, found through findPageNumber.
		return findPageNumber(offset, document.mainStoryId);
	}
}
