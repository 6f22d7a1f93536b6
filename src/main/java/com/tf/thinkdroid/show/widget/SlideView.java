package com.tf.thinkdroid.show.widget;

import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.tf.drawing.ShapeList;
import com.tf.show.doc.ShowComment;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.widget.track.SelectionDrawable;
import com.tf.thinkdroid.common.widget.track.TrackDrawable;
import com.tf.thinkdroid.show.BitmapPool;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.comment.CommentBounds;
import com.tf.thinkdroid.show.comment.CommentRenderer;
import com.tf.thinkdroid.show.doc.DocumentSession;
import com.tf.thinkdroid.show.graphics.SlideRenderer;
import com.tf.thinkdroid.show.text.SelectableRootView;
import com.tf.thinkdroid.show.view.SlidePictureHolder;
import com.tf.thinkdroid.show.view.SlideViewManager;

import java.awt.Dimension;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 슬라이드 뷰
 * 한 슬라이드 분을 표시할 때 사용됩니다.
 */
public class SlideView extends MultiTrackerView {

    /** the zoom factor, -1 until it is initialized */
    private float zoomFactor = -1;

    /** the graphics and context objects used for rendering the slide */
    private SlideRenderer slideGraphics = null;

    private SlideRenderer otherGraphics = null;

    /** A drawn picture holding the selected object */
    private SlidePictureHolder beforePicture = null;

    /** the slide index of this view */
    private int slideIndex;

    /** the current document */
    private DocumentSession showDoc;

    /** The rendered slide cache */
    private SlideViewManager slideRenderer;

    /** The containing scroll view */
    private ShowScrollView scrollView;

    /**
     * Set in onMeasure to zoomFactor / baseScale, and applied to the canvas before the page
     * picture is drawn.
     */
    private float canvasScale;

    private float baseScale;

    /** The temporary Picture */
    private SlidePictureHolder beforeSlidesPicture = null;

    protected CommentRenderer commentRenderer;

    /** the 'active' page bounds given the current zoomFactor */
    private Rect pageBounds = new Rect();

    /**
     * Static, so the document is recorded once for all SlideView instances rather than once per
     * view.
     */
    private static boolean documentRecorded = false;

    /** The document that was last recorded as shown. */
    private static WeakReference<ShowDoc> recordedDocument = null;

    /**
     * True if editing text.
     */
    private boolean editingText = false;

    private BitmapDrawable savedDrawable = null;
    
    private BitmapDrawable pictureDrawable = null;

    /**
     * 생성자
     * 
     * @param activity the context
     * @param slidePosition the slide index
     * @param renderer the renderer being used
     */
    public SlideView(ShowActivity activity, int slidePosition, SlideViewManager renderer) {
        super(activity);

        showDoc = activity.getSlideState().getDocument().session;
        slideIndex = slidePosition;
        slideRenderer = renderer;
        slideGraphics = SlideViewManager.createSlideRenderer(activity);
        // Looked up once; onLayout needs it whenever a centring is pending.
        scrollView = (ShowScrollView)activity.findViewById(R.id.show_scroll_view);
    }

    /**
     * 코멘트를 렌더하는 함수
     * @param canvas the canvas to draw on
     * @return true if the comments were drawn
     */
    private final boolean drawComments(Canvas canvas) {
        // Any exception while drawing comments is printed and reported as false, so the slide
        // itself still finishes drawing.
        try {
            ShowActivity activity = (ShowActivity)getContext();
            // Comments are drawn only when the activity shows ink annotations.
            if (!activity.isInkAnnotationsShown()) {
                return false;
            }

            // 코멘트가 있으면 그려준다.
            CommentRenderer cr = getCommentRenderer();
            Slide slide = getSlide();
            // Bounds use zoomFactor, not canvasScale, because the canvas is back to unscaled when
            // this runs.
            float scale = getZoomFactor();

            if (slide != null) {
                List<ShowComment> comments = slide.getCommentList();
                RectF bounds = new RectF();
                int size = comments.size();

                for (int i = 0; i < size; ++i) {
                    ShowComment comment = comments.get(i);
                    CommentBounds.getCommentBounds(comment, bounds, scale);
                    cr.drawComment(canvas, comment, bounds);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Releases the before picture unless it is still queued
     */
    private void releaseBeforePicture() {
        // The holder returns to the pool only if the renderer no longer has it queued. The field
        // is cleared once the holder is returned.
        if (beforePicture != null) {
            SlidePictureHolder bp = beforePicture;
            if (!slideRenderer.containsPicture(bp)) {
                ((ShowActivity)getContext()).getSlideShowConfig().recycle(bp);
                beforePicture = null;
            }
        }
    }

    /**
     * Returns the before slides picture
     * 
     * @return the picture
     */
    public final SlidePictureHolder getBeforeSlidesPicture() {
        return beforeSlidesPicture;
    }

    /**
     * Returns the Graphics object
     * 
     * @return the graphics object used for rendering the document
     */
    public final SlideRenderer getSlideGraphics() {
        return slideGraphics;
    }

    /**
     * Releases the before slides picture unless it is still queued
     */
    public final void releaseBeforeSlidesPicture() {
        if (beforeSlidesPicture != null) {
            SlidePictureHolder bp = beforeSlidesPicture;
            // Same rule as releaseBeforePicture, applied to the before-slides picture.
            if (!slideRenderer.containsPicture(beforeSlidesPicture)) {
                ((ShowActivity)getContext()).getSlideShowConfig().recycle(beforeSlidesPicture);
            }
        }
    }

    /**
     * Returns the before picture
     * 
     * @return the picture
     */
    public final SlidePictureHolder getBeforePicture() {
        return beforePicture;
    }

    /**
     * Posts an update of the selection drawable's shapes.
     */
    public final void refreshTrackerPicture() {
        // Index 0 is treated as the selection. setShapes is posted so that it runs on the UI
        // thread after the current pass.
        final TrackDrawable selection = getTracker(0);
        if (selection != null) {
            Object target = selection.getTarget();
            if (target instanceof ShapeList) {
                final SelectionDrawable selectionDrawable = (SelectionDrawable) selection;
                final ShapeList shapes = (ShapeList) target;
                post(new Runnable() {

                    @Override
                    public void run() {
                        selectionDrawable.setShapes(shapes);
                    }
                });
            }
        }
    }

    /**
     * Returns the zoom factor
     * 
     * @return the zoom factor to use for scaling the slide: against its size at 100% (ShowUnits), as the
     *         trackers and comments scale twips; the view's zoom 1 fits the slide to the screen
     */
    public final float getZoomFactor() {
        return zoomFactor * ((ShowActivity) getContext()).getSlideShowConfig().getScale();
    }

    /**
     * Returns the current slide
     * 
     * @return the slide, or null
     */
    public final Slide getSlide() {
    	int id = slideIndex;
        // Indices -1 and 9999 never resolve to a slide. Null is returned for them and when no
        // document is loaded.
        if (id != -1 && id != 9999) {
            ShowDoc doc = showDoc.doc;
            if (doc != null) {
                return doc.getSlideById(slideIndex);
            }
        }
        return null;
    }

    /**
     * Returns the current slide's index
     * 
     * @return the slide's index used as slide cache index
     */
    public final int getSlideIndex() {
        return slideIndex;
    }

    
    /**
     * Gets the comment renderer used for drawing all the slide's comments.
     * 
     * @return the comment renderer
     */
    public final CommentRenderer getCommentRenderer() {
        // Created lazily on first use and reused afterwards.
        if (commentRenderer == null) {
            commentRenderer = new CommentRenderer();
        }
        return commentRenderer;
    }

    /**
     * @return true if editing text
     */
    public final boolean isEditingText() {
        return editingText;
    }

    /**
     * OnDraw
     */
    @Override
    protected void onDraw(Canvas canvas) {
        ShowActivity context = (ShowActivity)getContext();

        // Nothing is drawn while the activity forces a layout, not even the trackers.
        if (context.isForcedLayout()) {
            return;
        }

        SlidePictureHolder pictureHolder = null;
        if (slideIndex != 9999) {
            // A cache hit becomes the new before picture. On a miss the previous picture is drawn,
            // so the slide does not flash blank while it loads.
            pictureHolder = slideRenderer.getOrLoadPicture(slideIndex, false);
            if (pictureHolder == null) {
                pictureHolder = beforePicture;
            } else {
                setBeforePicture(pictureHolder);
            }
        }

        // With no picture at all, only the scaled slide number is drawn and the trackers are
        // skipped.
        if (pictureHolder == null) {
            ShowActivity activity = (ShowActivity)getContext();

            ShowActivity.isSecureMode();

            // draw the slide number
            canvas.save();
            canvas.scale(canvasScale, canvasScale);
            slideRenderer.drawLargeSlideNumber(canvas, pageBounds, slideIndex);
            canvas.restore();
            
            return;
        }

        Picture picture = pictureHolder.getPicture();

        if (picture != null) {
            if (picture != null) {
                canvas.save();

                // The picture is recorded at page size, and canvasScale maps pageBounds onto the
                // measured size. Example: zoom 2 with base scale 0.5 gives 4.
                canvas.scale(canvasScale, canvasScale);
                canvas.drawPicture(picture, pageBounds);
                
                canvas.restore();

                // Called after restore, so comments draw in unscaled view coordinates.
                drawComments(canvas);

                // 모니터링.
                try {
                    // Monitoring failures are printed and swallowed so drawing continues. The flag
                    // is set only after a successful record, so a failure is retried on the next
                    // draw.
                    if (!documentRecorded || recordedDocument == null
                            || recordedDocument.get() != showDoc.doc) {
                        ((TFActivity)getContext()).getMonitor().onFirstShown(showDoc.doc);
                        documentRecorded = true;
                        recordedDocument = new WeakReference<ShowDoc>(showDoc.doc);
                    }
                } catch (Throwable t) {
                    t.printStackTrace(System.err);
                }
            }

            ShowActivity.getDefaultPageCount();
            // Trackers are drawn last, on top of the slide and its comments.
            super.onDraw(canvas);
        }

    }

    /**
     * @see android.view.View#onFocusChanged(boolean, int, android.graphics.Rect)
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // if the slide has lost focus, reset the picture
        if (!gainFocus) {
            // Losing focus hands the picture back to the pool unless it is still queued.
            releaseBeforePicture();
        }

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        
        ShowActivity activity = (ShowActivity)getContext();
        if (activity.getZoomController().centerPending) {
            // Centres the slide in the scroll view. A 2000-px slide in a 1000-px view gives x =
            // 500; a slide smaller than the view gives a negative offset. The flag is cleared so
            // this happens once.
            int x = (getWidth() - scrollView.getWidth()) / 2;
            int y = (getHeight() - scrollView.getHeight()) / 2;
            scrollView.scrollTo(x, y);
            activity.getZoomController().centerPending = (false);
        }
        
        if (activity.getFlowController().isActive() && activity.getFlowController().getSelectableRootView() != null) {
            SelectableRootView.resetDefaults();
        }
    }

    /**
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ShowActivity activity = (ShowActivity)getContext();
        BitmapPool config = activity.getSlideShowConfig();
        Dimension scaledSize = config.getScaledSize();

        // -1 marks an uninitialised zoom. The requested zoom is tried first, then the model's
        // current zoom. After that only setScale changes it.
        if (zoomFactor == -1f) {
            // initialize the zoom factor
            zoomFactor = activity.getZoomController().getRequestedZoom();
            if (zoomFactor == -1f) {
                zoomFactor = activity.getZoomController().zoomModel.getCurrentZoom();
            }
        }
        // Example: a scaled width of 800 at zoom 1.5 measures 1200 px.
        int newWidth = Math.round(scaledSize.width * zoomFactor);
        int newHeight = Math.round(scaledSize.height * zoomFactor);

        Dimension pageSize = config.getPageSize();
        int pageBoundsWidth = pageSize.width;
        int pageBoundsHeight = pageSize.height;
        // pageBounds stays at the unscaled page size; canvasScale does the zooming at draw time.
        pageBounds.set(0, 0, pageBoundsWidth, pageBoundsHeight);
        setMeasuredDimension(newWidth, newHeight);

        // get the base scale factor so we can divide the zoom factor out
        baseScale = config.getBaseScale();
        // Example: zoom 1.5 with base scale 0.75 gives a canvas scale of 2.
        canvasScale = zoomFactor / baseScale;
    }

    /**
     * Sets the before picture for this slide view.
     * 
     * @param picture the picture to use
     */
    public void setBeforePicture(SlidePictureHolder picture) {
        // The old holder is released, unless queued, before it is replaced. Setting the same
        // holder again does nothing.
        if (beforePicture != picture) {
            if (beforePicture != null) {
                releaseBeforePicture();
            }
            beforePicture = picture;
        }
    }

    /**
     * Set before slides picture
     * 
     * @param picture the picture
     */
    public void setBeforeSlidesPicture(SlidePictureHolder picture) {
        if (beforeSlidesPicture != picture) {
            if (beforeSlidesPicture != null) {
                releaseBeforeSlidesPicture();
            }
            beforeSlidesPicture = picture;
        }
    }

    /**
     * Sets whether or not we're editing text.
     * 
     * @param edit true if we are editing text
     */
    public void setEditingText(boolean edit) {
        if (!edit) {
            // When editing ends, the current picture drawable is kept as the saved one.
            savedDrawable = pictureDrawable;
        }
        this.editingText = edit;
    }

    /**
     * Sets the zoom factor.
     * 
     * @param scale the scaling factor to use
     */
    public void setScale(float scale) {
        // Negative scales clamp to 0, and 0 itself is accepted. An unchanged value skips the
        // relayout.
        float newZoomFactor = Math.max(0, scale);
        if (newZoomFactor != zoomFactor) {
            zoomFactor = newZoomFactor;
            // The relayout reruns onMeasure, which recomputes the size and canvasScale from the
            // new zoom.
            requestLayout();
            
            // 플로우 모드가 활성화되어 있으면 선택 뷰의 배율도 맞춘다.
            ShowActivity activity = (ShowActivity)getContext();
            if (activity.getFlowController().isActive()) {
                SelectableRootView selectable = activity.getFlowController().getSelectableRootView();
                if (selectable != null) {
                    selectable.setZoomFactor(newZoomFactor);
                }
            }
        }
    }

    /** Drops the shape selection shown by the shape tracker. */
    public final void resetSelection() {
        com.tf.thinkdroid.common.widget.track.TrackerBase tracker = getTracker(0);
        if (tracker != null) {
            tracker.setTarget(null);
        }
        invalidate();
    }
}
