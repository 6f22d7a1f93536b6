/*
 * Controls the SlideShowView that renders slides. showView finds the view, gives it a PageMetrics
 * adapter when it has none (created once and reused), starts drawing and makes it visible. onPause
 * and onStop suspend drawing briefly, and onResume ends that block. These three do nothing until
 * showView has assigned the view.
 */
package com.tf.thinkdroid.show.animation;

import android.view.View;

import com.lordedor.show.animation.SlideShowView;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.adapter.PageMetrics;

public final class SlideShowPresenter implements SlideAnimation {

	protected SlideShowView slideShowView;
	private PageMetrics adapter = null;
	private ShowActivity activity;

	public SlideShowPresenter(ShowActivity the_activity) {
		activity = the_activity;
	}

	public final void onPause() {
		if(slideShowView != null){
			slideShowView.suspendBriefly();
		}
	}
	public final void onSlideEnter(int idx) {
	}
	public final void onStop() {
		if(slideShowView != null){
			slideShowView.suspendBriefly();
		}
	}
	public final void onSlideLeave(int idx) {
	}
	public final void onStart() {
	}
	public final void onResume() {
		if(slideShowView != null){
			slideShowView.endBlock();
		}
	}
	public final void onDestroy() {
	}

	/**
	 * Needs showView to have run first; the view is dereferenced without a null check.
	 */
	public final void hideView() {
		slideShowView.release();
		slideShowView.setVisibility(View.GONE);
	}

	
	public final void onFinish() {
	}
	
	public final void showView() {
		slideShowView = (SlideShowView)activity.findViewById(com.tf.thinkdroid.show.R.id.slide_show);
		
		if(slideShowView.getAdapter() == null){
			if (adapter == null) {
				adapter = new PageMetrics(activity);
			}
			slideShowView.setAdapter(adapter);
		}
		activity.setButtonVisibility(View.VISIBLE);
		slideShowView.startDrawing();
		slideShowView.setVisibility(View.VISIBLE);
		slideShowView.updateRenderSize();
	}
	
	/**
	 * Starts and resumes drawing only when the view is VISIBLE, meaning neither GONE nor
	 * INVISIBLE.
	 */
	public final void pauseIfVisible() {
		int vis = slideShowView.getVisibility();
		if (vis != View.GONE && vis != View.INVISIBLE) {
			slideShowView.startDrawing();
			slideShowView.resumeDrawing();
		}
	}
	
	public final SlideShowView getSlideShowView(){
		return slideShowView;
	}
}
