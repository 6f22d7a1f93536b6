/*
 * Routes key, pinch, tap, fling, scroll and mouse-wheel input to the flow view obtained from the
 * activity, checking for null on every call. The inherited enabled flag is raised in onScaleBegin
 * and cleared in onScaleEnd; while it is set, onScroll and onFling do nothing, so a pinch is not
 * also read as a drag. onDown records whether it stopped a running scroll animation, and
 * onSingleTapConfirmed reads that flag so a tap that only halted a fling does not toggle full
 * screen. While the boundary checker is blocked, scrolling, flinging, wheel input and selection
 * taps are suppressed.
 */
package com.tf.thinkdroid.show;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Scroller;

import com.tf.thinkdroid.show.common.view.FlowViewScroller;
import com.tf.thinkdroid.show.common.view.flow.FlingPhysics;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;
import com.tf.thinkdroid.show.common.view.flow.SlideFlingScroller;

final class FlowGestureListener extends ShowInputHandler {

	FlowGestureListener(ShowActivity owner, boolean scrollable) {
		super(owner, scrollable);
	}

	/**
	 * Created on the first vertical fling and reused afterwards.
	 */
	private FlingPhysics flowHandler;

	/**
	 * Raw key codes are never handled here; this listener acts only on KeyEvent objects in
	 * handleKeyEvent.
	 */
	@Override
	public final boolean handleKeyCode(int keyCode) {
		return false;
	}

	@Override
	public final boolean handleKeyEvent(KeyEvent event) {
		boolean isUsed = false;
		FlowViewScroller flowView = activity.getFlowViewScroller();

		if (flowView != null) {
			int action = event.getAction();
			switch (action) {
				case KeyEvent.ACTION_DOWN: {
					int keyCode = event.getKeyCode();
					switch (keyCode) {
					case KeyEvent.KEYCODE_I:
					case KeyEvent.KEYCODE_PLUS: {
						flowView.zoomIn();
						isUsed = true;
						break;
					}
					case KeyEvent.KEYCODE_O:
					case KeyEvent.KEYCODE_MINUS: {
						flowView.zoomOut();
						isUsed = true;
						break;
					}
					default:
						break;
					}
					break;
				}
			}
			// Keys not matched above can still count as used when flowView.isKeyHandled() reports
			// true.
			if (!isUsed) {
				isUsed = flowView.isKeyHandled();
			}
		}
		return isUsed;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		boolean isUsed = true;
		// Returning false while scaling is disabled tells the detector the event was not handled,
		// so it keeps accumulating the scale factor.
		if (activity.getFlowController().scaleDisabled) {
			isUsed = false;
		} else {
			FlowViewScroller flowView = activity.getFlowViewScroller();
			if (flowView != null) {
				float scaleFactor = detector.getScaleFactor();
				// A factor of exactly 1 means no change, so zoomBy is skipped; the zoom is
				// anchored at the focus captured in onScaleBegin, not at the current focus.
				if (scaleFactor != 1.0f) {
					flowView.zoomBy(scaleFactor, lastX, lastY);
				}
			}

		}
		return isUsed;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {

		boolean result = false;
		// A pinch starts only when scaling is allowed and this listener was built scrollable.
		// Returning false makes the detector stop recognizing the gesture.
		if (!activity.getFlowController().scaleDisabled && scrollable) {
			enabled = true;
			lastX = detector.getFocusX();
			lastY = detector.getFocusY();

			FlowViewScroller flowView = activity.getFlowViewScroller();
			if (flowView != null) {
				// Mode 4 is held for the whole pinch and set back to 0 in onScaleEnd.
				flowView.setCurrentMode(4);
				result = true;
			}
		}
		return result;
	}
	
	@Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
		if (!activity.getFlowController().scaleDisabled) {
			enabled = false;
			FlowViewScroller flowView = activity.getFlowViewScroller();
			if (flowView != null) {
				float scaleFactor = detector.getScaleFactor();
				if (scaleFactor != 1f) {
					flowView.zoomBy(scaleFactor, lastX, lastY);
				}
				// Mode is reset and lastEventTime stamped before the scroll position is
				// normalized.
				flowView.setCurrentMode(0);

				lastEventTime = System.currentTimeMillis();
				// Negative offsets left by zooming are clamped to 0, and non-negative ones are
				// written back unchanged; for example, scrollX -12 becomes 0 while 40 stays 40.
				int scrollX = flowView.getScrollX();
				if (scrollX < 0) {
					flowView.setScrollX(0);
				} else {
					flowView.setScrollX(scrollX);
				}
				int scrollY = flowView.getScrollY();
				if (scrollY < 0) {
					flowView.setScrollY(0);
				} else {
					flowView.setScrollY(scrollY);
				}
			}
		}
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		FlowViewScroller flowView = activity.getFlowViewScroller();
		if (flowView != null) {
			float x = e.getX();
			float y = e.getY();
			// A double tap toggles: a zoomed view zooms out at the tap point, and any other view
			// zooms in there. The tap is always consumed.
			if (flowView.isZoomed()) {
				flowView.zoomOutAt(x, y);
			} else {
				flowView.zoomInAt(x, y);
			}
		}
		return true;
	}

	private boolean wasScrolling = false;

	@Override
	public final boolean onDown(MotionEvent e) {
		// Reset on every press, so only a press that actually stopped an animation suppresses the
		// following single-tap toggle.
		wasScrolling = false;

		FlowViewScroller flowView = activity.getFlowViewScroller();
		if (flowView != null) {
			Scroller scroller = flowView.getScroller();
			if (!scroller.isFinished()) {

				// Aborting and storing if we were scrolling or not.
				scroller.abortAnimation();
				wasScrolling = true;
			}
		}
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = true;
		int pointerCount = e2.getPointerCount();
		// Two-finger flings, flings during a pinch and flings before the cooldown has passed are
		// ignored but still reported as handled.
		if (pointerCount != 2 && !enabled && hasGestureCooldownPassed()) {

			FlowViewScroller flowView = activity.getFlowViewScroller();
			if (flowView != null) {

				// While the boundary checker is blocked, the fling is reported as not consumed.
				if (flowView.boundaryChecker.isBlocked()) {
					result = false;
				} else {
					// Only flings that are mostly vertical reach the fling handler, with the
					// velocity rounded and negated; for example, vX 300 and vY -2000 arrive as
					// 2000. Horizontal flings are dropped.
					if (Math.abs(velocityX) < Math.abs(velocityY)) {
						if (flowHandler == null) {
							flowHandler = new SlideFlingScroller(activity);
						}
						Math.round(velocityX);
						flowHandler.onFling(flowView, -Math.round(velocityY));
					}
				}
			}
		}
		return result;
	}

	@Override
	public final boolean onGenericMotion(View v, MotionEvent event) {
		boolean handled = false;
		// Only mouse-wheel scroll events are consumed; each whole notch moves the view by 15
		// pixels.
		if (event.getSource() == InputDevice.SOURCE_MOUSE) {
			if (event.getAction() == MotionEvent.ACTION_SCROLL) {
				FlowViewScroller flowView = activity.getFlowViewScroller();
				if (flowView != null) {

					if (!flowView.boundaryChecker.isBlocked()) {
						handled = true;
						float vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
						// The cast applies before the multiplication, so an axis value of 0.5
						// truncates to 0 and does not scroll, while 1.0 scrolls up by 15.
						int offset = (int) vScroll * 15;
						flowView.scrollTo(flowView.getScrollX(), flowView.getScrollY() - offset);
					}
				}
			}
		}
		return handled;
	}

	/**
	 * A long press starts selection in the flow slide view when one exists.
	 */
	@Override
	public final void onLongPress(MotionEvent e) {
		FlowSlideView flowSlide = activity.getFlowSlideView();
		if (flowSlide != null) {
			flowSlide.startSelection(e);
		}
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		boolean result = true;
		if (!enabled && hasGestureCooldownPassed()) {
			int pointerCount = e2.getPointerCount();
			if (pointerCount != 2) {
				FlowViewScroller flowView = activity.getFlowViewScroller();
				if (flowView != null) {
					if (flowView.boundaryChecker.isBlocked()) {
						result = false;
					} else {
						activity.prepareScroll();
						// A drag whose first event is not below the top edge switches to full
						// screen before the scroll step is applied.
						if (!activity.frameController.isBelowTopEdge(e1)) {
							activity.frameController.requestFullScreen(true);
						}
						// Each step is rounded to whole pixels, so 2.4 moves by 2 and the fraction
						// is lost.
						flowView.scrollBy(Math.round(distanceX), Math.round(distanceY));
					}
				}
			}
		}
		return result;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		// Full screen toggles only when the press did not just stop a scroll animation; the tap is
		// never reported as consumed.
		if (!wasScrolling) {
			activity.frameController.toggleFullScreen();
		}
		return false;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		boolean used = false;
		FlowViewScroller flowView = activity.getFlowViewScroller();

		// A missing flow view counts as not blocked, so the tap can still reach the slide view's
		// selection handling.
		boolean isScrolling = flowView == null ? false : flowView.boundaryChecker.isBlocked();
		if (!isScrolling) {

			FlowSlideView flowSlideView = activity.getFlowSlideView();
			if (flowSlideView != null) {
				used = flowSlideView.consumeSelectionTouch(e);
			}
		}
		return used;
	}
}
