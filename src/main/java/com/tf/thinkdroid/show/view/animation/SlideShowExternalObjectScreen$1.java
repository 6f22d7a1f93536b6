/*
 * Listener for a slide video's prepared event; it hides the loading spinner created with that
 * video once the media player is ready.
 */
package com.tf.thinkdroid.show.view.animation;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

final class SlideShowExternalObjectScreen$1 implements MediaPlayer.OnPreparedListener {
	final SlideShowExternalObjectScreen screen;
	final ProgressBar progressBar;

	SlideShowExternalObjectScreen$1(
			final SlideShowExternalObjectScreen screen,
			final ProgressBar progressBar) {
		super();
		this.screen = screen;
		this.progressBar = progressBar;
	}

	public final void onPrepared(final MediaPlayer mediaplayer) {
		progressBar.setVisibility(View.GONE);
	}
}
