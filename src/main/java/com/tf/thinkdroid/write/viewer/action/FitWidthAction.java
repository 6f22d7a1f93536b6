/*
 * Zooms the document so that its content width fills the display width, storing the computed scale
 * and passing it to the action registered under ZoomAction's id.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.WriteAction;

/**
 * Fits the document to the display width.
 */
public final class FitWidthAction extends WriteAction{
	
	private float fitScale = 0.0f;
	public FitWidthAction(WriteActivity activity, int actionType) {
		super(activity, 2131230879);
	}
	
	public static final float computeFitScale(WriteActivity activity) {
		float baseZoomValue = activity.getRootView().getContentWidth();
		// Display width divided by content width: 1080 over 720 gives 1.5, and a zero content
		// width gives an infinite float.
		return activity.getWindowManager().getDefaultDisplay().getWidth() / baseZoomValue;
	}

	public final float getFitScale(){
		return fitScale;
	}
	
	public final void setFitScale(float fitScale){
		this.fitScale = fitScale;
	}
	
	protected final void doAction(PropertyMap params) {
		WriteActivity activity = getActivity();
		fitScale = computeFitScale(activity);
		// get new factor
		activity.getCallback(2131230876).perform(
					ZoomAction.createZoomParams(activity.getRootView().getZoomFactor(), fitScale));
	}
}
