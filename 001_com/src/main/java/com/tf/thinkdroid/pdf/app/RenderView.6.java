package com.tf.thinkdroid.pdf.app;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.widget.Toast;
import com.tf.thinkdroid.pdf.blocker.BlockRegion;
import com.tf.thinkdroid.pdf.blocker.BlockerSelection;
import com.tf.thinkdroid.pdf.blocker.TextBlock;
import com.tf.thinkdroid.pdf.render.PagePosition;
import com.tf.thinkdroid.pdf.render.PageRect;
import java.util.Locale;

/**
 * Page view on a SurfaceView that routes keys and touches to page scrolling, text and annotation
 * selection, gestures and text-to-speech control. Most handlers do nothing until viewState reports
 * a loaded document.
 */
public class RenderView extends SurfaceView implements TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener, SurfaceHolder.Callback {
    
	private boolean dragging, suspended;
	boolean curlEnabled;
	private Bitmap leftHandle;
	BlockerSelection dragSelection;
	
	private boolean drawEnabled = true;
	
    Context context;
    public RenderLayer controller;
    RenderState viewState;
    Resources r;
    
    PopupBar popupBar;
    ToolBar toolBar;

    boolean navigating;
    private SurfaceHolder sh;
    
    ScrollAnimator scroller = new ScrollAnimator(this);
    private boolean zoomLocked = false;
    boolean allowLoad = true; 
    
    private GestureDetector gd;
    private ScaleGestureDetector sgd;
    
    private BlockerList blockerList;
    /**
     * Minus one means no annotation is selected. Enter and DPAD center act only when this is not
     * minus one.
     */
    int selectedIndex = -1; 
    PagePosition lastViewport = new PagePosition();
    int pendingCount = 0;
    
    private static final int MODE_NONE = 0; 
    private static final int MODE_TEXT_DRAG = 2;
    private static final int MODE_ANNOT_DRAG = 3;
    private static final int MODE_DRAG = 4;
    private static final int MODE_TABLE_SELECT = 5;
    private static final int MODE_MULTI_COLUMN_SELECT = 6;
    private static final int MODE_ZOOM_MODE = 7;

    int touchMode = MODE_NONE;
    private long touchDownTime;
    private Point dragOrigin = new Point();
    private Point dragPoint = new Point();
    private Point scrollPoint = new Point();
    Point touchOffset = new Point();
    boolean touchConsumed;
    
    private Toast toast;
	
    /**
     * This starts at 0, which equals TTS_IS_RUNNING, so volume up can pause even before speech was
     * started here.
     */
    int ttsState = 0;
	private int savedOrientation;
	private boolean orientationLocked;
    private boolean resumed;
    private static final int TTS_IS_RUNNING = 0;
    private static final int TTS_IS_PAUSED = 1;
    private Toast ttsToast;

	private TextBlock annotSelection;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    public void onInit(int status) {
		// Speech starts from the visible text. The current orientation is then locked so that a
		// rotation does not disturb reading. Orientations other than landscape or portrait leave
		// the request and orientationLocked unchanged.
		if (status == TextToSpeech.SUCCESS) {
			speakText(getVisibleText(false));
			
			Activity activity = (Activity)context;
			// The previous request is kept so that it can be restored when the lock is released.
			savedOrientation = activity.getRequestedOrientation();
			Configuration cfg = r.getConfiguration();
			if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		        orientationLocked = true;
			}
			else if(cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		        orientationLocked = true;
			}
			setKeepScreenOn(true);
        }
    }
	
	public void onDrawingPath(FreehandTool path) {
    	showContextPopup();
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Until a document is loaded, every key falls through to default handling.
        if (viewState == null || !viewState.loaded) {
            return super.onKeyDown(keyCode, e);
        }
        
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (ttsToast != null) {
                ttsToast.cancel();
            }
        }
        
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
            	// Pausing calls startTracking so that holding the key reaches onKeyLongPress.
            	// While resumed is set, repeated volume-up events are consumed until onKeyUp
            	// clears the flag.
            	if (viewState.ttsAvailable && ttsState == TTS_IS_RUNNING) {
            		ttsState = TTS_IS_PAUSED;
                    e.startTracking();
                    resumed = true;
            	}
            	if (resumed) return true;
            	
            	break;
            }
            
            case KeyEvent.KEYCODE_DPAD_DOWN: {
            	// In reading view, on the last page, or when scrolled past the layout's page
            	// offset limit, the key scrolls one visible height. Otherwise it jumps to the next
            	// page.
            	if (isReadingView() || getPageNum() >= getNumPages() || getCurrentPageOffset() > viewState.layout.getPageOffsetLimit()) {
            		scrollDelta(0, getVisibleHeight(), 4);
            	}
            	else {
            		scrollToPage(getPageNum() + 1, true);
	            }
            	
        		return true;
            }
		
            case KeyEvent.KEYCODE_DPAD_UP: {
            	if (isReadingView() || getPageNum() <= 1 || getCurrentPageOffset() > viewState.layout.getPageOffsetLimit()) {
	                scrollDelta(0, -getVisibleHeight(), 4);
            	}
            	else {
            		scrollToPage(getPageNum() - 1, true);
	            }
            	
                return true;
            }
	
	        case KeyEvent.KEYCODE_DPAD_RIGHT:
	        case KeyEvent.KEYCODE_PAGE_DOWN: {
	        	if (isReadingView() || getPageNum() >= getNumPages() || getCurrentPageOffset() > viewState.layout.getPageOffsetLimit()) {
	        		scrollDelta(getWidth(), 0, 4);
	        	}
	        	else {
	        		scrollToPage(getPageNum() + 1, true);
	        	}
	        	
		        return true;
	        }
	
	        case KeyEvent.KEYCODE_DPAD_LEFT:
	        case KeyEvent.KEYCODE_PAGE_UP: {
	        	if (isReadingView() || getPageNum() <= 1 || getCurrentPageOffset() > viewState.layout.getPageOffsetLimit()) {
		        	scrollDelta(-getWidth(), 0, 4);
	        	}
	        	else {
	        		scrollToPage(getPageNum() - 1, true);
	        	}
	        	
	        	return true;
	        }
	        
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                // In multi-column or zoom selection mode the key steps to the next mode. Otherwise
                // a selected annotation is only highlighted here, and onKeyUp opens it.
                if (touchMode == MODE_MULTI_COLUMN_SELECT || touchMode == MODE_ZOOM_MODE) {
                    advanceSelectionMode();
                }
                else if (selectedIndex != -1) {
                    navigating = true;
                    this.invalidate();
                }       
                		
                return true;
            }
            
            case KeyEvent.KEYCODE_ZOOM_IN: {
            	zoomIn();
            	
            	break;
            }

            case KeyEvent.KEYCODE_ZOOM_OUT: {
            	zoomOut();
            	
            	break;
            }
        }
        
        return super.onKeyDown(keyCode, e);
    }
    
	@Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
    	// A long press while paused hands control back to the screen's TTS trigger.
    	if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && ttsState == TTS_IS_PAUSED) {
    		((RenderScreen)context).triggerTTS();
    		
    		return true;
    	}
    	
    	return false;
    }     

    @Override 
    public boolean onKeyUp(int keyCode, KeyEvent e) {
        // Canceled key sequences are consumed with no action.
        if (e.isCanceled()) {
            return true;
        }
        
        if (viewState != null) {
        	if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
        		resumed = false;
        	}
        	else if (selectedIndex != -1) {
	            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
	                navigating = false;
	                this.invalidate();
	                handleAnnotation(selectedIndex);
	            }
	        }
	        else {
	            // With a popup bar showing, forward delete is swallowed.
	            if (keyCode == KeyEvent.KEYCODE_FORWARD_DEL && popupBar != null) {
	                return true;
	            }
	            else if (keyCode == KeyEvent.KEYCODE_BACK){
	            	backPressed();
	            	
	            	return true;
	            }
	            else {
	            	return super.onKeyUp(keyCode, e);
	            }
	        }
        }
        
        return super.onKeyUp(keyCode, e);
    }

    @Override 
    protected Parcelable onSaveInstanceState() {
    	// A running search with a visible progress dialog is stopped, and the view is reloaded at
    	// the current page so the saved state does not point at a half-finished search.
    	if (blockerList.searching && blockerList.progressDialog != null) {
    		blockerList.stopSearch();
    		
    		gotoPage(viewState.currentPage, null, false, true);
    	}
    	
    	if (toast != null) {
    		toast.cancel();
    	}
    	
    	saveRecent();
    	
        return super.onSaveInstanceState();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent e) { 
        if (viewState == null || viewState.layout == null || !viewState.loaded) {
            return false;
        }
        
        // While page curl is on and zoom is not locked, all touches are ignored.
        if (curlEnabled && !zoomLocked) {
    		return true;
    	}
        
        if (isTTSActive(true)) {//inactive while tts is running
            return true;
        }

        int x = (int) e.getX();
        int y = (int) e.getY();
        
        scrollPoint.set(x, y);
       
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
        	// Drawing stays off for the whole gesture. On release it is turned back on only when
        	// the layout flag is clear.
        	drawEnabled = false;
        	touchDownTime = System.currentTimeMillis();
        	
        	// The viewport at touch-down is saved for comparison once the gesture has moved it.
        	lastViewport.x = viewState.viewport.x;
        	lastViewport.y = viewState.viewport.y; 
        	
        	// In this layout mode the page under the finger becomes the current page before
        	// anything else handles the touch.
        	if (isLayoutFlagSet()) {
	        	PagePosition pp = new PagePosition(x, y);
	        	int pageNum = viewState.layout.pageAt(pp);
		        	
				if (pageNum != viewState.currentPage) {
					gotoPage(pageNum, null, false, true);
				}
        	}
        }
        else if (e.getAction() == MotionEvent.ACTION_UP) {
        	drawEnabled = !isLayoutFlagSet();
        	
        	((AnnotTools)((Activity)context).findViewById(R.id.pdf_annottools)).update();
        	
        	updateSiblingViews(true);
        }
        
    	// After a touch has been consumed, the rest of its gesture is swallowed. The flag clears
    	// on ACTION_UP.
    	if (touchConsumed) {
    		if (e.getAction() == MotionEvent.ACTION_UP)
    			touchConsumed = false;
    		
            return true;
    	}

        if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP || pendingCount != 0) {
            // clear any pending handler messages
            handler.removeMessages(0);
        }

        if (popupBar != null) {
	        int[] loc = new int[2];
	        popupBar.getContentView().getLocationOnScreen(loc);
	        // A copy is moved into popup-content coordinates using raw screen positions, so the
	        // original event stays in view coordinates for the handlers below.
	        MotionEvent tracked = MotionEvent.obtain(e);
	        tracked.setLocation(e.getRawX() - loc[0], e.getRawY() - loc[1]);
	        
	        if (popupBar.getContentView().onTouchEvent(tracked)) {
	        	return true;
	        }
        }
        
        // The controller gets the event before any mode handling. If it left state dirty, the view
        // state is rebuilt.
        if (controller.onTouchEvent(e)) {
        	return true;
        } if (controller.isDirty()) {
            resetViewState(false);
        }
        
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
        	if (touchMode == MODE_MULTI_COLUMN_SELECT || touchMode == MODE_ZOOM_MODE) {
	        	touchMode = MODE_DRAG;
	            resetViewState(false);
	            hidePopupBar();
	            this.invalidate();
	        }
            else if (touchMode == MODE_TEXT_DRAG && viewState.textSelectEnabled) {
                // prepare for possible drag start
            	int extra;
            	
            	// The hit radius around a selection handle grows with screen density. With density
            	// 2.0, extra is 26 px, so a touch within 104 px of a handle grabs it. Without
            	// handle bitmaps it is DPI/24, for example 240 dpi gives 10 px and a 40 px radius.
            	if (leftHandle != null) {
            	    DisplayMetrics metrics = new DisplayMetrics();
            	    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	            	extra = (int) (metrics.density * 13.0f);
            	}
            	else {
            		extra = getScreenDPI() / 24;
            	}
            	
	        	BlockRegion outline = viewState.blocker.getOutline(dragSelection, false, viewState.leftToRight, viewState.currentPage);
	        	
	        	if (outline.rects.size() > 0) {
	            	PageRect fr = (PageRect) outline.rects.firstElement();
	                // For left-to-right text, or a first run with direction 0, the start handle
	                // sits below the first rect's left edge. Otherwise it sits beside that rect's
	                // top right corner.
	                boolean isSelectStart = viewState.leftToRight || ((Integer) outline.directions.firstElement()).intValue() == 0;
	                Point start;
	                
	                if (isSelectStart) {
	                    start = toPagePoint(viewState.currentPage, fr.x, fr.y + fr.height);
	                    start.y += extra;
	                } 
	                else {
	                    start = toPagePoint(viewState.currentPage, fr.x + fr.width, fr.y);
	                    start.x += extra;
	                }

	                PageRect er = (PageRect) outline.rects.lastElement();
	                boolean isSelectEnd = viewState.leftToRight || ((Integer) outline.directions.lastElement()).intValue() == 0;
	                Point end = null;
	                
	                if (isSelectEnd) {
	                	end = toPagePoint(viewState.currentPage, er.x + er.width, er.y + er.height);
	                	end.y += extra;
	                }
	                else {
	                	end = toPagePoint(viewState.currentPage, er.x, er.y + er.height);
	                	end.x -= extra;
	                }

	                double d1 = Math.sqrt((x - start.x) * (x - start.x) + (y - start.y) * (y - start.y)); 
	                double d2 = Math.sqrt((x - end.x) * (x - end.x) + (y - end.y) * (y - end.y));
	                
	                // touch near the start handle
	                if (d1 <= extra * 4) {
	                	// Grabbing one handle anchors dragOrigin at the opposite end of the
	                	// selection, so only the grabbed end moves.
	                	if (isSelectStart) {
	                		dragOrigin.x = er.x + er.width;
	                		dragOrigin.y = er.y + er.height / 2;
	                		
	                		dragPoint.x = fr.x;
	                		dragPoint.y = fr.y + fr.height / 2;
	                	}
	                	else {
		                	dragOrigin.x = er.x + er.width / 2;
	                		dragOrigin.y = er.y + er.height;
	                		
	                		dragPoint.x = fr.x + fr.width / 2;
	                		dragPoint.y = fr.y;
	                	}
	                	
	                	Point p = toPagePoint(viewState.currentPage, dragPoint.x, dragPoint.y);
	                	// The finger-to-handle offset is kept and added back on ACTION_MOVE, so
	                	// the selection end does not jump to the finger position.
	                	touchOffset.x = p.x - x;
	                	touchOffset.y = p.y - y;
	                	
		                touchMode = MODE_DRAG;
		                
		                hidePopupBar();
		                
		                // Returning here skips the MODE_DRAG touch-down branch below, which would
		                // reset the origin to the touch point.
		                return true;
	                }
	                else if (d2 <= extra * 4) {
	                	if (isSelectEnd) {
			                dragOrigin.x = fr.x;
	                		dragOrigin.y = fr.y + fr.height / 2;
	                		
	                		dragPoint.x = er.x + er.width;
	                		dragPoint.y = er.y + er.height / 2;
	                	}
	                	else {
	                		dragOrigin.x = fr.x + fr.width / 2;
	                		dragOrigin.y = fr.y;
	                		
	                		dragPoint.x = er.x + er.width / 2;
	                		dragPoint.y = er.y + er.height;
	                	}
	                	
	                	Point p = toPagePoint(viewState.currentPage, dragPoint.x, dragPoint.y);
	                	touchOffset.x = p.x - x;
	                	touchOffset.y = p.y - y;
	                	
	    	        	touchMode = MODE_DRAG;
	    	            
	    	        	hidePopupBar();
	    	        	
	    	            return true;
	                }
                }
            }
        }
        
        if (touchMode == MODE_ANNOT_DRAG) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
            	Point p = eventToPagePoint(viewState.currentPage, e);
            	
                // The annotation target is the text block under the finger. Moving off that block
                // drops the selection, and lifting the finger confirms whatever is still selected.
                annotSelection = viewState.blocker.findBlock(p, viewState.leftToRight, viewState.currentPage);
                if (annotSelection != null) {
                	this.invalidate();
                }
            }
            else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            	if (annotSelection != null) {
	            	Point p = eventToPagePoint(viewState.currentPage, e);
	            	
	                if (annotSelection != viewState.blocker.findBlock(p, viewState.leftToRight, viewState.currentPage)) {
	                    annotSelection = null;
	                    this.invalidate();
	                }
                }
            }
            else if (e.getAction() == MotionEvent.ACTION_UP) {
            	confirmSelection();
            }
            
            return true;
        } else if (touchMode == MODE_DRAG) {
            // A plain drag starts a new selection anchored at the touch-down point.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
            	Point p = eventToPagePoint(viewState.currentPage, e);

            	dragOrigin.x = p.x;
            	dragOrigin.y = p.y;
            	
            	dragPoint.x = p.x;
            	dragPoint.y = p.y;
            }
            else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            	Point p = getPagePoint(viewState.currentPage, x + touchOffset.x, y + touchOffset.y);
            	
				dragPoint.x = p.x;
				dragPoint.y = p.y;				
            	
				dragSelection = viewState.blocker.select(dragOrigin, dragPoint, false, viewState.leftToRight, false, false, viewState.currentPage);
                this.invalidate();
            }
            else if (e.getAction() == MotionEvent.ACTION_UP) {
            	if (dragSelection != null) {
                	confirmSelection();
            	}
            	else {
                	touchMode = MODE_NONE;
                	postInvalidate();
            	}
            }
            
            return true;
        }
        
        if (touchMode == MODE_TABLE_SELECT) {
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
            	Point p = eventToPagePoint(viewState.currentPage, e);

            	// Table selection hits a single point, passing the same point as both ends with
            	// the table flag set.
            	dragSelection = viewState.blocker.select(p, p, false, viewState.leftToRight, false, true, viewState.currentPage);
                this.invalidate();
            }
            else if (e.getAction() == MotionEvent.ACTION_UP) {
            	if (dragSelection != null) {
                	confirmSelection();
            	}
            	else {
                	touchMode = MODE_NONE;
                	postInvalidate();
            	}
            }
            
            return true;
        }
        
        // Pinch zoom is on unless the system property lacks "pinch". The match is a
        // case-insensitive substring and defaults to enabled.
        boolean pinch = System.getProperty("com.seltatec.zoompolicy", "pinch").toLowerCase(Locale.US).indexOf("pinch") >= 0;
        
        if (pinch) {
            sgd.onTouchEvent(e);
        }
        // Gestures are not fed to the detector while redraws are pending.
        if (pendingCount == 0) {
            gd.onTouchEvent(e);
        }

        if (e.getAction() == MotionEvent.ACTION_UP) {
        	if (toolBar != null) {
            	int count = pendingCount;
        	}
        	
            if (isFixedPageMode()) {
	            // In fixed-page mode, a fling still running at release snaps to the page that is
	            // mostly visible. If that scroll is not started and the page differs, only the
	            // page number is synced.
	            if (!this.scroller.isFinished()) {
	            	int newPage = viewState.layout.visiblePage(viewState.viewport);
	            	if (!scrollToPage(newPage, allowLoad)) {
		            	if (viewState.currentPage != newPage) {
		                    syncVisiblePage();
		                }
	            	}
	            }
            }
            else {
            	syncVisiblePage();
            }
            
            long duration = System.currentTimeMillis() - touchDownTime;
        	// Touches held longer than the tap timeout schedule a redraw.
        	if (duration > ViewConfiguration.getTapTimeout()) {
        		scheduleRedraw();
            }
        }
        
        // all remaining events are consumed
        return true;
    }
}
