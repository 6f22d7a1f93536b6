/*
 * Swaps an image button's background between a pressed and a normal drawable as touches go down
 * and up, then lets ImageView handle the event as usual. The owning Actionbar is kept in a
 * package-visible field.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

final class ActionbarButton extends ImageView{
	private Drawable pressedDrawable;
	private Drawable normalDrawable;
	
	final Actionbar owner;

	public ActionbarButton(Actionbar owner, Context context) {
		super(context);
		this.owner = owner;
	}

	public final void setPressedDrawable(Drawable pressedDrawable) {
		this.pressedDrawable = pressedDrawable;
	}

	public final void setNormalDrawable(Drawable normalDrawable) {
		this.normalDrawable = normalDrawable;
		// The normal drawable is shown at once; the pressed one waits until the next touch-down.
		setBackgroundDrawable(normalDrawable);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundDrawable(pressedDrawable);
			break;
		case MotionEvent.ACTION_UP:
			setBackgroundDrawable(normalDrawable);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
