/*
 * A dimmable overlay holding one full-screen button, which the attribute constructor inflates from
 * a layout; callers attach the click handler through setFullScreenClickListener.
 */
package com.tf.thinkdroid.write.viewer.ui;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.tf.thinkdroid.common.widget.DimmedTimeOutView;

import java.util.ArrayList;
import java.util.List;

public class FullscreenControls extends DimmedTimeOutView {
	private ImageButton fullscreenButton;

	/**
	 * Inflates nothing, so fullscreenButton stays null and the other methods would throw on an
	 * instance built this way.
	 */
	public FullscreenControls(Context context) {
		super(context);
	}

	public FullscreenControls(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(context.getResources().getLayout(R.layout.write_fullscreen_controls), null));
		this.fullscreenButton = ((ImageButton) findViewById(R.id.write_control_fullscreen_btn));
		// A transparent background leaves only the button's image visible.
		this.fullscreenButton.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Returns two entries, the button's background and then its image drawable, in a fresh list on
	 * each call.
	 */
	protected final List getDrawables() {
		ArrayList<Drawable> drawables = new ArrayList<Drawable>();
		drawables.add(this.fullscreenButton.getBackground());
		drawables.add(this.fullscreenButton.getDrawable());
		return drawables;
	}

	public void setFullScreenClickListener(View.OnClickListener listener) {
		this.fullscreenButton.setOnClickListener(listener);
	}
}
