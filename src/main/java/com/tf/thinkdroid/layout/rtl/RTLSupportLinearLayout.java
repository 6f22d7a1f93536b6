/*
 * LinearLayout that chooses, from RtlUtils.shouldMirror, a delegate that either passes gravity,
 * padding and child additions straight through or mirrors them for right-to-left layout. Each
 * override forwards to that delegate. The delegate then calls back into the package-private super*
 * methods, which reach LinearLayout's own behaviour without re-entering these overrides.
 */
package com.tf.thinkdroid.layout.rtl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.util.RtlUtils;

public class RTLSupportLinearLayout extends LinearLayout {

	/**
	 * Assigned in each constructor after the superclass constructor returns, and never replaced in
	 * this class afterwards.
	 */
	private LinearLayoutDelegate delegate = null;

	public RTLSupportLinearLayout(Context context) {
		super(context);
		if (RtlUtils.shouldMirror(context)) {
			delegate = new RtlLinearLayoutDelegate(this);
		} else {
			delegate = new LtrLinearLayoutDelegate(this);
		}
	}

	public RTLSupportLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RTLSupportLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (RtlUtils.shouldMirror(context)) {
			delegate = new RtlLinearLayoutDelegate(this);
		} else {
			delegate = new LtrLinearLayoutDelegate(this);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		delegate.addView(child, index, params);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		// Index -1 means append. The mirroring delegate turns it into position 0 in horizontal
		// layouts, so later children appear further left.
		delegate.addView(child, -1, params);
	}

	@Override
	public void setGravity(int gravity) {
		if (delegate == null) {
			// Called from the LinearLayout constructor before the delegate is chosen.
			super.setGravity(gravity);
			return;
		}
		delegate.setGravity(gravity);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		delegate.setPadding(left, top, right, bottom);
	}

	/**
	 * Bridges used only by the delegates. Calling super here skips this class's overrides, so a
	 * delegate call cannot loop back into itself.
	 */
	void superSetGravity(int gravity) {
		super.setGravity(gravity);
	}

	void superSetPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
	}

	void superAddView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
	}

}
