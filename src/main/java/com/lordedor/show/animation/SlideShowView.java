/*
 * Surface view that plays the slide show. A renderer paints the current slide's animation and a
 * DrawThread draws it on this view's surface, while gestures and taps step through slides via the
 * activity's SlideShowController. When the current slide index changes, startDrawing prepares a
 * renderer and an unstarted thread, and resumeDrawing then starts it; the two must run in that
 * order. When a dual view is set and the activity is in presenter mode, drawDualView mirrors the
 * frame onto it, scaled to its size, with the note pad's pen shapes on top. Surface callbacks from
 * both holders come to this one object.
 */
package com.lordedor.show.animation;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.SlideNavigator;
import com.tf.thinkdroid.show.animation.SlideShowController;
import com.tf.thinkdroid.show.event.ShapeChangeEvent;
import com.tf.thinkdroid.show.event.ShapeChangeListener;
import com.tf.thinkdroid.show.notepad.NotePad;
import com.tf.thinkdroid.show.notepad.PenShape;
import com.tf.thinkdroid.show.widget.SlideShowControls;
import com.tf.thinkdroid.show.widget.adapter.PageMetrics;

import java.util.ArrayList;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SlideShowView extends SurfaceView implements SurfaceHolder.Callback, ShapeChangeListener {

	SurfaceView dualView;

	/**
	 * notePad, shapes, currentShape, penX and penY are filled by onShapeChanged and surfaceChanged
	 * and read by drawDualView.
	 */
	NotePad notePad;

	List shapes;
	PenShape currentShape;

	boolean waiting = false;
	
	float penY;
	float penX;
	
	/**
	 * Scale and horizontal margin for drawing onto the dual view, computed in onSizeChanged.
	 */
	float scale = 1;
	float offsetX = 0;		// dual display에서 x의 offset.
	float offsetY = 0;
	
    private int dualViewWidth = 0;
    private int dualViewHeight = 0;
    /**
     * Draw thread parked while this view's surface is destroyed, and restored in surfaceCreated.
     */
    private DrawThread savedDrawThread = null;
    private boolean prepared = false;		// ui thread가 사용하는 변수임. draw thread safe 필요 없음.

    AnimationController renderer = null;
	
    DrawThread drawThread = null;
    /**
     * Slide index last prepared for drawing; -1 forces the next startDrawing to rebuild.
     */
    private int renderedKey = -1;
    private int currentKey = -1;

	protected ShowActivity activity = null;
	protected PageMetrics adapter = null;
	protected GestureDetector gestureDetector = null;

    public SlideShowView(Context context) {
        super(context);
        activity = (ShowActivity) context;
        init(context);
    }
    
    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (ShowActivity) context;
        init(context);
    }
    
    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (ShowActivity) context;
        init(context);
    }

	private void init(Context context) {
        activity = (ShowActivity) context;
		gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener(){

			@Override
			public boolean onDown(MotionEvent e) {
				// must be true, refer to Android Development Guide
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// on fling action, detect swipe to both left and right sides.
				// flings turn pages only when the note pad mode is not 0
				if (activity.getAnimationManager().getNotepadController().notePad.getMode() != 0) {
					// Only a fling that is faster horizontally than vertically turns a page;
					// turnPage maps the signed velocity to next or previous.
					int orientation = activity.getResources().getConfiguration().orientation;
					float dx = Math.abs(velocityX);
					float dy = Math.abs(velocityY);
					if (dx > dy) {
						if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
							turnPage(velocityX);
						} else if (dx/dy >= 1.0f) {
							turnPage(velocityX);
						} else {
							turnPage(velocityY);
						}
					}
				}
					// The fling is reported as handled whether or not a page turned.
					return true;
			}
			
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// handle switch between next or prev. slide with tap on screen
				boolean running = activity.isSlideShowRunning();
				try {
					if (running && renderer!=null) {
						
						SlideShowControls bar = activity.getSlideShowControls();
						synchronized (this) {
							
							// While paused, a tap clears the selected shape instead of moving on.
							if (renderer.isPaused()) {
								renderer.setSelectedShape(0L);
								return true;
							}
							
							// With the controls bar hidden, a presenter-mode tap on the left half
							// goes back and elsewhere goes forward; outside presenter mode every
							// tap goes forward. With the bar shown, the tap only hides it and
							// brings back the buttons.
							if( bar.getVisibility() == View.GONE ) {
								if (isReady()) {
									if (e.getX() <= getWidth()/2f) {
										showPrevious();
									} else {
										showNext();
									}
								} else {
									activity.isModified();
									showNext();
								}
							} else {
								bar.setVisibility(View.GONE);
								activity.setButtonVisibility(View.VISIBLE);
								activity.refreshViews();
							}
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
				return true;
			}
			
		});
	}

	// a negative velocity (mirrored for right-to-left layouts) moves forward
	private void turnPage(float velocity) {
		// Example: velocity -800 in a left-to-right layout calls showNext. In a right-to-left
		// layout it becomes 800 and calls showPrevious.
		if ((RtlUtils.isRtlContext(activity) ? -velocity : velocity) < 0) {
			synchronized (this) {
				showNext();
			}
		} else {
			synchronized (this) {
				showPrevious();
			}
		}
	}

	final void showPrevious() {
		SlideShowController sm = activity.getAnimationManager();

		//@ if already running, skip new directive
		if (sm.isAutoPlaying()) {
			sm.skipAnimation();
		} else {
			activity.getSlideState().goPrevious();
			sm.previousSlide();
		}

		
	}
	final void showNext() {

		SlideShowController sm = activity.getAnimationManager();

		if (sm.isAutoPlaying()) {
			sm.skipAnimation();
		} else {
			activity.getSlideState().goNext();
			sm.nextSlide();
			
			// show a message when no visible slide follows
			SlideNavigator n = activity.getSlideState();
			int i = n.slideIndex;
			// Searches from the slide after the current one. If the index found is at or past the
			// slide count, e.g. 10 or more in a 10-slide show, no visible slide remains and the
			// last-slide message is shown.
			i = n.findVisibleSlide(i+1, true);
			int max = n.getDocument().session.getSlideCount();
			if (max <= i) {
				String msg = activity.getResources().getString(R.string.show_msg_last_slideshow); 

				activity.showMessage(msg);
			}
		}

	}

	/**
	 * These return null until startDrawing has created the renderer; they differ only in the value
	 * passed to createPreviewBitmap.
	 */
	public final Bitmap getSlideBitmap(final Slide s) {
		return this.renderer == null ? null : this.renderer.createPreviewBitmap(getContext(), s, 0);		
	}
	public final Bitmap getSlideThumbnail(final Slide s) {
		return this.renderer == null ? null : this.renderer.createPreviewBitmap(getContext(), s, 16);		
	}
	public final Bitmap getSlideScaled(final Slide s) {
		return this.renderer == null ? null : this.renderer.createPreviewBitmap(getContext(), s, 1);		
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (this.dualViewWidth != 0 && this.dualViewHeight != 0) {

			// Fits the view's height to the dual view and centres it horizontally. For example,
			// dual 1920x1080 and view 1000x720 give scale 1.5 and offsetX (1920 - 1500) / 2 = 210.
			// Skipped until both dual sizes are set.
			this.scale = (float)this.dualViewHeight / this.getHeight();
			this.offsetX = (this.dualViewWidth - this.getWidth() * this.scale)/2;

		}
		
		// Passes the new viewport to the renderer; nothing happens while the view has zero size.
		updateRenderSize();
	}
	
	@Override
	public boolean onTouchEvent(final MotionEvent ev) {

		if (gestureDetector != null) {
			// Every touch goes to the gesture detector, which handles flings and taps.
			return gestureDetector.onTouchEvent(ev);
		} else
			return true;
	}

	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
		Log.d("SLIDESHOWVIEW", "surfaceChanged");
		
		// Fires for this view's surface and for the dual view's, since this object is registered
		// on both holders.
		waiting = false;
		if (isReady() && notePad != null) {
			penY = notePad.getPadY();
			penX = notePad.getPadX();
		}
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		Log.d("SLIDESHOWVIEW", "surfaceCreated");
		
        // Only this view's own surface parks or restores the draw thread; dual-view surface events
        // are ignored here. If startDrawing made a new thread while the surface was gone, the
        // parked one is stopped instead of restored.
        if (dualView == null || dualView.getHolder() != holder) {
        	if (savedDrawThread != null) {
	        	if (drawThread == null) {
	        		drawThread = savedDrawThread;
	        	} else {
	        		savedDrawThread.quit();
	        	}

	        	this.savedDrawThread = null;
        	}
        }
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
		Log.d("SLIDESHOWVIEW", "surfaceDestroyed");
		
        if (dualView == null || dualView.getHolder() != holder) {
        	// Parks the running thread so surfaceCreated can bring it back.
        	this.savedDrawThread = drawThread;
        	this.drawThread = null;
        }
	}

	public final void restart() {
		// Sets waiting for one second via suspendBriefly.
		suspendBriefly();
	}

	public final PageMetrics getAdapter() {
		return adapter;
	}

	public void setAdapter(PageMetrics adaptor) {
		this.adapter = adaptor;
	}

	public void setDualViewHeight(int dualViewHeight) {
		this.dualViewHeight = dualViewHeight;
	}

	public void setDualViewWidth(int dualViewWidth) {
		this.dualViewWidth = dualViewWidth;
	}

	public void setDualView(SurfaceView surfaceView) {
		this.dualView = surfaceView;

		// Registers this view for the dual surface's callbacks too; surfaceView must not be null.
		dualView.getHolder().addCallback(this);
	}

	public final boolean isReady() {
		// the dual view is drawn only in presenter mode
		return dualView != null && activity.isPresenterMode();
	}

	public final void endBlock() {
		waiting = false;
	}

	public final void suspendBriefly() {
		// waiting stays true for 1000 ms, until the posted endBlock runs, unless surfaceChanged
		// clears it sooner.
		waiting = true;
		final Handler handler = activity.getHandler();
		handler.postDelayed(new Runnable() {
			public void run() {
				endBlock();
			}
		}, 1000);
	}
	
	public final void updateRenderSize() {
		if (this.renderer != null) {
			int w = getWidth();
			int h = getHeight();
			
			// adapter must be set by now, because its page size and scale are read. The renderer
			// is locked because the draw thread also uses it.
			if (w != 0 && h != 0) {
				synchronized (this.renderer) {
					this.renderer.setViewport(getWidth(), getHeight(), this.adapter.getWidth(), this.adapter.getHeight(), this.adapter.getScale());
				}
			}
		}
	}
	
	/**
	 * Stops both the active and the parked draw thread and resets the renderer. It also clears
	 * renderedKey so a later startDrawing starts afresh, then detaches from the dual view.
	 */
	public final void release() {
		
		if (drawThread != null) {
			drawThread.quit();
        }
		drawThread = null;
		
		if (this.savedDrawThread != null) {
			this.savedDrawThread.quit();
        }
		this.savedDrawThread = null;

		if (renderer != null) {
			renderer.reset();
		}
		
		renderer = null;

		renderedKey = -1;
		
		// clear swapped references and reset previous values
		if (dualView != null) {
			dualView.getHolder().removeCallback(this);
		}
		dualView = null;
		
		System.gc();
	}

	public final void setOverlayBitmap(final Bitmap bm) {
		
		// The cast holds for renderers made by startDrawing, which creates a
		// SlideAnimationRenderer.
		if (this.renderer != null) {
			((SlideAnimationRenderer)this.renderer).setCachedBitmap(bm);
		}
	}
	
	public final void startDrawing() {
		
		currentKey = this.activity.getAnimationManager().currentSlide;
		// Work is done only when the controller's current slide differs from the one last
		// prepared.
		if (currentKey != renderedKey) {

	        final Slide slide = (this.activity.getSlideState()).getCurrentSlide();

	        // The old thread is stopped before a new one is made. The renderer is kept and only
	        // given the new slide.
	        if (drawThread != null) {		// first time, drawThread is not exist.
	        	drawThread.quit();
	        }
	        
			if (renderer == null) {
				renderer = new SlideAnimationRenderer(this.activity);
			}
			
			synchronized (this.renderer) {
				renderer.setSlide(slide);
			}
			
			final SurfaceHolder holder = getHolder();
			holder.addCallback(this);

			// Created but not started; resumeDrawing starts it.
			drawThread = new DrawThread(this, holder, renderer);
	       
			renderedKey = currentKey;
			prepared = true;		// ui thread 변수. draw thread가 사용 안함. 대신 renderer를 사용하므로, lock하도록 한다. 
		}
	}
	
	public final void resumeDrawing() {
		// Does nothing unless startDrawing has just prepared a slide, so a second call in a row
		// has no effect.
		if (prepared) {
			synchronized (this.renderer) {
				renderer.isRunning();
			}
			
			this.drawThread.setRunning(true);
			// A thread that was already started is only switched back to running.
			if (!drawThread.isAlive()) {
				drawThread.start();
			}
			
			renderedKey = currentKey;
			prepared = false;
		}
	}

	/** Draws the current slide of the show again. */
	public final void refresh() {
		// Clearing renderedKey makes startDrawing rebuild even when the slide has not changed.
		renderedKey = -1;
		startDrawing();
		resumeDrawing();
	}

	/**
	 * Makes the same paused-or-advance choice as a single tap, without the controls-bar or
	 * half-screen handling.
	 */
	public final void handleTap() {
		if (renderer != null) {
			synchronized (this) {
				if( renderer.isPaused() ) {
					renderer.setSelectedShape(0L);
				} else {
					showNext();
				}
			}
		}
	}
	
	public final Bitmap getCurrentBitmap() {
		Bitmap bitmap;
		if (this.renderer == null) {
			bitmap = null;
		} else {
			// Read under the renderer lock that the draw thread and the other callers here also
			// take.
			synchronized (this.renderer) {
				getContext();
				bitmap = this.renderer.getFrameBitmap();
			}
		}
		return bitmap;
	}

		/**
		 * Keeps the pen shapes and pad position of the note pad that sent the event.
		 */
		@Override
		public final void onShapeChanged(final ShapeChangeEvent e) {
			Object source = e.getSource();
			if (source instanceof NotePad) {
				this.notePad = (NotePad)source;
				// The shape list is taken on the first event and again on events of type 3; other
				// events only update the pad position.
				if (this.shapes == null || e.getType() == 3) {
					this.shapes = this.notePad.getShapes();
					this.currentShape = this.notePad.getPen();
				}
				this.penY = this.notePad.getPadY();
				this.penX = this.notePad.getPadX();
			}
		}

	// draws the current frame and the pen shapes onto the dual view
	final void drawDualView() {
		// renderer must exist here, since isReady does not check it.
		if (isReady()) {
			SurfaceHolder holder = dualView.getHolder();
			// lockCanvas can return null when the dual surface is not available, and then nothing
			// is drawn.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				synchronized (holder) {
					try {
						canvas.save();
						// Translating and then scaling maps slide coordinates into the dual
						// surface, as set up in onSizeChanged; the clear removes the previous
						// frame.
						canvas.translate(offsetX, offsetY);
						canvas.scale(scale, scale);
						canvas.drawColor(0, PorterDuff.Mode.CLEAR);
						synchronized (renderer) {
							renderer.draw(canvas);
						}
						// A nested save offsets only the pen shapes by the pad position; the two
						// restores below undo both levels.
						canvas.save();
						canvas.translate(penX, penY);
						if (shapes != null) {
							// Iterates a shallow copy, so additions to the note pad's list during
							// the loop do not disturb it.
							for (PenShape shape : (ArrayList<PenShape>) ((ArrayList) shapes).clone()) {
								shape.draw(canvas);
							}
						}
						if (currentShape != null && !currentShape.isEmpty()) {
							currentShape.draw(canvas);
						}
						canvas.restore();
						canvas.restore();
					} catch (RuntimeException e) {
						Log.e("SlideShowView", "DrawDual Exception");
					} finally {
						// Posting in finally keeps the surface from staying locked after a drawing
						// error.
						holder.unlockCanvasAndPost(canvas);
					}
				}
			}
		}
	}
}
