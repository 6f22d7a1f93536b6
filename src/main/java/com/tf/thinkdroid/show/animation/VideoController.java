package com.tf.thinkdroid.show.animation;

import com.tf.thinkdroid.amlite.R;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.tf.thinkdroid.show.ShowActivity;

/**
 * Video controller
 */
public final class VideoController {
	
	/** VideoView instance. */
	VideoView videoView;
	
	/** video uri. */
	Uri videoUri;
	
	/**
	 * Instantiates a new video controller.
	 * 
	 * @param activity
	 *            the calling activity
	 * @param videoView
	 *            the video view
	 * @param layoutParams
	 *            the layout param
	 */
	public VideoController(final ShowActivity activity, final VideoView videoView,
			final ViewGroup.LayoutParams layoutParams) {
		// Only MEDIA_ERROR_UNKNOWN is handled here: the view is hidden, a dialog is shown, and
		// true marks the error as handled. Other codes return false and are left to the player's
		// own error handling.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				boolean result = true;
				
				switch (what) {
				case MediaPlayer.MEDIA_ERROR_UNKNOWN:
					videoView.setVisibility(View.GONE);
					
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					// string resource ids: error message and close button
					builder.setMessage(R.string.show_msg_unsurpported_video);
					builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					
					builder.show();
					break;
				default:
					result = false;
					break;
				}
				
				return result;
			}
		});
		
		this.videoView = videoView;
		this.videoView.setLayoutParams(layoutParams);
	}
	
	/**
	 * Play a video.
	 */
	public void play() {
		// Play and pause do nothing while videoUri is null.
		if (videoUri != null) {
			// The error handler may have hidden the view, so it is made visible again before
			// playback starts.
			videoView.setVisibility(View.VISIBLE);
			videoView.start();
		}
	}
	
	/**
	 * Pause a video.
	 */
	public void pause() {
		if (videoUri != null) {
			videoView.pause();
		}
	}
}
