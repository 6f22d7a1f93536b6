/*
 * RelativeLayout that sends child additions through a delegate chosen at construction. One
 * delegate is used for right-to-left contexts and another otherwise. The test is
 * RtlUtils.isRtlContext, not shouldMirror as in the linear layout. The delegate reaches
 * RelativeLayout's own addView through superAddView. Gravity and padding are not overridden here.
 */
package com.tf.thinkdroid.layout.rtl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tf.thinkdroid.common.util.RtlUtils;

public class RTLSupportRelativeLayout extends RelativeLayout {

	/**
	 * Set by each constructor once the superclass constructor has run.
	 */
	private RelativeLayoutDelegate delegate = null;

	public RTLSupportRelativeLayout(Context context) {
		super(context);
		if (RtlUtils.isRtlContext(context)) {
			delegate = new RtlRelativeLayoutDelegate(this);
		} else {
			delegate = new LtrRelativeLayoutDelegate(this);
		}
	}

	public RTLSupportRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RTLSupportRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (RtlUtils.isRtlContext(context)) {
			delegate = new RtlRelativeLayoutDelegate(this);
		} else {
			delegate = new LtrRelativeLayoutDelegate(this);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		delegate.addView(child, index, params);
	}

	/**
	 * Lets a delegate add a child through RelativeLayout directly, skipping the override above.
	 */
	void superAddView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
	}

}
