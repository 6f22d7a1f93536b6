/*
 * Scroll container for the flow of slides. Its scroll range comes from flowSlideWidth and
 * flowSlideHeight, set by the owner, not from the child's size. Scrolls, flings and scroll steps
 * are blocked while the toolbar's input handler is enabled. Zooming sets a scale on the
 * FlowSlideView and moves the scroll offset about a focal point. savedScale keeps the scale used
 * before fitting so restoreZoom and zoomInAt can return to it, and fitMode records whether the
 * flow is fitted.
 */
package com.tf.thinkdroid.show.common.view;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.common.widget.event.ScrollListener;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowInputHandler;
import com.tf.thinkdroid.show.ShowZoomController;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;

import java.util.ArrayList;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FlowViewScroller extends DefaultShowScroller{

	/**
	 * Filled lazily by getZoomableView.
	 */
	private ZoomableSurfaceView zoomableView = null;
	ShowActivity activity;
    public boolean fitMode;
    /**
     * -1 means no scale has been saved yet.
     */
    public float savedScale = -1.0f;
    public int flowSlideWidth = 0;
    public int flowSlideHeight = 0;

   
    public FlowViewScroller(Context context) {
        super(context);
    }

    public FlowViewScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public FlowViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies scale to the flow view and, only when its scale changed, rescales the scroll offsets
     * through ShowZoomController.scaledOffset. Returns the requested scale if the view's scale
     * changed; otherwise it returns the scale the view kept.
     */
    private final float applyZoomScroll(ZoomableSurfaceView content, float prevScale, float scale, float focalX, float focalY, boolean fitMode) {
        
    	int offsetX = getScrollX();
        int offsetY = getScrollY();
        FlowSlideView flowSlideView = (FlowSlideView) content;
        // Top of the first visible page, taken before the new scale is set; the vertical offset is
        // scaled relative to it.
        int left = flowSlideView.firstVisible * flowSlideView.pageStride;

        // The view may adjust the requested scale; its return value decides whether anything
        // moves.
        float newScale = flowSlideView.setScale(scale);

        if (newScale != prevScale) {
            // Ratio of the requested scale to the old one, e.g. 1.2 / 1.0 = 1.2 for a zoom in.
            float multiplier = scale / prevScale;

            // The vertical offset is adjusted only while the view is shorter than the flow height;
            // otherwise it is left as it was.
            if (flowSlideView.viewHeight < this.flowSlideHeight) {
                offsetY = ShowZoomController.scaledOffset(offsetY - left, focalY, multiplier) + flowSlideView.firstVisible * flowSlideView.pageStride;
            }

            // A fitted or fully visible width has nothing to scroll horizontally, so x goes back
            // to 0.
            if (fitMode || flowSlideView.viewWidth >= this.flowSlideWidth) {
                offsetX = 0;
            } else {
                offsetX = ShowZoomController.scaledOffset(offsetX, focalX, multiplier);
            }

            scrollTo(offsetX, offsetY);

            // fitMode changes only when the scale actually changed.
            this.fitMode = fitMode;
        } else {
            scale = newScale;
        }

        return scale;
    }

    @Override
    protected final int clampScroll(int offset, int containerSpace, int contentSize) {

        // Offsets are clamped only while the input handler is disabled; while it is enabled they
        // pass through unchanged.
        if (!((ShowActivity) getContext()).getToolbarController().getInputHandler().isEnabled()) {
            if (offset < 0) {
                offset = 0;
            } else if (contentSize < containerSpace) {
                offset = 0;
            } else if (contentSize - offset < containerSpace) {
                // Example: container 800, content 1000, offset 300 leaves 700 visible, so offset
                // becomes 300 - 100 = 200, the last offset that fills the container.
                offset -= containerSpace - (contentSize - offset);
            }
        }
        return offset;
    }

    @Override
    protected final void init() {
        super.init();
        this.activity = (ShowActivity) getContext();
        // The flow starts in fit mode.
        this.fitMode = true;
        this.smoothScrollingEnabled = false;
    }

    public final float restoreZoom(float focalX, float focalY) {
        // No saved scale: -1 is returned so zoomInAt can fall back to a fixed zoom.
        if (savedScale == -1) {
            return savedScale;
        } 

        ZoomableSurfaceView content = getZoomableView();

        if (content == null) {
            return savedScale;
        }

        float prevScale = content.getScale();
        float scale = savedScale;

        // Enabling the input handler makes clampScroll return offsets unclamped while
        // applyZoomScroll scrolls; it is disabled again right after.
        activity.getToolbarController().getInputHandler().enabled = true;
        scale = applyZoomScroll(content, prevScale, scale, focalX, focalY, false);
        activity.getToolbarController().getInputHandler().enabled = false;

        return scale;
    }
    @Override
    public final void fling(int velocityX, int velocityY) {
        int width = getWidth() - getPaddingRight() - getPaddingLeft();
        int right = this.flowSlideWidth;
        int height = getHeight() - getPaddingBottom() - getPaddingTop();
        int bottom = this.flowSlideHeight;
        // The fling is limited to the flow size minus the padded viewport, e.g. flow height 3000
        // and viewport 1000 allow y in 0..2000.
        scroller.fling(getScrollX(), getScrollY(), velocityX, velocityY, 0, right - width, 0, bottom - height);
        boolean movingDown = velocityY > 0;
        View newFocus = findFocusableView(movingDown, scroller.getFinalY(), findFocus());
        if (newFocus == null) {
            newFocus = this;
        }

        // 130 and 33 are View.FOCUS_DOWN and View.FOCUS_UP, chosen from the fling direction.
        if (newFocus != findFocus() && newFocus.requestFocus(movingDown ? 130 : 33)) {
            movedFocus = false;
        }

        // Mode 2 marks a fling; computeScroll uses it to send onScrollEnd once the scroller
        // finishes.
        this.currentMode = 2;
        if (flingListeners != null) {
            int i = 0;

            for (int length = flingListeners.size(); i < length; i++) {
                ((FlingListener) flingListeners.get(i)).onFlingStart();
            }
        }

        invalidate();
        
    }

    @Override
    protected final boolean canScroll() {
        ShowInputHandler inputHandler = activity.getToolbarController().getInputHandler();
        // Scrolling needs the input handler disabled and its gesture cooldown over.
        return !inputHandler.isEnabled() && inputHandler.hasGestureCooldownPassed();
    }

    @Override
    public void computeScroll() {
        // While the input handler is enabled no scroll step is applied and no fling end is
        // reported.
        if (activity.getToolbarController().getInputHandler().isEnabled()) {
            return;
        }
    	
    	if(scroller.computeScrollOffset()){
    		int oldX = getScrollX();
             int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            

            if(oldX != x || oldY != y){
                scrollTo(x, y);
            }
            
            if(oldX != x || oldY != y){
                scrollTo(x, y);
            }
        }else{
            // Listeners get onScrollEnd(-1, -1) only when the finished scroll was a fling; the
            // mode then returns to 0.
            if(currentMode == 2 && flingListeners != null){
                for (int i = 0, length = flingListeners.size(); i < length; i++) {
                    ((FlingListener) flingListeners.get(i)).onScrollEnd(-1,-1);
                }
            }
            currentMode = 0;
        }
    }
   
    @Override
    public final boolean isInFlowMode(){
    	return true;
    }
    
    public final boolean isFitMode(){
    	return this.fitMode;
    }
    
    public final ZoomableSurfaceView getZoomableView() {
        // Looked up by id from the activity; a null result is looked up again on the next call.
        if (this.zoomableView == null) {
        	this.zoomableView = (ZoomableSurfaceView) activity.findViewById(R.id.show_ui_flow);
        }
        return this.zoomableView;
    }

    public final float zoomIn() {
        float focalX = getWidth() * 0.5f;
    	float focalY = getHeight() * 0.5f;
    	
        // 1.2 and 0.8 are not inverses: a zoom in then out gives 1.2 * 0.8 = 0.96 of the start
        // scale.
        return zoomBy(1.2f, focalX, focalY);
    }

    public final float zoomOut() {
        float focalX = getWidth() * 0.5f;
    	float focalY = getHeight() * 0.5f;
    	
        return zoomBy(0.8f, focalX, focalY);
    }

    public final float zoomToCenter() {
        float focalX = getWidth() * 0.5f;
    	float focalY = getHeight() * 0.5f;
    	
    	return zoomTo(focalX, focalY);
    }

    public final float zoomTo(float focalX, float focalY) {
        ZoomableSurfaceView zoomableSurfaceView = getZoomableView();
        // Without a zoomable view the result is 1.0 and nothing changes.
        float scale = 1.0f;
        if (zoomableSurfaceView == null) {
        	scale = 1.0f;
        } else {
        	float prevScale = zoomableSurfaceView.getScale();
            scale = zoomableSurfaceView.getFitScale(); 

            // The scale before fitting is saved so restoreZoom can go back to it.
            savedScale = prevScale;
    
            // fitMode true resets the horizontal offset to 0 and sets fit mode when the scale
            // changes.
            scale = applyZoomScroll(zoomableSurfaceView, prevScale, scale, focalX, focalY, true);
            zoomableSurfaceView.onScrollChanged(-1,-1,-1,-1);
            zoomableSurfaceView.resumeRendering();
        }
        return scale;
    }

    public final float zoomBy(float multiplier, float focalX, float focalY) {
        ZoomableSurfaceView content = getZoomableView();

        if (content == null) {
            return 1.0f;
        }
        // Example: scale 1.0, multiplier 1.2, maxScale 1.1 gives 1.2 against a clamped 1.1, so no
        // zoom is applied and 1.1 is returned while the view stays at 1.0.
        float prevScale = content.getScale();
        float scale = prevScale * multiplier;
        float clampedScale = Math.max(content.minScale, Math.min(scale, content.maxScale));

        // Zoom is applied only when the requested scale is within the limits
        if (scale == clampedScale) {
            // savedScale is updated only when a zoom is applied.
            savedScale = prevScale;

            clampedScale = applyZoomScroll(content, prevScale, scale, focalX, focalY, false);
        }

        return clampedScale;
    }

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		for (ScrollListener sl : (ArrayList<ScrollListener>) this.scrollChangeListeners) {
			sl.onScrollChanged(l, t, oldl, oldt);
		}

		if (this.scrollIndicator != null) {
			// The indicator is given the flow height, not the child's height.
			this.scrollIndicator.onScroll(getHeight(), flowSlideHeight, l, t);
		}
	}
	
	@Override
	public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
		super.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
	}
	
	 @Override
	 protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// In fit mode a size change refits the flow about the view centre.
		if (fitMode) {
			ZoomableSurfaceView zoomableView = getZoomableView();
			float fitScale = zoomableView.getFitScale();
			// A fit scale of -1 or 0 is treated as not yet known, and the method returns before
			// the ratio check and indicator update below.
			if (fitScale == -1 || fitScale == 0) {
				return;
			}

			if (fitScale != -1 && fitScale != 0) {
				zoomToCenter();
				if (oldWidth != width) {
					// Posted so setPositioning runs after the current layout pass, and only when
					// the width changed.
					post(new Runnable() {
						@Override
						public void run() {
							getZoomableView().setPositioning();
						}
					});
				}
			}
		}

		// Float division does not throw on a zero height: on the first layout 0f/0f is NaN, which
		// never compares equal, so the refresh runs.
		if ((float) width / height != (float) oldWidth / oldHeight) {
			activity.postOnUi(new Runnable() {
				@Override
				public void run() {
					activity.frameController.refreshContentPadding();
					activity.getFlowSlideView().requestLayout();
				}
			});
		}

		FlowViewScroller scroller = activity.getFlowViewScroller();
		// The activity's flow scroller gets the new width for its indicator.
		if (scroller != null && scroller.scrollIndicator != null) {
			scroller.scrollIndicator.onWidthChanged(width);
		}
	}
	  
	    @Override
	public boolean onTouchEvent(MotionEvent ev) {
		ShowInputHandler inputHandler = activity.getToolbarController().getInputHandler();
		// Multi-touch events and events during the gesture cooldown are consumed without
		// scrolling.
		if (ev.getPointerCount() > 1 || !inputHandler.hasGestureCooldownPassed()) {
			return true;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void scrollBy(int x, int y) {
		// Scrolls by an offset are ignored while the input handler is enabled.
		if (activity.getToolbarController().getInputHandler().isEnabled()) {
			return;
		}

		super.scrollBy(x, y);
	}

	@Override
	public void scrollTo(int x, int y) {
		if (getChildCount() > 0) {
			int width = getWidth() - getPaddingRight() - getPaddingLeft();
			int right = flowSlideWidth;
			// Clamped against the flow size, not the child's size, using the rules of clampScroll.
			x = clampScroll(x, width, right);
			int height = getHeight() - getPaddingBottom() - getPaddingTop();
			int bottom = flowSlideHeight;
			y = clampScroll(y, height, bottom);
			// super.scrollTo is skipped when the clamped position is unchanged.
			if (x != getScrollX() || y != getScrollY()) {
				super.scrollTo(x, y);
			}
		}
	}

	public void setCurrentMode(int currentMode) {
		if (this.currentMode != currentMode) {
			this.currentMode = currentMode;
			
		}
	}
	public void setFitMode(boolean fitMode) {
		this.fitMode = fitMode;
	}

    public void setFlowSlideViewHeight(int height){
    
    	this.flowSlideHeight = height;
    }
    
    public void setFlowSlideViewWidth(int width){
    	this.flowSlideWidth = width;
    }

   

    /** The flow is shown larger than fitted to the view. */
    public final boolean isZoomed() {
        return !fitMode;
    }

    /** Back to the fitted size, about the point. */
    public final float zoomOutAt(float x, float y) {
        return zoomTo(x, y);
    }

    /** Back to the zoom used before fitting, or twice the size, about the point. */
    public final float zoomInAt(float x, float y) {
        float scale = restoreZoom(x, y);
        // -1 from restoreZoom means nothing was saved, so the flow doubles in size instead.
        return scale != -1 ? scale : zoomBy(2.0f, x, y);
    }

    /** A key scroll of the flow is still moving. */
    public final boolean isKeyHandled() {
        return !scroller.isFinished();
    }
}
