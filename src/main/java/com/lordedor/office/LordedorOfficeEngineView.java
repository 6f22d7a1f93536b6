/*
 * Displays a document through a LordedorOfficeEngine and turns touch, rear-touch, trackball and
 * key input into engine scroll and zoom calls. Gestures, keys, Scroller flings and scrollTo all
 * move the engine through doScroll, which redraws and notifies position listeners. doZoom applies
 * every zoom, caps it and shows the percentage in a toast. Page and position requests made before
 * the first layout are stored and applied in onLayout once the engine has its size. keepEngine
 * lends the engine out and restoreEngine puts it back. destroy releases the engine and clears the
 * field, after which the methods that check for a null engine do nothing.
 */
package com.lordedor.office;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.Scroller;

import com.tf.thinkdroid.common.app.FullScreener;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.CancelableToast;
import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.common.widget.FastScroller;

import java.io.OutputStream;
import java.util.Vector;

/**
 * View that renders and scrolls a LordedorOfficeEngine. Scroll offsets and ranges come from the
 * engine, not from the View's own scroll fields.
 */
public class LordedorOfficeEngineView extends View {

	private final String TAG = "LordedorOfficeEngineView";

	LordedorOfficeEngine mEngine = null;
	/**
	 * Cached page count. A successful open and restoreEngine set it, and close resets it to 0.
	 */
	private int mNumberOfPages = 0;
	/**
	 * Position requested before the first layout; -1 means none was requested.
	 */
	private float mInitialPosition;
	/**
	 * Page requested before the first layout; -1 means none. A page stored here wins over a stored
	 * position.
	 */
	private int mInitialPage;
	/**
	 * Drives flings: doFling starts it, and computeScroll turns its current point into engine
	 * scrolls.
	 */
	Scroller mScroller;
	/**
	 * Listeners in the order they were added. The list stays null until the first one is
	 * registered.
	 */
	private Vector mPositionChangeListener;
	private FastScroller mFastScroller;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	/**
	 * One fifth of the display width and height in pixels, passed to the engine by open.
	 */
	private int      mDpiX;
	private int      mDpiY;

	/**
	 * Zoom waiting for the double-tap animation to end. onAnimationEnd runs it and clears it.
	 */
	DelayedZoomAction mDelayedZoomAction = null;
	OnSingleTapListener mOnSingleTapListener = null;
	/**
	 * Set when onDown aborts an unfinished fling. Scrolling, zooming, a new fling or a confirmed
	 * single tap clears it.
	 */
	boolean mIsFlingStopped = false;
	/**
	 * Stays true until the first layout with an engine; until then page and position requests are
	 * only stored.
	 */
	private boolean mIsSizeUninitialized;
	private boolean mIsRTL = false;
	private CancelableToast mZoomToast;
	/**
	 * True between onScaleBegin and onScaleEnd of a pinch.
	 */
	boolean mIsOnScale = false;

	public LordedorOfficeEngineView(Context context) {
		// The scroll view style supplies the standard scrollbars, which read their offsets and
		// ranges from the engine overrides below.
		super(context, null, android.R.attr.scrollViewStyle);
		
		if (Build.VERSION.SDK_INT >= 11) {
			// Forces software rendering for this view on API 11 and later.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		mIsSizeUninitialized = true;
		mInitialPosition = -1f;
		mInitialPage = -1;

		mScroller = new Scroller(context);

		mScaleDetector = new ScaleGestureDetector(context, new ScaleDetectorListener());
		mGestureDetector = new GestureDetector(context, new GestureListener());

		mEngine = new LordedorOfficeEngine();
		setFocusable(true);
		mPositionChangeListener = null;
		setHorizontalScrollBarEnabled(true);
		setVerticalScrollBarEnabled(true);
		
		mIsRTL = RtlUtils.isRtlContext(context);
		
		mFastScroller = new FastScroller(context, this, mIsRTL);
		
		int marginPadding = AndroidUtils.dipToPixels(context, 10);
		
		// One toast is reused by doZoom for the zoom percentage. It sits top-left in right-to-left
		// contexts and top-right otherwise, inset by 10 dip.
		mZoomToast = CancelableToast.makeText(context, "", 200);
		if (mIsRTL) {
			mZoomToast.setGravity(Gravity.TOP | Gravity.LEFT, marginPadding, marginPadding);
		} else {
			mZoomToast.setGravity(Gravity.TOP | Gravity.RIGHT, marginPadding, marginPadding);
		}

		// Full display size in pixels; a 1080 x 1920 display gives 216 and 384.
		final int[] dpiXY = getDevicePixelCountXY(context);
		mDpiX = dpiXY[0] / 5;
		mDpiY = dpiXY[1] / 5;
	}

	/**
	 * Calls every registered listener in the order they were added; a listener added twice is
	 * called twice.
	 */
	private void callPositionChangeListener() {
		if (mPositionChangeListener == null) {
			return;
		}
		final int listenerSize = mPositionChangeListener.size();
		for (int i = 0; i < listenerSize; i++) {
			((OnPositionChangeListener) (mPositionChangeListener.get(i))).onPositionChanged(this); 
		}
	}
	
	/**
	 * Returns the default display's width and height in pixels as a two-element array.
	 */
	private int [] getDevicePixelCountXY(Context context){
		
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		int[] dpixyarray = new int[2];
		dpixyarray[0] = 0;
		dpixyarray[1] = 0;
		dpixyarray[0] = metrics.widthPixels;
		dpixyarray[1] = metrics.heightPixels;
		return dpixyarray;
	}

	/**
	 * Closes the document inside the engine but keeps the engine for a later open; only destroy
	 * releases it.
	 */
	public void close() {
		if (Constants.DEBUG){
			Log.d(TAG, "close");
		}
		if (mEngine != null){
			mEngine.close();
		}
		mNumberOfPages = 0;

	}

	public LordedorOfficeEngine getEngine() {
		return mEngine;
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return mEngine == null ? 0 : mEngine.getScrollX();
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return mEngine == null ? 0 : mEngine.getScrollWidth();
	}

	/**
	 * Called while drawing. It advances an active fling and keeps the fast scroller's range in
	 * step with the engine.
	 */
	@Override
	public void computeScroll() {
		if (mEngine == null) {
			return;
		}
		// Load the current scroll position from the scroller
		if (mScroller.computeScrollOffset()) {
			final int x = mScroller.getCurrX();
			final int y = mScroller.getCurrY();
			// The Scroller gives absolute positions while doScroll takes deltas, so the engine's
			// offset is subtracted. With the scroller at 500 and the engine at 460, the engine
			// scrolls by 40.
			doScroll(x - mEngine.getScrollX(), y - mEngine.getScrollY());
		}
		
		if (mFastScroller != null) {
			final int totalHeight = mEngine.getScrollHeight();
			// Refreshed on every pass from the engine's current height and offsets, so the fast
			// scroller follows any change made since the last pass.
			mFastScroller.setRange(this.getHeight(), totalHeight, mEngine.getScrollX(), mEngine.getScrollY());
		}
	}

	@Override
	protected int computeVerticalScrollOffset() {
		return mEngine == null ? 0 : mEngine.getScrollY();
	}

	@Override
	protected int computeVerticalScrollRange() {
		return mEngine == null ? 0 : mEngine.getScrollHeight();
	}

	/**
	 * Releases the engine and clears the field. An engine already taken by keepEngine is not
	 * touched.
	 */
	public void destroy() {
		if (mEngine != null) {
			mEngine.destroy();
			mEngine = null;
		}
	}

	/**
	 * Starts a fling from the engine's offset, bounded to 0 through the scroll width and height.
	 * Velocities are negated because content moves against the finger, so a downward fling lowers
	 * the offset.
	 */
	public void doFling(float velocityX, float velocityY) {
		mIsFlingStopped = false;
		final int scrollX = mEngine.getScrollX();
		final int scrollY = mEngine.getScrollY();
		final int scrollWidth = mEngine.getScrollWidth();
		final int scrollHeight = mEngine.getScrollHeight();

		mScroller.fling(scrollX, scrollY, (int) -velocityX, (int) -velocityY, 0, scrollWidth, 0, scrollHeight);

	}

	/**
	 * Moves the engine by a relative amount, then redraws and notifies position listeners.
	 * awakenScrollBars invalidates when it shows the bars, so invalidate is called only when it
	 * returns false.
	 */
	public void doScroll(int dx, int dy) {
		if (mEngine != null) {
			mIsFlingStopped = false;
			mEngine.scroll(dx, dy);
			if (!awakenScrollBars()) {
				invalidate();
			}
			callPositionChangeListener();
		}
	}

	/**
	 * Multiplies the engine's scale by the factor around the focus point, then shows the new
	 * percentage in the toast.
	 */
	public void doZoom(float scale, float focusPosX, float focusPosY) {
		if (mEngine != null) {
			mIsFlingStopped = false;
			float oldScale = mEngine.getScale();
			// limit the resulting scale to 5.0
			if (oldScale * scale > 5.0f) {
				// The factor is cut so the result is exactly 5.0; at scale 4.0 a factor of 1.5
				// becomes 1.25. At 5.0 already, the factor becomes 1.0 and nothing is zoomed or
				// shown. No lower bound is applied here.
				scale = 5.0f / oldScale;
				if (scale == 1.0f) {
					return;
				}
			}

			mEngine.zoom(scale, (int) focusPosX, (int) focusPosY);

			int percent = (int) (mEngine.getScale() * 100.0f);
			
			// Right-to-left contexts put the percent sign first, so scale 1.25 shows as %125
			// instead of 125%.
			String toastMsg = mIsRTL ? "%" + String.format("%d", percent) : String.format("%d", percent) + "%";
			mZoomToast.setText(toastMsg);
			mZoomToast.show();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// The fast scroller is drawn after the content so it appears on top.
		super.draw(canvas);
		if (mFastScroller != null) {
			mFastScroller.draw(canvas);
		}
	}

	public boolean find(String text, boolean isForward, boolean isMatchCase) {
		boolean result = false;
		if (mEngine != null) {
			result = mEngine.find(text, isForward, isMatchCase);
			invalidate();
		}
		return result;
	}

	public boolean findCancel() {
		boolean result = false;
		if (mEngine != null) {
			result = mEngine.findCancel();
			invalidate();
		}
		return result;
	}

	@Override
	protected float getBottomFadingEdgeStrength() {
		// Zero strength turns off the fading edges on both ends.
		return 0.0f;
	}

	public int getCurrentPage() {
		return mEngine.getCurrentPage();
	}
	
	public int getNumberOfPages() {
		return mNumberOfPages;
	}

	public float getPosition() {
		return mEngine == null ? 0.0f : mEngine.getPosition();
	}

	public float getScale() {
		return mEngine.getScale();
	}

	@Override
	protected float getTopFadingEdgeStrength() {
		return 0.0f;
	}
	
	public boolean isFlingStopped() {
		return mIsFlingStopped;
	}
	
	public boolean isOnScale() {
		return mIsOnScale;
	}
	
	/**
	 * Hands the engine to the caller and clears the field, so a later destroy on this view leaves
	 * it alone; restoreEngine puts it back.
	 */
	public LordedorOfficeEngine keepEngine() {
		LordedorOfficeEngine keptEngine;
		keptEngine = mEngine;
		mEngine = null;
		return keptEngine;
	}

	/**
	 * Runs and clears any zoom that onDoubleTap deferred, once its scale animation has ended.
	 */
	@Override
	public void onAnimationEnd() {
		super.onAnimationEnd();
		if (mDelayedZoomAction != null) {
			mDelayedZoomAction.doAction();
			mDelayedZoomAction = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		if (Constants.DEBUG){
			Log.d(TAG, "onAttachedToWindow");
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (Constants.DEBUG){
			Log.d(TAG, "onDetachedFromWindow");
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (Constants.DEBUG){
			Log.d(TAG, "onDraw: ");
		}

		if (mEngine != null) {
			int width =  getWidth();
			int height = getHeight();
			// The engine fills the whole view area from the origin, because the scroll state lives
			// in the engine and not in the canvas.
			mEngine.draw(canvas, 0, 0, width, height);
		}
	}

	/**
	 * Page keys move 90% of the view height; a 1000-pixel view scrolls 900. Arrow keys move 10% of
	 * the view size, or a fixed 10 pixels up or down when called without an event. Every branch
	 * returns true except the delegation to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		int vHeight = getHeight();
		int vWidth = getWidth();
		if (keyCode == KeyEvent.KEYCODE_PAGE_UP) {
			doScroll(0, (int)(-vHeight * 0.9f));
		} 		
		else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
			doScroll(0, (int)(vHeight * 0.9f));
		} 		
		else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			if (event != null) {
				doScroll(0, (int)(-vHeight * 0.1f));
			} else {
				doScroll(0, -10);
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			if (event != null) {
				doScroll(0, (int)(vHeight * 0.1f));
			} else {
				doScroll(0, 10);
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			doScroll((int)(-vWidth * 0.1f), 0);
		}		
		else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			doScroll((int)(vWidth * 0.1f), 0);
		}
		// move to the top
		else if (keyCode == KeyEvent.KEYCODE_MOVE_HOME) {
			// setPosition does not notify listeners, so this branch does it, as doScroll would.
			setPosition(0.0f);
			if (!awakenScrollBars()) {
				invalidate();
			}
			callPositionChangeListener();
		} 

		// move to the bottom
		else if (keyCode == KeyEvent.KEYCODE_MOVE_END) {
			setPosition(1.0f);			
			if (!awakenScrollBars()) {
				invalidate();
			}
			callPositionChangeListener();
		} 

		// zoom-in 
		else if (keyCode == KeyEvent.KEYCODE_ZOOM_IN) {
			// Steps up to the next of 0.5, 0.75, 1.0, 1.25, 1.5, 1.75 and 2.0. At 0.6 it goes to
			// 0.75, and at 2.0 or more nothing changes.
			float scale = mEngine.getScale();
			if (scale < 0.5f) {
				setScale(0.5f);
			} else if (scale < 0.75f) {
				setScale(0.75f);
			} else if (scale < 1.0f) {
				setScale(1.0f);
			} else if (scale < 1.25f) {
				setScale(1.25f);
			} else if (scale < 1.5f) {
				setScale(1.5f);
			} else if (scale < 1.75f) {
				setScale(1.75f);
			} else if (scale < 2.0f) {
				setScale(2.0f);
			}
		} 
		// zoom-out 
		else if (keyCode == KeyEvent.KEYCODE_ZOOM_OUT) {
			// Steps down to the next lower of 1.75 through 0.25. At 1.1 it goes to 1.0, any scale
			// above 1.75 drops straight to 1.75, and at 0.25 or below nothing changes.
			float scale = mEngine.getScale();
			if (scale > 1.75f) {
				setScale(1.75f);
			} else if (scale > 1.5f) {
				setScale(1.5f);
			} else if (scale > 1.25f) {
				setScale(1.25f);
			} else if (scale > 1.0f) {
				setScale(1.0f);
			} else if (scale > 0.75f) {
				setScale(0.75f);
			} else if (scale > 0.5f) {
				setScale(0.5f);
			} else if (scale > 0.25f) {
				setScale(0.25f);
			}
		} else {
			// Other keys reach super only with a real event; without one, true is returned.
			if (event != null) {
				result = super.onKeyDown(keyCode, event);
			}
		}

		return result;		
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mEngine != null) {
			int width = right - left;
			int height = bottom - top;
			// The engine gets the view's size at origin 0,0 on every layout.
			mEngine.setGeometry(0, 0, width, height);

			// On the first layout a stored page wins over a stored position. Values still at -1
			// leave the engine as it is.
			if (mIsSizeUninitialized) {
				if (mInitialPage >= 0) {
					mEngine.setCurrentPage(mInitialPage);
				} else if (mInitialPosition >= 0) {
					mEngine.setPosition(mInitialPosition);
				}
				mIsSizeUninitialized = false;
			} else {
				// Later layouts only pull a position above 1.0 back to 1.0.
				if (mEngine.getPosition() > 1.0f) {
					mEngine.setPosition(1.0f);
				}
			}
		}

	}

	// don't support rear touch.
	public boolean onRearDoubleTap(Object event) {
		return true;
	}

	// don't support rear touch.
	public boolean onRearFlingDown(Object event1, Object event2, Object event3) {
		return true;
	}

	// don't support rear touch.
	public boolean onRearFlingLeft(Object event1, Object event2, Object event3) {
		return true;
	}

	// don't support rear touch.
	public boolean onRearFlingRight(Object event1, Object event2, Object event3) {
		return true;
	}

	// don't support rear touch.
	public boolean onRearFlingUp(Object event1, Object event2, Object event3) {
		return true;
	}

	// don't support rear touch.
	public void onRearLongPress(Object event) {

	}

	// don't support rear touch.
	public void onRearLongPressWithGyroscope(Object data) {

	}

	// don't support rear touch.
	public boolean onRearScratchEvent(Object event1, Object event2) {
		return true;
	}

	// don't support rear touch.
	public boolean onRearTouchDown(Object event) {
		return true;
	}

	// rear touch events are passed to the gesture detector
	public boolean onRearTouchEvent(Object event) {
		// The event must be a MotionEvent or the cast throws. Only the gesture detector receives
		// it, not the fast scroller or the scale detector.
		MotionEvent me = (MotionEvent)event; 
		mGestureDetector.onTouchEvent(me);
		return true;
	}

	// don't support rear touch.
	public boolean onRearTouchUp(Object event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // The fast scroller gets the event first. If it does not take it, the gesture detector
	    // sees it, and the scale detector sees it only while more than one pointer is down.
	    // Returning true keeps the rest of the gesture's events coming to this view.
	    if (mFastScroller == null || !mFastScroller.onTouch(event)) {
	    	mGestureDetector.onTouchEvent(event);
	        if (event.getPointerCount() > 1) {
	        	mScaleDetector.onTouchEvent(event);
	        }
		}
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Trackball offsets are multiplied by 100, so a move of 0.2 scrolls 20 pixels.
			doScroll((int) (event.getX() * 100.0f), (int) (event.getY() * 100.0f));
			break;
		}
		return true;
	}

	/**
	 * Opens a document with the display-derived values. Returns 0 without trying when there is no
	 * engine; otherwise returns the engine's result code.
	 */
	public int open(String path, String password) {
		if (Constants.DEBUG){
			Log.d(TAG, "open: " + path);
		}
		if (mEngine == null) {
			return 0;
		}

		int result = mEngine.open(path, password, mDpiX, mDpiY);


		// The page count is refreshed only when the engine returns E_NO_ERROR.
		if (result == LordedorOfficeEngine.E_NO_ERROR) {
			mNumberOfPages = mEngine.getNumberOfPages();
		}
		if (Constants.DEBUG){
			Log.d(TAG, "open result: " + result);
		}
		return result;

	}

	/**
	 * Installs a kept engine, or null, and rereads its page count. The pending-layout state is
	 * left as it is.
	 */
	public void restoreEngine(LordedorOfficeEngine engine) {
		mEngine = engine;
		if (mEngine != null) {
			mNumberOfPages = mEngine.getNumberOfPages();
		}
	}

	/**
	 * Renders page 0 scaled to fit inside width x height with its aspect kept. A 600 x 800 page in
	 * 150 x 150 uses scale 0.1875 and gives 112 x 150. The bitmap is filled white, written as PNG,
	 * where the quality value has no effect, and then recycled. Returns false when there is no
	 * engine or compression fails.
	 */
	public boolean saveThumbnail(OutputStream out, int width, int height) {
		boolean result = false;
		if (mEngine != null) {
			int pageWidth = mEngine.getPageWidth(0);
			int pageHeight = mEngine.getPageHeight(0);
			float scale = Math.min(width / (float) pageWidth, height / (float) pageHeight);
			int thumWidth = (int) (pageWidth * scale);
			int thumHeight = (int) (pageHeight * scale);
			Bitmap thumImage = Bitmap.createBitmap(thumWidth, thumHeight, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(thumImage);
			canvas.drawColor(Color.WHITE);
			mEngine.drawPreviewPage(canvas, 0, 0, 0, thumWidth, thumHeight);
			
			result = thumImage.compress(Bitmap.CompressFormat.PNG, 85, out);
			thumImage.recycle();
		}
		return result;
	}

	@Override
	public void scrollTo (int x, int y) {
		// Converts the absolute target into a delta, so View.scrollTo moves the engine's offsets.
		doScroll(x - mEngine.getScrollX(), y - mEngine.getScrollY());
	}

	/**
	 * Before the first layout the page is only stored and 0 is returned; afterwards the engine's
	 * result is returned.
	 */
	public int setCurrentPage(int currentPage) {
		if (mIsSizeUninitialized) {
			mInitialPage = currentPage;
			return 0;
		}
		int result = mEngine.setCurrentPage(currentPage); 
		invalidate();
		return result;
	}

	/**
	 * Adds a listener rather than replacing one; the list is created on first use.
	 */
	public void setOnPositionChangeListener(OnPositionChangeListener listener) {
		if (mPositionChangeListener == null) {
			mPositionChangeListener = new Vector();
		}

		mPositionChangeListener.add(listener);
	}

	public void setOnSingleTapListener(OnSingleTapListener listener) {
		mOnSingleTapListener = listener;
	}
	
	public void setOption(int optiontype,int option) {
		if (mEngine != null) {
			mEngine.setOption(optiontype,option);
		}				
	}

	/**
	 * Before the first layout the position is only stored for onLayout, where a stored page takes
	 * precedence over it.
	 */
	public void setPosition(float xy) {
		if (mIsSizeUninitialized) {
			mInitialPosition = xy;
			return;
		}
		if (mEngine != null) {
			mEngine.setPosition(xy);
			invalidate();
		}
	}

	/**
	 * Zooms to an absolute scale by passing the ratio to the current one, with the focus at the
	 * top-left corner. From 1.5 to 1.75 the factor is about 1.167. The zoom goes through doZoom,
	 * so the 5.0 cap and the toast apply.
	 */
	public void setScale(float scale) {
		if (mEngine != null) {
			float gap = scale / mEngine.getScale();
			doZoom(gap, 0.0f, 0.0f);
			invalidate();
		}
	}

	/**
	 * Routes pinch gestures into doZoom and sets mIsOnScale while a pinch is in progress.
	 */
	class ScaleDetectorListener implements ScaleGestureDetector.OnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector scaleChanged) {
			mIsOnScale = true;
			float scaleFactor = scaleChanged.getScaleFactor();
			float focusPosX = scaleChanged.getFocusX();
			float focusPosY = scaleChanged.getFocusY();
			// Each factor is relative to the previous scale event, so applying them in turn builds
			// up the whole pinch.
			doZoom(scaleFactor, focusPosX, focusPosY);
			LordedorOfficeEngineView.this.invalidate();
			return true;

		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector scaleChanged) {
			mIsOnScale = true;
			if (Constants.DEBUG){
				Log.d(TAG, "onScaleBegin");
			}

			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector scaleChanged) {
			mIsOnScale = false;
			if (Constants.DEBUG){
				Log.d(TAG, "onScaleEnd");
			}
		    // The detector's last reported factor and focus are passed to doZoom when the pinch
		    // ends.
		    float scaleFactor =  scaleChanged.getScaleFactor();
		    float focusPosX =    scaleChanged.getFocusX();
		    float focusPosY =    scaleChanged.getFocusY();

		    doZoom(scaleFactor,focusPosX, focusPosY);
			LordedorOfficeEngineView.this.invalidate();
		}
	}

	/**
	 * Handles taps, scrolls and flings from the gesture detector, which both onTouchEvent and
	 * onRearTouchEvent feed.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			boolean handled = false;

			if (mEngine != null) {
				float scale = mEngine.getScale();
				float x = Math.round(event.getX());
				float y = Math.round(event.getY());

				// Above 1.0 the zoom back to 1.0 runs at once while an animation shrinks the view
				// from the old magnification. At scale 2.0 the gap is 0.5 and the animation runs
				// from 2 to 1.
				if (scale > 1.0f) {
					float gap = 1 / scale;
					ScaleAnimation anim = new ScaleAnimation(1 / gap, 1.0f, 1 / gap, 1.0f, x, y);

					anim.setDuration(400);
					startAnimation(anim);
					doZoom(gap, x, y);
				} else if (scale < 1.0f) {
					float gap = 1 / scale;
					ScaleAnimation anim = new ScaleAnimation(1.0f, gap, 1.0f, gap, x, y);
					anim.setDuration(400);
					startAnimation(anim);
					mDelayedZoomAction = new DelayedZoomAction(LordedorOfficeEngineView.this, gap, x, y);
				} else {
					// At exactly 1.0 the factor is 2, so the view reaches 2.0 after the animation.
					float gap = 2 / scale;
					ScaleAnimation anim = new ScaleAnimation(1.0f, gap, 1.0f, gap, x, y);
					anim.setDuration(400);
					startAnimation(anim);
					mDelayedZoomAction = new DelayedZoomAction(LordedorOfficeEngineView.this, gap, x, y);
				}
				handled = true;
			}
			return handled;
		}

		@Override
		public boolean onDown(MotionEvent event) {
			// A touch down stops an unfinished fling and records that it was stopped.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
				mIsFlingStopped = true;
			}
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (Constants.DEBUG){
				Log.d(TAG, "onFling");
			}
			doFling(velocityX, velocityY);


			return false;

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (Constants.DEBUG){
				Log.d(TAG, "onScroll");
			}

			// The context must be a LordedorOfficeViewerActivity, otherwise this cast fails.
			FullScreener fullScreener = ((LordedorOfficeViewerActivity)getContext()).fullScreener;
			// A scroll whose first event is below the top edge, as the FullScreener judges it,
			// requests full screen before scrolling.
			if (fullScreener.isBelowTopEdge(e1)) {
				fullScreener.requestFullScreen(true);
			}

			// The detector's distances are the old position minus the new one, which is the
			// direction doScroll expects. Dragging up gives a positive distanceY and scrolls down.
			doScroll((int) distanceX, (int) distanceY);

			return false;

		}

		@Override
		public boolean onSingleTapConfirmed( MotionEvent e ) {
			// Passes the tap to the registered listener, if there is one, and returns its answer.
			boolean processed = false;
			if (mOnSingleTapListener != null) {
				processed = mOnSingleTapListener.onSingleTab(e);
			}
			mIsFlingStopped = false;
			return processed;
		}
	}

	/**
	 * Receives confirmed single taps; true means the tap was handled.
	 */
	public interface OnSingleTapListener {
		boolean onSingleTab(MotionEvent e);
	}

	/**
	 * Called after each doScroll and after the home and end keys.
	 */
	public interface OnPositionChangeListener {
		void onPositionChanged(LordedorOfficeEngineView view);
	}

	/**
	 * The zoom that onDoubleTap defers until its scale animation has ended.
	 */
	static class DelayedZoomAction {
		private final LordedorOfficeEngineView mView;
		private final float mScale;
		private final float mFocusX;
		private final float mFocusY;

		DelayedZoomAction(LordedorOfficeEngineView view, float scale, float focusX, float focusY) {
			mView = view;
			mScale = scale;
			mFocusX = focusX;
			mFocusY = focusY;
		}

		/**
		 * Applies the stored zoom to the view that created it and redraws.
		 */
		void doAction() {
			mView.doZoom(mScale, mFocusX, mFocusY);
			mView.invalidate();
		}
	}
}
