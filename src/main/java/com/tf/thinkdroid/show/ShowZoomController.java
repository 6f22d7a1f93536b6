package com.tf.thinkdroid.show;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import com.tf.drawing.ShapeList;
import com.tf.thinkdroid.show.widget.ShowScrollView;
import com.tf.thinkdroid.show.widget.SlideView;

public final class ShowZoomController {
    
    /** Zoom enabled flag */
    public boolean zoomEnabled = false;

    /** Current Activity */
    protected final ShowActivity activity;
    
    /** Zoom state */
    public final FragmentAware scaleState;

    /** The same zoom state, as the slide views read it. */
    public final FragmentAware zoomModel;

    /** The slide view centres itself at its next layout. */
    public boolean centerPending = false;
    
    /** Show Scroll View */
    private ShowScrollView scrollView;
   
    /**
     * Constructor
     * @param activity
     */
    public ShowZoomController(ShowActivity activity) {
        this.activity = activity;
        this.scaleState = new FragmentAware(this, this);
        this.zoomModel = scaleState;
        
        // get scroll view
        scrollView = (ShowScrollView) activity.findViewById(R.id.show_scroll_view);
    }
    
    /**
     * Return the base zoom level.
     * @return the zoom level
     */
    public final float getBaseScale() {
        return scaleState.baseScale;
    }
    
    /**
     * Return the minimum zoom level.
     * @return the min zoom
     */
    public final float getMinScale() {
        return scaleState.minScale;
    }
    
    /**
     * Return true if the zoom is locked.
     * @return
     */
    public final boolean isZoomLocked() {
        return scaleState.locked;
    }
    
    /**
     * Whether the content does not fit into the scroll view.
     * @return
     */
    public final boolean isContentLargerThanView() {
        boolean largerThanView = false;
        
        ShowScrollView scrollview = getScrollView();
        // Needs the scroll view to exist. With no child, the content counts as fitting.
        View view = scrollview.getChildAt(0);
        
        if (view != null) {
            int cw = view.getWidth();
            int ch = view.getHeight();
            
            // Padding counts towards the needed size. For example, a 500-wide child with 10
            // padding on each side needs 520, so a 519-wide scroll view scrolls.
            largerThanView = (scrollview.getWidth() < cw + scrollview.getPaddingLeft() + scrollview.getPaddingRight()) ||
                   (scrollview.getHeight() < ch + scrollview.getPaddingTop() + scrollview.getPaddingBottom()); 
        }
        
        return largerThanView; 
    }
    
    /**
     * Apply zoom level
     * @param scale
     * @return
     */
    public final float applyZoom(float scale) {

        ShapeList range = activity.getCurrentShapeRange();
        // Outside flow mode, any selection is cleared before zooming.
        if (!activity.getFlowController().isActive()) {
            if (range.size() > 0) {
                activity.getSlideState().applySelection(null, true);
            }
        }
        
        float zoom = scaleState.applyScale(scale, true, false);

        // The scale is stored only when applyScale returned exactly the requested value.
        if (scale == zoom) {
            scaleState.scale = scale;
        }
        
        return zoom;
    }
    
    /**
     * Scroll For Zoom
     * @param zoomViewX
     * @param zoomViewY
     */
    public final void scrollForZoom(float zoomViewX, float zoomViewY) {

        // This is the scale relative to the base scale. Content size and offsets use the view size
        // times this factor.
        float zoomdelta        = scaleState.scale / scaleState.baseScale;
        ShowScrollView scrollview = getScrollView();
        View  view     = activity.getActiveSlideView();
        int   sx       = scrollview.getScrollX();
        int   sy       = scrollview.getScrollY();
        int   screenW  = scrollview.getWidth();
        int   screenH  = scrollview.getHeight();
        int   newX     = 0;
        int   newY     = 0;

        int   contentW = (int)(view.getWidth() * zoomdelta);
        int   contentH = (int)(view.getHeight() * zoomdelta);
        
        // Any axis whose scaled content fits on screen scrolls to 0.
        if (contentW > screenW) {
            newX = scaledOffset(sx, zoomViewX, zoomdelta);
        }
        if (contentH > screenH) {
            newY = scaledOffset(sy, zoomViewY, zoomdelta);
        }

        scrollview.scrollToClamped(newX, newY, contentW, contentH);

        if (scaleState.scale != -1f) {
            scaleState.applyScale(scaleState.scale, true, false);
        }
    }

    /**
     * new offset between 0 and maxScroll
     * 
     * @param scroll
     * @param zoomOffset
     * @param zoomdelta
     * @return
     */
    public static int scaledOffset(int scroll, float zoomOffset, float zoomdelta) {

        // Keeps the point at zoomOffset in place. For example, scroll 100, offset 200 and factor 2
        // give (300 * 2) - 200 = 400.
        int offset = (int) ((scroll + zoomOffset) * zoomdelta - zoomOffset);
        
        return offset;
    }
    
    /**
     * update zoom
     * 
     * @param scale
     */
    final void updateZoom(float scale) {
        // Change zoom of View
        SlideView activeSlide = getSlideView();
        if (activeSlide != null) {
            activeSlide.setScale(scale);
        }
        
        // update zoom controller
        updateZoomControls(scale);
    }

    /**
     * Initailize Scale
     */
    public final void initScale() {
        // Initialisation runs again while baseScale is 0 or the state is not initialised. The
        // decor view size is read only in the first case.
        if (scaleState.baseScale == 0.0f || !scaleState.isInitialized()) {
            if (scaleState.baseScale == 0.0f) {
                FrameLayout root = (FrameLayout) activity.getWindow().getDecorView();
                scaleState.viewHeight = root.getHeight();
                scaleState.viewWidth = root.getWidth();
            }
            
            scaleState.initialize();
        }
    }

    /**
     * Update Zoom controls.
     * @param scale
     */
    public final void updateZoomControls(float scale) {
        // Get zoom controls
        ZoomControls zoomControls = (ZoomControls)activity.findViewById(R.id.show_zoom_controls);
        
        if (zoomControls != null) {
            // Zoom in is enabled strictly below the maximum, zoom out strictly above the minimum.
            zoomControls.setIsZoomInEnabled(scale < scaleState.getMaxScale());
            zoomControls.setIsZoomOutEnabled(scale > getMinScale());
        }
    }

    /**
     * Get scroll view.
     * @return
     */
    final ShowScrollView getScrollView() {
        if (scrollView == null) {
            
            // The lookup is repeated here because the constructor may not have found the scroll
            // view.
            scrollView = (ShowScrollView) activity.findViewById(R.id.show_scroll_view);
        }
        
        return scrollView;        
    }
    
    /**
     * Get content layout
     * @return
     */
    final FrameLayout getContentLayout() {
        ShowScrollView scrollview = getScrollView();
        
        FrameLayout contentLayout = null;
        
        if (scrollview != null) {
            // The scroll view's first child must be a ViewGroup whose first child is the content
            // FrameLayout.
            contentLayout = (FrameLayout)((ViewGroup) scrollview.getChildAt(0)).getChildAt(0);
        }
        
        return contentLayout;
    }

    /**
     * Get SlideView
     * @return
     */
    final SlideView getSlideView() {
        FrameLayout contentLayout = getContentLayout();
        SlideView slideView       = null;
        
        if (contentLayout != null) {
            View v = contentLayout.getChildAt(0);
            // Null when the first content child is not a SlideView.
            if (v != null && v instanceof SlideView) {
                slideView = (SlideView) v;
            }
        }
        
        return slideView;
    }
    

    /**
     * Read from the view's side: the view is smaller than the slide, which is shown larger than
     * fitted, so keys, flings and the wheel scroll it instead of turning the slide.
     */
    public final boolean isContentSmallerThanView() {
        return isZooming();
    }

    /** The zoom last asked for, or -1. */
    public final float getRequestedZoom() {
        return scaleState.scale;
    }

    public final float getZoom() {
        return scaleState.currentScale;
    }

    public final void setZoom(float zoom) {
        applyZoom(zoom);
    }

    public final void update() {
        scaleState.update();
    }

    /** A zoom chosen by the user is kept when the view changes. */
    public final boolean isKeepPosition() {
        return scaleState.scale != -1f;
    }

    /** The slide is shown larger than fitted. */
    public final boolean isZooming() {
        return scaleState.currentScale > scaleState.baseScale;
    }

    /** Double tap: zooms to twice the fitted size around the point, or back to fitted. */
    public final void zoomToPoint(float x, float y) {
        if (isZooming()) {
            scaleState.reset();
            initScale();
        } else {
            applyZoom(2.0f * (scaleState.baseScale > 0 ? scaleState.baseScale : 1.0f));
            scrollForZoom(x, y);
        }
    }
}
