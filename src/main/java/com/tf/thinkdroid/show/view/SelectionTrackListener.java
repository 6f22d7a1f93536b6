/*
 * Ends text editing when the tracker changes to the same shape that is currently being edited.
 */
package com.tf.thinkdroid.show.view;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.widget.track.TrackChangeListener;
import com.tf.thinkdroid.show.ShowTextEditor;
import com.tf.thinkdroid.show.ShowViewerActivity;

public final class SelectionTrackListener implements
		TrackChangeListener {
	final ShowViewerActivity activity;

	public SelectionTrackListener(ShowViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTrackChanged(final Object track_,
			final Object trackInfo_) {
		final IShape track = (IShape) track_;
		final ShowTextEditor controller = activity.getFlowController();
		// Acts only while text editing is active; otherwise every track change is ignored.
		if (controller.isTextEditing()) {
			final IShape curShape = controller.getSelectedShape();
			// track is checked for null but curShape is not, so the controller must report a
			// selected shape whenever it reports text editing.
			if (track != null && curShape.equals(track)) {
				controller.endTextEdit();
			}
		}
	}
}
