/*
 * Builds and shows the toast window for one CustomToast on the toast Handler's thread. It first
 * removes any window already shown, then adds a framed LinearLayout as a new window using the
 * toast's layout parameters, and finally fills it with an icon and the message text. The views are
 * stored in CustomToast's static fields so that removeToastView can later take the window down.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ShowRunnable implements Runnable {
	final CustomToast toast;

	ShowRunnable(final CustomToast toast) { this.toast = toast; }

	@SuppressWarnings("deprecation")
	@Override
	public final void run() {
		CustomToast.removeToastView();
		final Context context = toast.context;
		final Resources resources = context.getResources();

		LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        linearLayout.setBackgroundDrawable(resources.getDrawable(android.R.drawable.toast_frame));
        
        final LayoutParams params = toast.params;
        // The toast's gravity, offsets and margins are copied into the shared params on every run,
        // so changes made before show take effect.
        params.gravity = toast.gravity;
        // A horizontal or vertical fill gravity gives that axis a weight of 1, so the window
        // stretches across it.
        if((toast.gravity & Gravity.FILL_HORIZONTAL) == Gravity.FILL_HORIZONTAL) {
            params.horizontalWeight = 1;
        }

        if ((toast.gravity & Gravity.FILL_VERTICAL) == Gravity.FILL_VERTICAL) {
            params.verticalWeight = 1;
        }

        params.x = toast.xOffset;
        params.y = toast.yOffset;
        params.verticalMargin = toast.verticalMargin;
        params.horizontalMargin = toast.horizontalMargin;
        params.windowAnimations = android.R.style.Animation_Toast;
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // The window is added empty; the icon and text views are attached afterwards.
        manager.addView(linearLayout, params);
        
        CustomToast.toastView = linearLayout;

		final ImageView imv = new ImageView(context);
		imv.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		imv.setImageDrawable(toast.icon);
		linearLayout.addView(imv);
		CustomToast.iconView = imv;

		final TextView tv = CustomToast.messageView = new TextView(context);
		tv.setTextColor(resources.getColor(android.R.color.primary_text_dark));
		tv.setText(toast.text);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linearLayout.addView(tv);
	}
}
