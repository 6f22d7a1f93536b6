/*
 * Overlay frame that places playable video objects on a slide show. For each object it adds a
 * hidden video view, a centred play button and a loading spinner. All three are positioned by
 * top-left margins from the slide's centred origin and keyed by object id in three maps. Positions
 * come from slide-unit rectangles converted to pixels and scaled by zoomFactor, so the zoom must
 * be set before objects are added; relayout recomputes them after zoom changes.
 * setLoadingVisibility swaps button for spinner, and the video's listeners hide the spinner when
 * prepared and restore the button on completion.
 */
package com.tf.thinkdroid.show.view.animation;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.animation.MeasureChangedListener2;
import com.tf.thinkdroid.show.animation.SlideShowHelper;
import com.tf.thinkdroid.show.ShowUnits;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;

public class SlideShowExternalObjectScreen extends FrameLayout {
    /**
     * Video views keyed by object id; relayout and getView look them up here.
     */
    private HashMap views = new HashMap();
    private MeasureChangedListener2 measureChangedListener;
    /**
     * Play buttons keyed by object id, read by setLoadingVisibility.
     */
    private HashMap buttons = new HashMap();
    /**
     * Scale from unzoomed slide pixels to screen pixels, read directly by each video view's
     * layoutVideo.
     */
    float zoomFactor = 1;
    /**
     * Loading spinners keyed by object id.
     */
    private HashMap progressBars = new HashMap();

    public SlideShowExternalObjectScreen(Context context)
    {
        super(context);
    }

    public SlideShowExternalObjectScreen(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public SlideShowExternalObjectScreen(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    /**
     * Top-left offset of the zoomed slide within this view. The cast requires the context to be a
     * ShowActivity.
     */
    private Point getOrigin() {
        ShowActivity activity = (ShowActivity) this.getContext();
        return SlideShowHelper.computeCenterOffset(activity, this.zoomFactor, this);
    }

    public final View getView(Long l) {
        return (View) this.views.get(l);
    }

    /**
     * Detaches every child, then hides each tracked video view before dropping it. The button and
     * spinner maps keep their entries.
     */
    public final void clearViews()
    {
        super.removeAllViews();
        Iterator iterator = views.keySet().iterator();
        while(iterator.hasNext())
        {
            Long Long = (Long)iterator.next();
            ((SlideShowExternalObjectScreen$SlideShowVideoView)views.get(Long)).setVisibility(View.GONE);
        }

        views.clear();
    }

    /**
     * For each play button among the children, rescales the video found by the button's object id.
     * It then moves both the video and the button by updating their margins.
     */
    public final void relayout(int i)
    {
        for(int j = 0; j < getChildCount(); j++)
        {
            View view = getChildAt(j);
            if(view instanceof ExternalObjectButton)
            {
                ExternalObjectButton button = (ExternalObjectButton)view;
                SlideShowExternalObjectScreen$SlideShowVideoView videoView = (SlideShowExternalObjectScreen$SlideShowVideoView)views.get(Long.valueOf(button.getObjectId()));
                videoView.layoutVideo();
                Point origin = getOrigin();
                // keep the play button centred over its video
                float newX = (float) origin.x + videoView.getMeasuredX() + ((float)videoView.measuredWidth / 2) - ((float)button.width / 2);
                // The y value is computed the same way. For example, origin 40, video y 100,
                // height 200 and button height 48 give 40 + 100 + 100 - 24 = 216.
                float newY = (float) origin.y + videoView.getMeasuredY() + ((float)videoView.measuredHeight / 2) - ((float)button.height / 2);
                LayoutParams params = (LayoutParams)button.getLayoutParams();
                params.setMargins(Math.round(newX), Math.round(newY), 0, 0);
                // The video's own margin is its scaled top-left plus the origin, with no centring.
                int tempX = Math.round(videoView.getMeasuredX()) + origin.x;
                int tempY = Math.round(videoView.getMeasuredY()) + origin.y;
                
                LayoutParams params2 = (LayoutParams)videoView.getLayoutParams();
                params2.setMargins(tempX, tempY, 0, 0);
            }

        }

    }

    public final void addExternalObject(final Long objectId, Rectangle rect, final int previewId, final OnTouchListener listener, boolean isLoading) {
        // Converts the slide-unit rectangle to pixels. These unzoomed values become the video's
        // original bounds, so relayout can rescale them later.
        float temp_X = ShowUnits.toPixels((float) rect.getX());
        float temp_Y = ShowUnits.toPixels((float) rect.getY());
        float temp_WIDTH = ShowUnits.toPixels((float) rect.getWidth());
        float temp_HEIGHT = ShowUnits.toPixels((float) rect.getHeight());

        // Zoomed pixel bounds give the initial placement. For example, x 100 at zoom 0.5 gives 50,
        // plus the origin.
        int x = Math.round(temp_X * this.zoomFactor);
        int y = Math.round(temp_Y * this.zoomFactor);
        int boundWidth = Math.round(temp_WIDTH * this.zoomFactor);
        int boundHeight = Math.round(temp_HEIGHT * this.zoomFactor);

        rect = new Rectangle(x, y, boundWidth, boundHeight);

        final SlideShowExternalObjectScreen$SlideShowVideoView videoView = new SlideShowExternalObjectScreen$SlideShowVideoView(this, this.getContext());
        videoView.setOnTouchListener(listener);
        // Rectangle stores ints, so setRect widens the double values outward to whole pixels.
        Rectangle originalBounds = new Rectangle();
        originalBounds.setRect(temp_X, temp_Y, temp_WIDTH, temp_HEIGHT);
        videoView.setOriginalBounds(originalBounds);
        videoView.layoutVideo();

        // The video surface is drawn above the window and starts hidden.
        videoView.setZOrderOnTop(true);
        videoView.setVisibility(View.GONE);

        Point origin = this.getOrigin();
        // WRAP_CONTENT works because the video view measures itself from its scaled bounds.
        LayoutParams layoutparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int measuredX = (int) rect.getX() + origin.x;
        int measuredY = (int) rect.getY() + origin.y;
        layoutparams.setMargins(measuredX, measuredY, 0, 0);
        this.addView(videoView, layoutparams);
        this.views.put(objectId, videoView);
        final ExternalObjectButton button = new ExternalObjectButton(this.getContext(), objectId);
        button.setOnTouchListener(listener);
        Resources resources = this.getContext().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.show_icon_slideshow_playmovie);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // On low-density screens the icon's density is doubled. Its width and height are halved
        // for both layout and centring.
        if(!AndroidUtils.isNotLowDensity((ShowActivity) getContext())) {
            bitmap.setDensity(bitmap.getDensity() * 2);
            bitmapWidth /= 2;
            bitmapHeight /= 2;
        }
        // Centres the button inside the zoomed bounds. For example, width 200 and icon 48 add 100
        // - 24 = 76 to the video's left margin.
        measuredX = Math.round((float) rect.getWidth() / 2 - (float)bitmapWidth / 2) + measuredX;
        measuredY = Math.round((float) rect.getHeight() / 2 - (float)bitmapHeight / 2) + measuredY;
        button.width = bitmapWidth;
        button.height = bitmapHeight;
        button.setBackgroundDrawable(new BitmapDrawable(resources, bitmap));
        // While loading, the spinner shows in place of the button.
        if(isLoading)
            button.setVisibility(View.GONE);
        LayoutParams params = new LayoutParams(bitmapWidth, bitmapHeight);
        params.setMargins(measuredX, measuredY, 0, 0);
        this.addView(button, params);
        this.buttons.put(objectId, button);
        int progressType;
        
        // Uses the large spinner on normal or higher densities and the standard one on low
        // density.
        if(AndroidUtils.isNotLowDensity((ShowActivity) getContext()))
        	progressType = android.R.attr.progressBarStyleLarge;
        else
        	progressType = android.R.attr.progressBarStyle;
        
        final ProgressBar progressBar = new ProgressBar(this.getContext(), null, progressType);
        if(!isLoading)
            progressBar.setVisibility(View.GONE);
        
        // The spinner reuses the video's LayoutParams instance. It therefore sits at the video's
        // top-left corner and moves when relayout changes those margins.
        this.addView(progressBar, layoutparams);
        this.progressBars.put(objectId, progressBar);
        videoView.setOnPreparedListener(new SlideShowExternalObjectScreen$1(this, progressBar));
        videoView.setOnCompletionListener(new SlideShowExternalObjectScreen$2(this, videoView, button));
        // Forces left-to-right layout in right-to-left locales, so left margins still measure from
        // the slide's left edge.
        if(RtlUtils.isRtlContext(this.getContext()))
            this.setLayoutDirection(0);
    }
    
    @Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The listener is notified before measuring, on every measure pass.
		if (measureChangedListener != null) {
			measureChangedListener.onMeasureChanged();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Switches one object to its loading state by hiding its button and showing its spinner. The
	 * long is boxed to match the Long keys, and ids with no entry are skipped.
	 */
	public void setLoadingVisibility(long ObjId)
    {
        ExternalObjectButton extButton = (ExternalObjectButton)buttons.get(ObjId);
        if(extButton != null)
            extButton.setVisibility(View.GONE);
        ProgressBar progressBar = (ProgressBar)progressBars.get(ObjId);
        if(progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }
    
    public void setMeasureChangedListener(MeasureChangedListener2 listener) {
		measureChangedListener = listener;
	}

	/**
	 * Only later addExternalObject and relayout calls use the new value; existing children keep
	 * their positions until relayout runs.
	 */
	public void setZoomFactor(float val) {
		this.zoomFactor = val;
	}
}
