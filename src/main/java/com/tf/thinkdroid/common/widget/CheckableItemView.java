/*
 * Lays out a row as a check icon at child 0 and one content view at child 1. The icon is a small
 * picture drawn once and shared by all instances through a static field. Checked state lives in
 * the content view when that view is Checkable.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class CheckableItemView extends LinearLayout implements Checkable {
	private static Drawable checkDrawable;
	private ImageView iconView;

	CheckableItemView(final Context context) {
		super(context);
		Drawable drawable = checkDrawable;
		if (drawable == null) {
			final Picture pict = new Picture();
			// Recorded into a 32 by 32 picture: three 10-pixel horizontal lines at y 12, 15 and
			// 18, then a second set one pixel lower in another color as a shadow.
			final Canvas canvas = pict.beginRecording(32, 32);

			final Paint paint = new Paint();
			paint.setStrokeWidth(1f);
			paint.setAntiAlias(false);
			paint.setStyle(Paint.Style.STROKE);

			// Delicate grid
			paint.setColor(0x99ffffff);
			final float[] coordinate0 = new float[] {
				+11, +12, 21, 12, // hor0
					+11, +15, 21, 15, // hor1
					+11, +18, 21, 18, // hor2
				};
			canvas.drawLines(coordinate0, paint);

			// Delicate shadow
			paint.setColor(0x99000000);
			final float[] coordinate1 = new float[] {
				11, 13, +21, 13, // hor0
					11, +16, 21, 16, // hor1
					11, 19, +21, 19, // hor2
				};
			canvas.drawLines(coordinate1, paint);
			pict.endRecording();

			drawable = new PictureDrawable(pict);
			checkDrawable = drawable;
		}

		ImageView iconView = this.iconView;
		if(iconView == null){
			iconView = new ImageView(getContext());
			final LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT
				);
			params.gravity = Gravity.CENTER;
			// Index 0 fixes the icon as the first child, which getContent and setContent rely on.
			addView(iconView, 0, params);
			this.iconView = iconView;
		}
		iconView.setImageDrawable(drawable);
	}

	final ImageView getIconView() { return this.iconView; }

	final void setContent(final View view) {
		final int childCount = getChildCount();
		if(childCount > 1){
			// Drops every child after the icon so that the new view always lands at index 1.
			removeViews(1, childCount - 1);
		}
		addView(view);
	}

	final View getContent(){
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	public final boolean isChecked(){
		final View child = getContent();
		// When there is no content, or the content is not Checkable, the row reads as unchecked
		// and setChecked does nothing.
		return child instanceof Checkable ? ((Checkable)child).isChecked() : false;
	}

	public final void setChecked(final boolean checked) {
		final View child = getContent();
		if(child instanceof Checkable){
			((Checkable)child).setChecked(checked);
		}
	}
	
	public final void toggle(){
		setChecked(!isChecked());
	}
}
