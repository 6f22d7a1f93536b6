package com.tf.thinkdroid.write.viewer.ui;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.tf.thinkdroid.common.widget.DimmedTimeOutView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the attribute-set constructor inflates the layout and finds the button; an instance built
 * with this constructor has no button, so getDrawables and setFullScreenClickListener need the
 * other one.
 */
public class FullscreenControls extends DimmedTimeOutView {
	private ImageButton fullscreenButton;

	public FullscreenControls(Context paramContext) {
		super(paramContext);
	}

	public FullscreenControls(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		addView(((LayoutInflater) paramContext.getSystemService("layout_inflater"))
				.inflate(paramContext.getResources().getLayout(R.layout.write_fullscreen_controls), null));
		this.fullscreenButton = ((ImageButton) findViewById(R.id.write_control_fullscreen_btn));
		// Color 0 is fully transparent.
		this.fullscreenButton.setBackgroundColor(0);
	}

	/**
	 * Background first, then image, for the inherited dimming.
	 */
	protected final List getDrawables() {
		ArrayList<Drawable> localArrayList = new ArrayList<Drawable>();
		localArrayList.add(this.fullscreenButton.getBackground());
		localArrayList.add(this.fullscreenButton.getDrawable());
		return localArrayList;
	}

	public void setFullScreenClickListener(View.OnClickListener paramOnClickListener) {
		this.fullscreenButton.setOnClickListener(paramOnClickListener);
	}
}
