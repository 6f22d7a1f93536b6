package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.amlite.R;
import android.graphics.Point;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.WriteAction;

/**
 * Document zooming.
 */
public final class ZoomAction extends WriteAction{

	/**
	 * Instantiates a new zoom action.
	 *
	 * @param activity the activity
	 * @param actionType the action type
	 */
	public ZoomAction(WriteActivity activity, int actionType) {
		// The actionType argument is not used; the fixed id passed here is the one the other zoom
		// actions use to reach this action.
		super(activity, 2131230876);
	}

	/**
	 * Creates the zoom params.
	 *
	 * @param oldZoom the old zoom
	 * @param newZoom the new zoom
	 * @return the property map
	 */
	public static PropertyMap createZoomParams(float oldZoom, float newZoom) {
    	// doAction needs both factors and does nothing if either is missing.
    	PropertyMap params = new PropertyMap(2);
    	params.put("write.action.zoom.old_zoom_factor", Float.valueOf(oldZoom));
    	params.put("write.action.zoom.new_zoom_factor", Float.valueOf(newZoom));
    	return params;
	}

	/**
	 * Creates the smart zoom params.
	 *
	 * @param oldZoom the old zoom
	 * @param newZoom the new zoom
	 * @param smartZoomInfo the smart zoom info
	 * @return the property map
	 */
	public static PropertyMap createSmartZoomParams(float oldZoom, float newZoom, Point smartZoomInfo) {
		PropertyMap params = createZoomParams(oldZoom, newZoom);
		params.put("write.action.zoom.smartzoom_info", smartZoomInfo);
    	return params;
	}

	/**
	 * @see com.tf.thinkdroid.write.WriteAction#onZoomChanged(float, float, boolean)
	 */
	@Override
	public final void onZoomChanged(float oldScale, float newScale, boolean cancelable) {
		// Passes false, so a zoom change reported here never shows the percentage message.
		showZoomMessage(newScale, false);
	}

	/**
	 * Show zoom message.
	 *
	 * @param newZoomValue the new zoom value
	 * @param isValid the is valid
	 */
	private void showZoomMessage(float newZoomValue, boolean isValid) {
		WriteActivity activity = getActivity();
		// The percentage is shown only below API 14 and only for a valid factor; 1.25 is shown as
		// 125.
		if (!WriteActivity.isApi14OrLater() && isValid) {
			getActivity().showMessage(activity.getString(R.string.write_msg_zoom, Math.round(100 * newZoomValue)));
		}
	}

	/**
	 * Creates the commit params.
	 *
	 * @param oldZoom the old zoom
	 * @param newZoom the new zoom
	 * @param commit the commit
	 * @return the property map
	 */
	public static PropertyMap createCommitParams(float oldZoom, float newZoom, boolean commit) {
		PropertyMap params = createZoomParams(oldZoom, newZoom);
		params.put("write.action.zoom.commit", Boolean.valueOf(commit));
		return params;
	}
	    
	/**
	 * Apply zoom.
	 *
	 * @param params the params
	 */
	protected final void doAction(PropertyMap params) {
    	Float factor = params != null ? (Float) params.get("write.action.zoom.new_zoom_factor") : null;
    	Float old_factor = params != null ? (Float) params.get("write.action.zoom.old_zoom_factor") : null;
    	// Without a commit entry, as from createZoomParams, the zoom is committed.
    	boolean commit = params != null && params.containsKey("write.action.zoom.commit")
    			? (Boolean) params.get("write.action.zoom.commit") : true;
    	
    	if (factor != null && old_factor != null) {
			getActivity().getRootView().setZoomFactor(factor, commit, params);
			if (commit) {
				// An infinite factor, as from a width divided by a zero base zoom, is still
				// applied but shows no message.
				boolean isValid = !Double.isInfinite(factor);
				showZoomMessage(factor, isValid);
			}
		}
	}
}
