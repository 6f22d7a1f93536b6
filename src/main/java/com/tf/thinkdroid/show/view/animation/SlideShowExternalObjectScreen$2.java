/*
 * Listener for a slide video's completion. When playback ends, it hides the finished video and
 * shows its play button again, so the object returns to the look it had before playback.
 */
package com.tf.thinkdroid.show.view.animation;

import android.media.MediaPlayer;
import android.view.View;

final class SlideShowExternalObjectScreen$2 implements MediaPlayer.OnCompletionListener {
	final SlideShowExternalObjectScreen screen;
	final SlideShowExternalObjectScreen$SlideShowVideoView video;
	final ExternalObjectButton button;

	SlideShowExternalObjectScreen$2(
			final SlideShowExternalObjectScreen screen,
			final SlideShowExternalObjectScreen$SlideShowVideoView videoView,
			final ExternalObjectButton extButton) {
		super();
		this.screen = screen;
		this.video = videoView;
		this.button = extButton;
	}

	public final void onCompletion(final MediaPlayer mediaplayer) {
		this.video.setVisibility(View.GONE);
		this.button.setVisibility(View.VISIBLE);
	}
}
