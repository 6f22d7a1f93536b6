/*
 * Lowers the zoom to the previous step in the fine or medium level table and passes it to the zoom
 * action; nothing happens at or below the minimum scale.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.viewer.ui.ZoomControls;

/**
 * Zoom out action.
 */
public final class ZoomOutAction extends WriteAction {
	boolean useAltSteps = false;
	public ZoomOutAction(WriteActivity activity, int actionType,boolean altZoomSteps) {
		super(activity, 2131230878);
		useAltSteps = altZoomSteps;
	}

	protected final void doAction(PropertyMap params) {
		WriteActivity activity = getActivity();
		float currentZoomFactor = activity.getRootView().getZoomFactor();
		float minZoomFactor= ZoomControls.minZoomScale;
		if (currentZoomFactor > minZoomFactor) {
			int currentZoomLevel = Math.round(currentZoomFactor * 100);
			int minZoomLevel= Math.round(minZoomFactor * 100);
			int[] zoomLevels = useAltSteps ? ZoomControls.fineZoomLevels: 
				ZoomControls.mediumZoomLevels;
			// Finds the first level not below the current percentage and takes the one before it,
			// so at exactly 150 an entry of 150 is passed over for its lower neighbour. When the
			// first entry already qualifies it is used itself, and when every entry is lower the
			// minimum scale is used.
			for (int i = 0; i < zoomLevels.length; ++i) {
				if (currentZoomLevel > zoomLevels[i]) {
					continue;
				} 
				if (i > 0) {
					minZoomLevel= zoomLevels[i - 1];
				} else {
					minZoomLevel= zoomLevels[0];
				}
				break;
			}
			getActivity().getCallback(2131230876).perform(
					ZoomAction.createZoomParams(currentZoomFactor,
								(float) minZoomLevel/100.0f));
			activity.dimTimeOutViews();
		}		
	}
}
