/*
 * An abstract LinearLayout whose subclasses supply a list of drawables; dimDrawables and
 * brightenDrawables set every one to the dimmed or clear alpha and invalidate it so it redraws.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

public abstract class DimmedTimeOutView extends LinearLayout {
	/**
	 * Passed to Drawable.setAlpha, which takes 0 to 255, so both defaults are well below fully
	 * opaque.
	 */
	private int dimmedOpacity = 20;
	private int clearOpacity = 100;
	
	/**
	 * @return the drawables whose opacity is controlled
	 */
	protected abstract List getDrawables();
	
	public void dimDrawables() {
		// Each element is cast to Drawable, so a list holding any other type throws
		// ClassCastException.
		for (Object o : getDrawables()) {
			var drawable = (Drawable)o;
			drawable.setAlpha(dimmedOpacity);
			drawable.invalidateSelf();
		}
	}
	
	public void brightenDrawables() {
		for (Object o : getDrawables()) {
			var drawable = (Drawable)o;
			drawable.setAlpha(clearOpacity);
			drawable.invalidateSelf();
		}
	}
	
	public DimmedTimeOutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DimmedTimeOutView(Context context) {
		super(context);
	}
	
	/**
	 * @param clearOpacity the clearOpacity to set
	 */
	public void setClearOpacity(int clearOpacity) {
		this.clearOpacity = clearOpacity;
	}
	
	/**
	 * @param dimmedOpacity the dimmedOpacity to set
	 */
	public void setDimmedOpacity(int dimmedOpacity) {
		this.dimmedOpacity = dimmedOpacity;
	}
}
