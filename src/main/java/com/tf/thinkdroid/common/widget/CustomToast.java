/*
 * Shows a toast-like message as its own application window. show posts a ShowRunnable to build and
 * add the window and may schedule HideRunnable to remove it. Both run on one static Handler and
 * share the static toastView, so a new toast replaces any visible one.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomToast {  
	
	/**
	 * Bound to the Looper of the thread that first initializes this class.
	 */
	private static final Handler handler = new Handler();
	
	
	private static final Runnable hideRunnable = new HideRunnable();
	
	public long duration;
	int gravity;
	Drawable icon;
	int xOffset;
	int yOffset;
	float horizontalMargin;
	float verticalMargin;
	final Context context;
	CharSequence text;
	final WindowManager.LayoutParams params;
	private final Runnable dismissTask = new ShowRunnable(this);
	
	
	private CustomToast(Context context){
		this.context = context;
		WindowManager.LayoutParams params = new LayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        // Input passes through to the window below, and the screen stays on while the toast is
        // shown.
        params.flags = LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = LayoutParams.TYPE_APPLICATION;
        params.setTitle(CustomToast.class.getSimpleName());
        this.params = params;
	}
	
	public static CustomToast makeText(Context context, CharSequence text, long duration) {
		CustomToast toast = new CustomToast(context);
		toast.duration = duration;
		toast.text = text;
		return toast;
	}

	final static void removeToastView() {
		if (toastView != null && toastView.getParent() != null) {
			((WindowManager)toastView.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(toastView);
			toastView = null;
		}
	}

	static View toastView;
	static ImageView iconView;
	static TextView messageView;
	
	public final void show() {
        if (duration > 0) {
            CustomToast.handler.removeCallbacks(CustomToast.hideRunnable);
            CustomToast.handler.post(dismissTask);
            CustomToast.handler.postDelayed(CustomToast.hideRunnable, duration);
        } else if (duration < 0) {
            // A negative duration shows the window with no timed hide; zero shows nothing. With
            // 2000, the window appears now and is removed 2000 ms later, and showing again within
            // that time cancels and restarts the timer.
            CustomToast.handler.removeCallbacks(CustomToast.hideRunnable);
            CustomToast.handler.post(dismissTask);
        }
	}
}
