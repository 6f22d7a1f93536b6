/*
 * A dimmable overlay of four navigation buttons (begin, end, previous, next) inflated from a
 * layout. Owners install click handlers through the four setters. Every touch, and every dim or
 * brighten step, ends in invalidateActivityView so the activity's root view repaints. Each button
 * gets its own GotoTouchListener, which forwards the event to the button and then calls back into
 * invalidateActivityView.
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
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.AndroidRootView;

import java.util.ArrayList;
import java.util.List;

public class GotoControls extends DimmedTimeOutView {
	private ImageButton beginButton;
	private ImageButton endButton;
	private ImageButton previousButton;
	private ImageButton nextButton;

	/**
	 * Only the attribute constructor inflates the layout; with this one the button fields stay
	 * null.
	 */
	public GotoControls(Context context) {
		super(context);
	}

	public GotoControls(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(context.getResources().getLayout(R.layout.write_hd_goto_controls), null));
		this.beginButton = ((ImageButton) findViewById(R.id.write_control_goto_begin));
		this.endButton = ((ImageButton) findViewById(R.id.write_control_goto_end));
		this.previousButton = ((ImageButton) findViewById(R.id.write_control_goto_previous));
		this.nextButton = ((ImageButton) findViewById(R.id.write_control_goto_next));
		this.beginButton.setBackgroundColor(Color.TRANSPARENT);
		this.endButton.setBackgroundColor(Color.TRANSPARENT);
		this.previousButton.setBackgroundColor(Color.TRANSPARENT);
		this.nextButton.setBackgroundColor(Color.TRANSPARENT);
		// The listener still hands each event to the button itself, so the click listeners set
		// later keep firing.
		this.beginButton.setOnTouchListener(new GotoTouchListener(this, (byte) 0));
		this.endButton.setOnTouchListener(new GotoTouchListener(this, (byte) 0));
		this.previousButton.setOnTouchListener(new GotoTouchListener(this, (byte) 0));
		this.nextButton.setOnTouchListener(new GotoTouchListener(this, (byte) 0));
	}

	/**
	 * Repaints the document only when the context is a WriteActivity that has a root view; in any
	 * other context, or before the root view exists, it does nothing.
	 */
	final void invalidateActivityView() {
		Context context = getContext();
		if ((context instanceof WriteActivity)) {
			AndroidRootView rootView = ((WriteActivity) context).getRootView();
			if (rootView != null)
				rootView.invalidate();
		}
	}

	/**
	 * Eight entries in fixed order: background then image for begin, end, previous and next, in a
	 * new list on each call.
	 */
	protected final List getDrawables() {
		ArrayList<Drawable> drawables = new ArrayList<Drawable>();
		drawables.add(this.beginButton.getBackground());
		drawables.add(this.beginButton.getDrawable());
		drawables.add(this.endButton.getBackground());
		drawables.add(this.endButton.getDrawable());
		drawables.add(this.previousButton.getBackground());
		drawables.add(this.previousButton.getDrawable());
		drawables.add(this.nextButton.getBackground());
		drawables.add(this.nextButton.getDrawable());
		return drawables;
	}

	@Override
	public final void dimDrawables() {
		super.dimDrawables();
		invalidateActivityView();
	}

	@Override
	public final void brightenDrawables() {
		super.brightenDrawables();
		invalidateActivityView();
	}

	public void setOnBeginClickListener(View.OnClickListener listener) {
		this.beginButton.setOnClickListener(listener);
	}

	public void setOnEndClickListener(View.OnClickListener listener) {
		this.endButton.setOnClickListener(listener);
	}

	public void setOnNextClickListener(View.OnClickListener listener) {
		this.nextButton.setOnClickListener(listener);
	}

	public void setOnPreviousClickListener(View.OnClickListener listener) {
		this.previousButton.setOnClickListener(listener);
	}
}
