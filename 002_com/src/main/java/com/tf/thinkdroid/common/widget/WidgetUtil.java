package com.tf.thinkdroid.common.widget;

import android.content.Context;

import com.tf.thinkdroid.common.util.AndroidUtils;

public final class WidgetUtil {
	/**
	 * Same result as AndroidUtils.isNotLowDensity for this context.
	 */
	public static boolean isNotLowDensity(Context context) {
		return AndroidUtils.isNotLowDensity(context);
	}
}
