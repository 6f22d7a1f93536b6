/*
 * Wraps an Android PopupWindow, giving it a bubble background and a ContentWrapper that holds the
 * caller's content. init, run by both constructors, creates the handler, a focusable PopupWindow,
 * the PopupBubbleDrawable and the wrapper, then sets the window to wrap its content. Content, size
 * and scroll-button drawables go to the wrapper. Showing, dismissing and background changes go to
 * the PopupWindow.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.popup.ContentWrapper;
import com.tf.thinkdroid.common.widget.popup.PopupResources;

public class TFPopupWindow
{
	protected Drawable background;
	public Context context;
	protected Handler handler;
	protected ContentWrapper contentWrapper;
	public PopupWindow popupWindow;

	public TFPopupWindow(Context context) {
		init(context, null);
	}

	public TFPopupWindow(Context context, AttributeSet attrs) {
		init(context, attrs);
	}

	public final void dismiss() {
		// Dismissal is posted to the Handler created in init, so it runs later on that thread's
		// looper, and isShowing stays true until the posted task runs.
		this.handler.post(new TFPopupWindow$1(this));
	}

	public final void setAnimationStyle(int animationStyle) {
		popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);
	}

	public void setSize(int width, int height) {
		contentWrapper.setSize(width, height);
	}

	protected void init(Context context, AttributeSet attrs) {
		this.context = context;
		this.handler = new Handler();
		this.popupWindow = new PopupWindow(context, attrs);
		this.popupWindow.setFocusable(true);
		// context is assigned before this line because the drawable reads owner.context to convert
		// its dp sizes.
		this.background = new PopupBubbleDrawable(this, PopupResources.resources.getInteger(R.integer.kpopup_border_color), PopupResources.resources.getInteger(R.integer.kpopup_background_color), PopupResources.resources.getInteger(R.integer.kpopup_arrow_color));
		this.contentWrapper = new ContentWrapper(context);
		this.contentWrapper.setPadding(0, AndroidUtils.dipToPixels(this.context, 9), 0, 0);
		this.popupWindow.setBackgroundDrawable(this.background);
		this.popupWindow.setContentView(this.contentWrapper);
		this.popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Replaces the drawable on the window only; the background field keeps the bubble drawable
	 * created in init.
	 */
	public final void setBackground(Drawable drawable) {
		popupWindow.setBackgroundDrawable(drawable);
	}

	public void setScrollButtonDrawables(Drawable firstDrawable, Drawable secondDrawable) {
		contentWrapper.setScrollButtonDrawable(firstDrawable, secondDrawable);
	}

	public void setContentView(View view) {
		contentWrapper.setContentView(view);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	public View getContentView() {
		return contentWrapper.getContentView();
	}

	public final void setWidth(int width) {
		popupWindow.setWidth(-2);
	}

	public final LinearLayout getContent() {
		return this.contentWrapper;
	}

	public final void setHeight(int height) {
		popupWindow.setHeight(-2);
	}

	public final boolean isShowing() {
		return this.popupWindow.isShowing();
	}
}
