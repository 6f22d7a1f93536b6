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

	/**
	 * Context menus show icons above their labels on screens that are not low density.
	 */
	public static boolean useIconMenu(Context context) {
		return isNotLowDensity(context);
	}

	/**
	 * Text-only context menus divide their items with a line; icon menus need none.
	 */
	public static boolean isLineSeparatorStyle(Context context) {
		return !useIconMenu(context);
	}
}
