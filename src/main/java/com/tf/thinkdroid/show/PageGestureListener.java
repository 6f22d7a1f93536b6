/*
 * Handles input for the paged slide view. Keys and flings change slides through the activity's
 * SlideNavigator, pinches adjust the zoom controller's scale, and taps drive the side-bar menu or
 * handle selection on the active slide. The scroll view and zoom controller both come from the
 * owner's zoom controller at construction. A pinch sets the inherited enabled flag and stamps
 * lastEventTime when it ends, and onFling ignores flings within 150 ms of that stamp. When the
 * content is smaller than the view, flings do not page and the mouse wheel scrolls the scroll view
 * instead; key paging is also refused then unless a RootView has focus.
 */
package com.tf.thinkdroid.show;

import android.os.Build;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.tf.drawing.ShapeList;
import com.tf.thinkdroid.common.widget.track.TrackHandleDrawable;
import com.tf.thinkdroid.common.widget.track.TrackerBase;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.widget.ContextMenuHelper;
import com.tf.thinkdroid.show.widget.ShowScrollView;
import com.tf.thinkdroid.show.widget.SlideView;

class PageGestureListener extends ShowInputHandler {

    final ShowScrollView scrollView;
    
    ShowZoomController controller;

    PageGestureListener(ShowActivity owner, boolean scrollable) {
        super(owner, scrollable);
        scrollView = owner.getZoomController().getScrollView();
        this.controller = owner.getZoomController();
    }

    @Override
    public boolean handleKeyCode(int keyCode) {
    	SlideNavigator slideState = activity.slideState;
        boolean isHandled = false;
        
        // No key navigation happens while a slide show runs or the activity is paused.
        if (activity.isSlideShowRunning() || activity.isPaused()) {
            return false;
        }

        View focus = activity.getCurrentFocus();
        // Outside a focused RootView, keys page only when a controller exists and the content is
        // not smaller than the view.
        if(!(focus instanceof RootView) && (controller == null || controller.isContentSmallerThanView())){
        	return isHandled;
        }
        
        // Left and right pass true to the transition flag, while up, down and the page keys pass
        // false; space and enter advance with a transition.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                slideState.previousSlide(true);
                isHandled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                slideState.previousSlide(false);
                isHandled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                slideState.nextSlide(true);
                isHandled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                slideState.nextSlide(false);
                isHandled = true;
                break;
            
            case KeyEvent.KEYCODE_PAGE_UP:
                slideState.previousSlide(false);
                isHandled = true;
                break;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                slideState.nextSlide(false);
                isHandled = true;
                break;
                
            case KeyEvent.KEYCODE_SPACE: //fall through
            case KeyEvent.KEYCODE_ENTER:
            	slideState.nextSlide(true);
            	isHandled = true;
            	break;
            	
            // Home jumps to index 0 and End to the last displayed slide; with no displayed slides,
            // End passes -1 and setSlide leaves the index at -1.
            case KeyEvent.KEYCODE_MOVE_HOME:
            	slideState.setSlide(0, false, false, true, true);
            	isHandled = true;
            	break;
            case KeyEvent.KEYCODE_MOVE_END:
            	slideState.setSlide(slideState.getDocument().session.getDisplaySlideCount()-1, false, false, true, true);
            	isHandled = true;
            	break;
        }
        return isHandled;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
    	return false;
    }
    
    @Override
	public boolean onScale(ScaleGestureDetector detector) {
		activity.getFlowController();
		ShowActivity.isDrmSupported();
		float scaleFactor = detector.getScaleFactor();

		// scaleAt runs only when applyZoom returns a value different from the current scale, and
		// it uses the raw factor anchored at the focus from onScaleBegin. Returning true resets
		// the detector's accumulated factor.
		float curZoom = controller.scaleState.currentScale;
		float newZoom = controller.applyZoom(curZoom * scaleFactor);
		if (curZoom != newZoom) {
			controller.scaleState.scaleAt(lastX, lastY, scaleFactor);
		}
		return true;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		activity.getFlowController();
		boolean canZoom = false;
		
		// Only scrollable listeners accept pinches; enabled then stays set until onScaleEnd.
		if (scrollable) {
			canZoom = true;
			enabled = canZoom;
			lastX = detector.getFocusX();
			lastY = detector.getFocusY();
		}
		return canZoom;
	}
	
	@Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
		activity.getFlowController();
		// The 150 ms fling check in onFling measures from this stamp.
		lastEventTime = System.currentTimeMillis();
		enabled = false;
		if (scrollView.getChildCount() > 0) {
			boolean fit;
			int scalefactor = 100;

			// In portrait the child's width is compared with the scroll view's width, otherwise
			// its height with the view's height.
			if (activity.portrait) {
				fit = scrollView.getChildAt(0).getWidth() <= scrollView.getWidth();
			} else {
				fit = scrollView.getChildAt(0).getHeight() <= scrollView.getHeight();
			}

			// Scales are compared by truncating each value times 100, so 1.004 and 1.009 both give
			// 100 and count as equal; fit then also holds at base scale.
			fit |= (int) (controller.scaleState.currentScale * scalefactor) == 
					((int) (controller.scaleState.baseScale * scalefactor));

			// Once the content fits or sits at base scale, the zoom is reset with initScale.
			if (fit) {
				controller.initScale();
			}
		}
	}

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // When isZoomLocked() is true, a double tap zooms to the point only if no shapes are in
        // the current range; when it is false, the scale is reset.
        if (controller.isZoomLocked()) {
            if(activity.getCurrentShapeRange().size() == 0) {
                controller.zoomToPoint(e.getX(), e.getY());
            }
        } else {
            controller.initScale();
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        boolean result = true;
        boolean contentSmall = controller.isContentSmallerThanView();
        ShowActivity.isDrmSupported();

        // Flings right after a scale gesture are ignored
        if (System.currentTimeMillis() - lastEventTime >= 150) {
            if (!contentSmall) {
                // A mostly horizontal fling pages only with vertical paging off, and a mostly
                // vertical one only with it on; other flings do nothing. Negative velocity moves
                // forward.
                boolean gotoNextSlide = Math.abs(vX) > Math.abs(vY);
                SlideNavigator slideState = activity.slideState;

                if (gotoNextSlide && !activity.verticalPageScrolling) {
                	if (vX < 0) {
                		// In session state 5 a fling past the end first updates the page number;
                		// for example, on slide 9 of 10 nextSlide is 10, so updatePageNumber(9)
                		// runs and nextSlide then does nothing because the count is not above 10.
                		if(slideState.getDocument().session.state == 5) {
                    		int nextSlide = slideState.slideIndex + 1; 
                			int count = slideState.getDocument().session.getSlideCount();
                        	if(count > 0 && count <= nextSlide) {
                        		activity.updatePageNumber(nextSlide - 1);
                        	}
                    	}
                        slideState.nextSlide(true);
                    } else
                        slideState.previousSlide(true);
                } else if (!gotoNextSlide && activity.verticalPageScrolling) {
                	if (vY < 0) {
                		if(slideState.getDocument().session.state == 5) {
                    		int nextSlide = slideState.slideIndex + 1; 
                			int count = slideState.getDocument().session.getSlideCount();
                        	if(count > 0 && count <= nextSlide) {
                        		activity.updatePageNumber(nextSlide - 1);
                        	}
                    	}
                        slideState.nextSlide(false);
                    } else {
                        slideState.previousSlide(false);
                    }
                }
            }
            // Small content reports the fling as not consumed, but only when the fling arrived
            // after the cooldown.
            if (contentSmall) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
    	ShowActivity.isDrmSupported();
    	if (event.getSource() == InputDevice.SOURCE_MOUSE) {
            if (event.getAction() == MotionEvent.ACTION_SCROLL) {
                float vScroll;
                vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                
                if(controller.isContentSmallerThanView()) {
                	// The cast binds before the multiplication by 15, so each whole notch scrolls
                	// 15 pixels and fractional values truncate.
                	scrollView.scrollTo(scrollView.getScrollX(), scrollView.getScrollY() - (int)vScroll * 15);
                }
                else {
                	// Large content pages with the wheel only when vertical paging is on, and the
                	// wheel event is consumed either way.
                	if(activity.verticalPageScrolling) {
                		if (vScroll < 0) {
                			if(activity.slideState.getDocument().session.state == 5) {
                				int nextSlide = activity.slideState.slideIndex + 1;
                    			int count = activity.slideState.getDocument().session.getSlideCount();
                            	if(count > 0 && count <= nextSlide) {
                            		activity.updatePageNumber(nextSlide - 1);
                            	}
                        	}
                			activity.slideState.nextSlide(false);
                        } else {
                        	activity.slideState.previousSlide(false);
                        }
                	}
                }
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
    	ShowActivity.isDrmSupported();
    	ContextMenuHelper popupMenu = activity.getSideBar();
    	// Without a side bar, or below Honeycomb, the tap does nothing.
    	if (popupMenu == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        	return false;
        }

    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    		ShowActivity.isDualScreenAvailable();
    	}

        ShapeList slist = activity.getCurrentShapeRange();
        if (slist == null || slist.size() == 0) { 

        	// With no selection the inherited dragging flag alternates: the first confirmed tap
        	// only sets it, and the next one shows the menu at the raw screen position before the
        	// flag is cleared. A running slide show or a pause also just sets it, and a tap with
        	// shapes selected clears it.
        	if (!dragging || activity.isSlideShowRunning() || activity.isPaused()) {
        		dragging = true;
        		return false;
        	}
        	
        	popupMenu.showMenu(0, 
        			activity.getContainerView(), 
        			2, (int)e.getRawX(), (int)e.getRawY());
        }
        dragging = false;
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if(activity.isPaused()) 	return false;
        
        ShowActivity.isDrmSupported();
        if(scrollView != null) {
    		// Tap coordinates are shifted by the scroll offset and then by the scrim's position;
    		// for example, x 100 with scrollX 50 and a scrim left of 30 gives 120.
    		float x = e.getX() + scrollView.getScrollX();
    		float y = e.getY() + scrollView.getScrollY();

    		FrameLayout slideFrame = controller.getContentLayout();
    		if (slideFrame != null) {
    			FrameLayout scrim = (FrameLayout) slideFrame.getParent();
    			if(scrim != null) {

    				x = x - scrim.getLeft();
    				y = y - scrim.getTop();

    				SlideView slide = activity.getActiveSlideView();
    				if (slide != null) {
    					// Only tracker 0 is used, and only when it is a TrackHandleDrawable.
    					TrackerBase drawable = slide.getTracker(0);

    					if (drawable instanceof TrackHandleDrawable) {
    						((TrackHandleDrawable) drawable).selectAt(x, y);
    					}
    				}
    			}
    		}
    	}
        // The tap is never reported as consumed.
        return false;
    }
}
