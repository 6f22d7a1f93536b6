/*
 * Holds one chooser row: the resolved activity, its label, a subtitle shown only when non-null,
 * and an icon that the adapter loads lazily.
 */
package com.tf.thinkdroid.common.activity;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class ShareTarget {
	final SendChooserActivity activity;
	ResolveInfo info;
	CharSequence label;
	Drawable icon;
	CharSequence subtitle;

	ShareTarget(SendChooserActivity activity, ResolveInfo info, CharSequence label, CharSequence subtitle) {
		this.activity = activity;
		this.info = info;
		this.label = label;
		this.subtitle = subtitle;
	}
}
