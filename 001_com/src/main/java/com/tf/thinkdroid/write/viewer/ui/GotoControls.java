package com.tf.thinkdroid.write.viewer.ui;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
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

/**
 * Only the attribute-set constructor inflates the layout and finds the four buttons; the
 * context-only constructor leaves them null.
 */
public class GotoControls extends DimmedTimeOutView {
	private ImageButton beginButton;
	private ImageButton endButton;
	private ImageButton previousButton;
	private ImageButton nextButton;

	public GotoControls(Context paramContext) {
		super(paramContext);
	}

	public GotoControls(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		addView(((LayoutInflater) paramContext.getSystemService("layout_inflater"))
				.inflate(paramContext.getResources().getLayout(R.layout.write_hd_goto_controls), null));
		this.beginButton = ((ImageButton) findViewById(R.id.write_control_goto_begin));
		this.endButton = ((ImageButton) findViewById(R.id.write_control_goto_end));
		this.previousButton = ((ImageButton) findViewById(R.id.write_control_goto_previous));
		this.nextButton = ((ImageButton) findViewById(R.id.write_control_goto_next));
		// Color 0 is fully transparent, so only each button's image shows.
		this.beginButton.setBackgroundColor(0);
		this.endButton.setBackgroundColor(0);
		this.previousButton.setBackgroundColor(0);
		this.nextButton.setBackgroundColor(0);
		// Each button gets its own listener. The listener forwards the touch to the button and
		// then repaints the activity's root view. The byte argument only selects the
		// package-private constructor.
		this.beginButton.setOnTouchListener(new GotoTouchListener(this, (byte) 0));
		this.endButton.setOnTouchListener(new GotoTouchListener(this, (byte) 0));
		this.previousButton.setOnTouchListener(new GotoTouchListener(this, (byte) 0));
		this.nextButton.setOnTouchListener(new GotoTouchListener(this, (byte) 0));
	}

	/**
	 * Does nothing when the context is not a WriteActivity or its root view is still null.
	 */
	final void invalidateActivityView() {
		Context localContext = getContext();
		if ((localContext instanceof WriteActivity)) {
			AndroidRootView localAndroidRootView = ((WriteActivity) localContext).getRootView();
			if (localAndroidRootView != null)
				localAndroidRootView.invalidate();
		}
	}

	/**
	 * Two entries per button, background then image, in the order begin, end, previous, next.
	 */
	protected final List getDrawables() {
		ArrayList<Drawable> localArrayList = new ArrayList<Drawable>();
		localArrayList.add(this.beginButton.getBackground());
		localArrayList.add(this.beginButton.getDrawable());
		localArrayList.add(this.endButton.getBackground());
		localArrayList.add(this.endButton.getDrawable());
		localArrayList.add(this.previousButton.getBackground());
		localArrayList.add(this.previousButton.getDrawable());
		localArrayList.add(this.nextButton.getBackground());
		localArrayList.add(this.nextButton.getDrawable());
		return localArrayList;
	}

	/**
	 * Once the opacity has changed, the activity's root view is repainted too.
	 */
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

	public void setOnBeginClickListener(View.OnClickListener paramOnClickListener) {
		this.beginButton.setOnClickListener(paramOnClickListener);
	}

	public void setOnEndClickListener(View.OnClickListener paramOnClickListener) {
		this.endButton.setOnClickListener(paramOnClickListener);
	}

	public void setOnNextClickListener(View.OnClickListener paramOnClickListener) {
		this.nextButton.setOnClickListener(paramOnClickListener);
	}

	public void setOnPreviousClickListener(View.OnClickListener paramOnClickListener) {
		this.previousButton.setOnClickListener(paramOnClickListener);
	}
}
