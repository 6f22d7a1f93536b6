package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A CancelableToast is a wrapper class of android.widget.Toast.<br>
 * Besides the standard durations it accepts a duration in milliseconds;
 * such a toast is cancelled once that time has passed since the last {@link #show()}.
 *
 */
public final class CancelableToast {
	public Toast toast;
	private int duration;
	
	
	/**
	 * Make a standard toast.
	 *
	 * @param context  The context to refer the application.
	 * @param text     The text to display in the toast.
	 * @param duration {@link Toast#LENGTH_SHORT}, {@link Toast#LENGTH_LONG} or a duration in milliseconds.
	 * @return  Toast
	 */
	public static CancelableToast makeText(final Context context, final CharSequence text, final int duration) {
		CancelableToast toast = new CancelableToast();
		
		if (duration == Toast.LENGTH_LONG || duration == Toast.LENGTH_SHORT) {
			// -1 marks a standard duration, and show() then starts no timer. LENGTH_SHORT is 0 and
			// LENGTH_LONG is 1, so a request of 0 or 1 ms counts as standard.
			toast.duration = -1;
			toast.toast = Toast.makeText(context, text, duration);
		}
		else {
			// non standard
			toast.duration = duration;
			// Shown as LENGTH_LONG and cancelled by the timer in show(). The timer can shorten
			// this toast but never lengthen it.
			toast.toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		}
		
		return toast;
	}


	/**
	 * Shared by all instances. Each custom-duration show() resets it, so older timer threads wait
	 * for the newest deadline.
	 */
	static long expireTime;

	/**
	 * Show the view for the specified duration.
	 */
	public final void show() {
		
		toast.show();
		
		if (this.duration != -1) {
			expireTime = System.currentTimeMillis() + this.duration;
			// Polls every 50 ms and calls cancel() from this background thread.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					do {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} while (expireTime >= System.currentTimeMillis());
					
					toast.cancel();
				}
			}).start();
		}
	}
	
	public final void setGravity(int varGravity, int varXOffset, int varYOffset) {
		toast.setGravity(varGravity, varXOffset, varYOffset);
	}
	
	public final void setText(CharSequence s) {
		toast.setText(s);
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null || !(o instanceof CancelableToast)){
			return false;
		}
		
		CancelableToast casted = (CancelableToast) o;
		if (this.duration != casted.duration) {
			return false;
		}
		
		return this.toast.equals(casted.toast);
	}
	
	@Override
	public final int hashCode() {
		return this.toast.hashCode();
	}
	
	@Override
	public final String toString() {
		return this.toast.toString();
	}
}
