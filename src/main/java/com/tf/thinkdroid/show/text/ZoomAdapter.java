/*
 * Exposes the owning gesture listener's root view and its current zoom to the zoom widget,
 * reporting a zoom range of 0.25 to 1.
 */
package com.tf.thinkdroid.show.text;

import android.view.View;

import com.tf.thinkdroid.common.widget.zoom.ZoomListener;
import com.tf.thinkdroid.common.widget.zoom.ZoomSource;

/*package*/final class ZoomAdapter implements ZoomListener, ZoomSource {
	private final SelectionGestureListener owner;

	ZoomAdapter(SelectionGestureListener owner) {
		this.owner = owner;
	}
	
	@Override
	public float getZoom() {
		return owner.rootView.getZoom();
	}

	@Override
	public void setZoom(float scale) { }

	@Override
	public float getMaxZoom() {
		return 1;
	}

	@Override
	public float getMinZoom() {
		return 0.25f;
	}

	@Override
	public View getView() {
		return owner.rootView;
	}
}
