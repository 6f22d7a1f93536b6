/*
 * Raises the zoom to the next step in the fine or medium level table, chosen by the constructor
 * flag, and passes it to the zoom action.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.viewer.ui.ZoomControls;

/**
 * Zoom in action.
 */
public final class ZoomInAction extends WriteAction {
	boolean useAltSteps = false;
	public ZoomInAction(WriteActivity activity, int actionType,boolean altZoomSteps) {
		super(activity, 2131230877);
		useAltSteps = altZoomSteps;
	}

	protected final void doAction(PropertyMap params) {
		WriteActivity activity = getActivity();
		float currentZoomFactor = activity.getRootView().getZoomFactor();
		float maxZoomFactor= ZoomControls.maxZoomScale;
		// At or above the maximum scale, nothing happens.
		if (currentZoomFactor < maxZoomFactor) {
			// Levels are whole percentages: a factor of 1.234 rounds to 123, and the first table
			// entry above 123 is used, or the maximum when no entry is above it.
			int currentZoomLevel = Math.round(currentZoomFactor * 100);
			int maxZoomLevel = Math.round(maxZoomFactor * 100);
			int[] zoomLevels = useAltSteps ? ZoomControls.fineZoomLevels
					: ZoomControls.mediumZoomLevels;
			for (int i = 0; i < zoomLevels.length; ++i) {
				if (currentZoomLevel < zoomLevels[i]) {
					maxZoomLevel = zoomLevels[i];
					break;
				}
			}
			getActivity().getCallback(2131230876).perform(
					ZoomAction.createZoomParams(
							activity.getRootView().getZoomFactor(),
							(float) maxZoomLevel / 100.0f));
			activity.dimTimeOutViews();
		}		
	}
}
