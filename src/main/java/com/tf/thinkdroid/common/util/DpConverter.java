/*
 * Converts dp to pixels as DisplayConfig.scale divided by 160, times dp.
 */
package com.tf.thinkdroid.common.util;

import com.tf.thinkdroid.common.app.DisplayConfig;

public final class DpConverter {

	public static float toPixels(float dp) {
		return DisplayConfig.scale / 160.0f * dp;
	}

}
