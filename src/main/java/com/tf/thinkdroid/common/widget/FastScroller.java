/*
 * Draws a draggable scroll thumb, with an optional track, over a target view and lets the user
 * drag it to scroll that view. The host calls setRange whenever its scroll position or content
 * range changes. That places the thumb, shows it, hides the view's own vertical scrollbar and
 * schedules a FastScrollerFadeTask on a Handler 1500 ms later. The host's draw pass calls draw,
 * which fades and narrows the thumb while the task is fading and invalidates the thumb column.
 * Touch events pass through onInterceptTouch and onTouch, which start a drag on a touch-down over
 * the thumb, scroll the target on moves and restart the fade timer on release.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tf.base.DebugLog;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FastScroller {
	/**
	 * Read in the constructor: index 0 gives the thumb drawable and index 1 the track drawable,
	 * matching the getDrawable calls there.
	 */
	private static final int[] FASTSCROLL_ATTRS = {
		android.R.attr.fastScrollThumbDrawable,
		android.R.attr.fastScrollTrackDrawable
	};
	
	/**
	 * Applied by updateState: the pressed state while dragging, the empty state otherwise.
	 */
	private static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
	private static final int[] EMPTY_STATE = new int[0];

	/**
	 * Binds to the constructing thread's Looper, which then runs the delayed fade task.
	 */
	private Handler handler = new Handler();
	private Context context;
	
	/**
	 * Package-visible so FastScrollerFadeTask can read the view's width and invalidate it.
	 */
	View targetView;
	private Drawable thumbDrawable;
	private Drawable trackDrawable;
	
	/**
	 * thumbWidth and thumbHeight come from the thumb's intrinsic size. thumbY is the thumb's top
	 * edge and includes scrollY when the target is a ViewGroup. These fields are package-visible
	 * for FastScrollerFadeTask.
	 */
	int thumbWidth;
	int thumbY;
	int thumbHeight;
	
	private boolean leftSide;
	/**
	 * Switches between two coordinate schemes. For a ViewGroup, positions add scrollX and scrollY.
	 * For a plain view, they are relative to the view's top-left corner.
	 */
	private boolean isViewGroup;
	private boolean thumbReady;
	/**
	 * draw paints nothing while this is false. setRange sets it, and finishFade or a multi-touch
	 * setRange clears it.
	 */
	private boolean visible = false;
	private boolean dragging;
	/**
	 * Set true in the constructor; it gates the scrollTo call made while dragging.
	 */
	private boolean scrollEnabled;
	private boolean multiTouch;
	private FastScrollerFadeTask fadeTask;
	/**
	 * Hold the last values accepted by setRange. rangeEnd - rangeStart is the content range that a
	 * drag maps onto.
	 */
	private int rangeStart;
	private int rangeEnd;
	private int scrollX;
	private int scrollY;
	/**
	 * 스크롤러의 생성자.
	 * @param context 대상이 되는 뷰의 context.
	 * @param target 대상이 되는 뷰 객제.
	 */
	private FastScroller(Context context, View target) {
		this.context = context;
		this.targetView = target;
		
		if (target instanceof ViewGroup) {
			this.isViewGroup = true;
		} else {
			this.isViewGroup = false;
		}
		
		TypedArray styledAttrs = this.context.getTheme().obtainStyledAttributes(FASTSCROLL_ATTRS);
		// The theme must supply this drawable, because its intrinsic size sets thumbWidth and
		// thumbHeight for the scroller's whole lifetime.
		this.thumbDrawable = styledAttrs.getDrawable(0);		// fastScrollThumbDrawable
		
		this.thumbWidth = this.thumbDrawable.getIntrinsicWidth();
		this.thumbHeight = this.thumbDrawable.getIntrinsicHeight();
		this.thumbReady = true;

		// May be null; updateState and draw both check for it.
		this.trackDrawable = styledAttrs.getDrawable(1);		// fastScrollTrackDrawable
		
		this.scrollEnabled = true;
		
		this.fadeTask = new FastScrollerFadeTask(this);
		
		// Starts both drawables in the unpressed state.
		updateState();
	}

	/**
	 * 스크롤러의 생성자.
	 * @param context 대상이 되는 뷰의 context.
	 * @param target 대상이 되는 뷰 객제.
	 * @param isLeftSide 스크롤바의 위치가 왼쪽인지 여부 (default : 오른쪽)
	 */
	public FastScroller(Context context, View target, boolean isLeftSide) {
		// The other constructor does all the setup. leftSide is assigned afterwards because none
		// of that setup reads it.
		this(context, target);
        
		this.leftSide = isLeftSide;
	}
	
	/**
	 * Hit-tests a touch point given in view coordinates. x must fall in the thumb-wide strip at
	 * the chosen edge, for example x > 440 when the width is 480 and thumbWidth is 40 on the right
	 * side. For a ViewGroup, scrollY is added to y because thumbY includes it.
	 */
	private boolean isPointOnThumb(float x, float y) {
		final boolean pointInThumbArea = this.leftSide ? 
                (x < this.thumbWidth) : (x > targetView.getWidth() - this.thumbWidth);
		
		return this.isViewGroup ? (pointInThumbArea && (this.scrollY + y >= this.thumbY) &&
            (this.scrollY + y <= this.thumbY + this.thumbHeight)) : (pointInThumbArea && 
		    (y >= this.thumbY) && (y <= this.thumbY + this.thumbHeight));
	}

	private void updateState() {
		int[] state = this.dragging ? PRESSED_STATE : EMPTY_STATE;
		
		if (this.thumbDrawable != null && this.thumbDrawable.isStateful()) {
			this.thumbDrawable.setState(state);
		}
		
		if (this.trackDrawable != null && this.trackDrawable.isStateful()) {
			this.trackDrawable.setState(state);
		}
	}
	
	/**
	 * Ends a fade by hiding the thumb, restoring the view's own scrollbar and redrawing. Called
	 * from the fade task, or from draw when alpha reaches 0.
	 */
	final void finishFade() {
        visible = false;
        targetView.setVerticalScrollBarEnabled(true);
        targetView.invalidate();
    }
	
	private void cancelTouch() {
		// The synthetic ACTION_CANCEL stops the target's own gesture handling once the thumb takes
		// over. The event is recycled after the synchronous call.
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		this.targetView.onTouchEvent(event);
		event.recycle();
	}
	
	public final void stop() {
		// Ends a drag without changing the fade timer or the drawable state.
		this.dragging = false;
		this.targetView.setVerticalScrollBarEnabled(true);
	}
	
	public final void setThumbRight(int right) {
		if (this.thumbDrawable != null) {
			// Places the thumb with its right edge at right and its top at 0. The next setRange
			// that changes the position overwrites these bounds.
			this.thumbDrawable.setBounds(
				right - this.thumbWidth, 
				0, 
				right, 
				0 + this.thumbHeight
			);
		}
	}
	
	/**
	 * 새로운 영역에 대한 처리를 한다.
	 * @param rangeStart 스크롤바가 보여져야 할 스타트 값.
	 * @param rangeEnd 스크롤바가 보여져야 할 끝 값.
	 * @param scrollX 뷰를 x 값 기준으로 어느정도 스크롤 했는지에 대한 정보.
	 * @param scrollY 뷰를 y 값 기준으로 어느정도 스크롤 했는지에 대한 정보.
	 */
	public final void setRange(int rangeStart, int rangeEnd, int scrollX, int scrollY) {
		// Inverted ranges are ignored and leave the thumb where it was.
		if (rangeStart > rangeEnd) {
			return;
		}
		
		// An empty range is widened to 1. For example, setRange(5, 5, …) stores rangeEnd 6.
		if (rangeEnd - rangeStart == 0) {
			rangeEnd++;
		}

		// Returns without doing anything when the scroll position and range end are unchanged, so
		// repeated identical calls do not restart the fade timer.
		if (this.scrollY == scrollY && this.rangeEnd == rangeEnd
            && this.scrollX == scrollX) {
			return;
		}
		
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
		this.scrollX = scrollX;
		this.scrollY = scrollY;

		// The product is computed in float and then truncated toward zero.
		final int offset = (int) ((scrollY * 1.0f) * (rangeStart - this.thumbHeight) 
            / (rangeEnd - rangeStart));

		final int x;
		// For a ViewGroup, x follows scrollX and thumbY is shifted by scrollY. For a plain view,
		// both are relative to the view.
		if (this.isViewGroup) {
			x = scrollX;
			this.thumbY = scrollY + offset;
		} else {
			x = 0;
			this.thumbY = offset;
		}
		
		final int tWidth = targetView.getWidth();
		final int tHeight = this.thumbY + this.thumbHeight;
		final int left;
		final int right;
		
		// Example: on the right side with width 480, thumbWidth 40 and x 0, the bounds run from
		// 440 to 480.
		if (this.leftSide) {
			left = x;
			right = x + this.thumbWidth;
		} else {
			left = x + tWidth - this.thumbWidth;
			right = x + tWidth;
		}
		
		this.thumbDrawable.setBounds(left, this.thumbY, right, tHeight);
		
		// While more than one pointer is down, the thumb stays hidden and the view's own scrollbar
		// is shown instead.
		if (this.multiTouch) {
			this.visible = false;
			this.targetView.setVerticalScrollBarEnabled(true);
		} else {
			this.targetView.setVerticalScrollBarEnabled(false);
			this.thumbReady = true;
			
			// Restores full opacity when the thumb was hidden or mid-fade, because draw may have
			// lowered its alpha.
			if (!this.visible || this.fadeTask.fading) {
				this.visible = true;
				this.thumbDrawable.setAlpha(255);
			}
			
			// Cancels any pending fade and restarts the 1500 ms countdown. During a drag, no
			// countdown is posted here; the drag's ACTION_UP posts it instead.
			this.handler.removeCallbacks(this.fadeTask);
			this.fadeTask.fading = false;
			
			if (!this.dragging) {
				this.handler.postDelayed(this.fadeTask, 1500);
			}
		}
	}
	
	/**
	 * 스크롤바가 보이도록 한다.
	 * @param canvas 화면 활용을 위한 객체.
	 */
	public final void draw(Canvas canvas) {
		if (!this.visible) {
			return;
		}
		
		final int thumbY = this.thumbY;
		final int tWidth = this.targetView.getWidth();
		
		final int x;
		
		if (this.isViewGroup) {
			x = this.scrollX;
		} else {
			x = 0;
		}
		
		final FastScrollerFadeTask fadeTask = this.fadeTask;
		final int alpha;
		
		// While fading and not dragging, alpha falls from 255 to 0. The drawable's alpha is set to
		// twice that value only once alpha drops below 127, and the thumb width shrinks toward its
		// edge in proportion. Example: alpha 100 gives drawable alpha 200 and width 40*100/255 =
		// 15.
		if (!this.dragging && fadeTask.fading) {
			alpha = fadeTask.getAlpha();
			
			if (alpha < 127) {
				this.thumbDrawable.setAlpha(alpha * 2);
			}
			
			if (this.leftSide) {
				this.thumbDrawable.setBounds(x, thumbY, x + this.thumbWidth * alpha / 255, thumbY + this.thumbHeight);
			} else {
				this.thumbDrawable.setBounds(x + tWidth - this.thumbWidth * alpha / 255, thumbY, x + tWidth, thumbY + this.thumbHeight);
			}
		} else {
			// -1 marks "not fading", so it never matches the alpha == 0 test below.
			alpha = -1;
		}
		
		// The track is centred on the thumb horizontally and inset top and bottom by half the
		// thumb's height. Example: thumb left 440, thumb width 40 and track width 8 give a track
		// left of 456.
		if (this.trackDrawable != null) {
			Rect tr = this.thumbDrawable.getBounds();
			final int left = tr.left;
			final int heightExcess = (tr.bottom - tr.top) / 2;
			final int trWid = this.trackDrawable.getIntrinsicWidth();
			final int trLeft = left + this.thumbWidth / 2 - trWid / 2;
			
			if (this.isViewGroup) {
				this.trackDrawable.setBounds(trLeft, this.scrollY + heightExcess, trLeft + trWid, this.scrollY + this.targetView.getHeight() - heightExcess);
			} else {
				this.trackDrawable.setBounds(trLeft, heightExcess, trLeft + trWid, this.targetView.getHeight() - heightExcess);
			}
			
			this.trackDrawable.draw(canvas);
		}
		
		this.thumbDrawable.draw(canvas);
		
		// When the fade has reached 0, it ends here. Otherwise only the thumb's column is
		// invalidated, so the next frame recomputes alpha.
		if (alpha == 0) {
			fadeTask.fading = false;
			finishFade();
		} else if (this.isViewGroup) {
			final int invLeft = this.leftSide ? x : x + tWidth - this.thumbWidth;
			final int invTop = this.scrollY;
			final int invBot = this.scrollY + this.targetView.getHeight();
			
			this.targetView.invalidate(invLeft, invTop, invLeft + this.thumbWidth, invBot);
		} else {
			final int invLeft = this.leftSide ? 0 : tWidth - this.thumbWidth;
			this.targetView.invalidate(invLeft, 0, invLeft + this.thumbWidth, this.targetView.getHeight());
		}
	}
	
	/**
	 * 드래깅 중인지 확인을 위한 함수
	 * @return 드래깅 중인 경우 true, 아닌 경우 false
	 */
	public final boolean isDragging() {
		return this.dragging;
	}
	
	/**
	 * ViewGroup inherit 클래스에서 onInterceptTouchEvent 내에서 호출한다.
	 * @param event 터치 이벤트.
	 * @return 이벤트가 처리되면 {@code true}, 당장 반환 값을 주면서 처리할 필요는 없지만,
	 * 반드시 받아야 하면 상위 함수에서는 이제는 이벤트 처리가 필요 없다는 의미로 {@code true}를 반환 한다.
	 */
	public final boolean onInterceptTouch(MotionEvent event) {
		/* multi-touch 문제 대응 */
		if (event.getPointerCount() > 1) {
			// With two or more pointers, only the multiTouch flag is updated, and the event is
			// never intercepted.
			final int action = event.getActionMasked();
			
			if (action == MotionEvent.ACTION_POINTER_DOWN) {
				if (DebugLog.isDebugEnabled()) {
					Log.d("FastScroller", "[onInterceptTouchEvent] " + event);
				}
				
				this.multiTouch = true;
			} else if (action == MotionEvent.ACTION_POINTER_UP) {
				if (DebugLog.isDebugEnabled()) {
					Log.d("FastScroller", "[onInterceptTouchEvent] " + event);
				}
				
				this.multiTouch = false;
			}
			
			return false;
		} else if (this.visible && event.getAction() == MotionEvent.ACTION_DOWN) {
			// A down on the visible thumb starts a drag: the scrollbar is hidden, the pressed
			// state is applied and the target's gesture is cancelled. Returning true lets the host
			// intercept the rest of the gesture.
			if (isPointOnThumb(event.getX(), event.getY())) {
				if (DebugLog.isDebugEnabled()) {
					Log.d("FastScroller", "[onInterceptTouchEvent] " + event);
				}
				
				this.dragging = true;
				
				this.targetView.setVerticalScrollBarEnabled(false);
				updateState();
				cancelTouch();
				
				return true;
			}
		} else if (this.visible && event.getAction() == MotionEvent.ACTION_UP) {
			/* multi-touch 문제 대응 */
			// 드래그가 취소되어야 하는 경우, dragging 값이 변경되면서 이후로 ACTION_POINTER_UP 가 날아오지 않는다.
			// 따라서 false 를 아래와 같이 주지 않으면 multiTouch 값은 계속 true 상태로 있게 된다.
			if (this.dragging) {
				// Releasing a drag restores the scrollbar and the unpressed state, then restarts
				// the fade countdown. The up event is still not intercepted.
				if (DebugLog.isDebugEnabled()) {
					Log.d("FastScroller", "[onInterceptTouchEvent] " + event);
				}
				
				this.dragging = false;
				this.targetView.setVerticalScrollBarEnabled(true);
				updateState();
				this.handler.removeCallbacks(this.fadeTask);
				this.handler.postDelayed(this.fadeTask, 1500);
			} else if (this.multiTouch) {
				if (DebugLog.isDebugEnabled()) {
					Log.d("FastScroller", "[onInterceptTouchEvent] " + event);
				}
				
				this.multiTouch = false;
			}
		}
		
		return false;
	}
	
	/**
	 * ViewGroup inherit 클래스에서 onTouchEvent 내에서 호출.
	 * @param event 터치 이벤트.
	 * @return 이벤트가 처리되면 {@code true}.
	 */
	public final boolean onTouch(MotionEvent event) {
		/* multi-touch 문제 대응 */
		if (event.getPointerCount() > 1) {
			final int action = event.getActionMasked();
			
			if (action == MotionEvent.ACTION_POINTER_DOWN) {
				if (DebugLog.isDebugEnabled()) {
					Log.d("FastScroller", "[onTouchEvent] " + event);
				}
				
				this.multiTouch = true;
			} else if (action == MotionEvent.ACTION_POINTER_UP) {
				if (DebugLog.isDebugEnabled()) {
					Log.d("FastScroller", "[onTouchEvent] " + event);
				}
				
				this.multiTouch = false;
			}
			
			return false;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Unlike onInterceptTouch, this does not require the thumb to be visible. A second
			// down during a drag is consumed without repeating the setup.
			if (isPointOnThumb(event.getX(), event.getY())) {
				if (DebugLog.isDebugEnabled()) {
					Log.d("FastScroller", "[onTouchEvent] " + event);
				}
				
				if (this.dragging) {
					return true;
				}
				
				this.dragging = true;
				this.targetView.setVerticalScrollBarEnabled(false);
				updateState();
				cancelTouch();
				
				return true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// An up after a drag is consumed and restarts the fade countdown.
			if (this.dragging) {
				if (DebugLog.isDebugEnabled()) {
					Log.d("FastScroller", "[onTouchEvent] " + event);
				}
				
				this.dragging = false;
				this.targetView.setVerticalScrollBarEnabled(true);
				updateState();
				this.handler.removeCallbacks(this.fadeTask);
				this.handler.postDelayed(this.fadeTask, 1500);
				
				return true;
			} else if (this.multiTouch) {
				if (DebugLog.isDebugEnabled()) {
					Log.d("FastScroller", "[onTouchEvent] " + event);
				}
				
				this.multiTouch = false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (this.dragging) {
				if (DebugLog.isDebugEnabled()) {
					Log.d("FastScroller", "[onTouchEvent] " + event);
				}
				
				// Places the thumb top thumbHeight - 10 above the finger and clamps it inside the
				// view. It then scales that top from the thumb's travel onto the content range.
				// Example: height 800, thumb 50, range 2000 and touch y 400 give y 360 and
				// scrollTo 360*2000/750 = 960.
				final int tHeight = this.targetView.getHeight();
				int y = (int) event.getY() - this.thumbHeight + 10;
				
				if (y < 0) {
					y = 0;
				} else if (y + this.thumbHeight > tHeight) {
					y = tHeight - this.thumbHeight;
				}
				
				if (this.scrollEnabled) {
					final int range = rangeEnd - rangeStart;
					final int diff = tHeight - this.thumbHeight;
					final int scrollTo = (int) (y * (range * 1.0f / diff));
					
					// scrollX stays at the last value passed to setRange, so a drag moves only
					// vertically.
					this.targetView.scrollTo(this.scrollX, scrollTo);
				}
				
				return true;
			}
		}
		
		return false;
	}
}
