/*
 * Untitled, non-cancelable dialog with a transparent window background whose only content is a
 * default indeterminate ProgressBar, centered in a LinearLayout that fills the window.
 */
package com.tf.thinkdroid.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public final class ProgressDialog2 extends Dialog {
	public ProgressDialog2(Context context) {
		super(context);
		
		// Must come before setContentView; the platform rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// The back key cannot dismiss it, so the caller has to call dismiss() itself.
		setCancelable(false);
		
		ProgressBar progressBar = new ProgressBar(context);
		
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
								 						   ViewGroup.LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER;
		linearLayout.addView(progressBar, params);
		setContentView(linearLayout);
	
	}
}
