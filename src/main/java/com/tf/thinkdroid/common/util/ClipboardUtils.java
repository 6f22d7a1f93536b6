/*
 * Marks a Spannable with an annotation span over its full length so the app can later recognize
 * text it placed on the clipboard.
 */
package com.tf.thinkdroid.common.util;

import android.text.Annotation;
import android.text.Spannable;
import android.text.Spanned;

public final class ClipboardUtils {

	public static void addClipboardAnnotation(Spannable text) {
		Annotation clipboardCheck = new Annotation("com.tf.thinkdroid.clipboard.key", "com.tf.thinkdroid.clipboard.value");
		// INCLUSIVE_EXCLUSIVE lets the span grow over text inserted at its start but not at its
		// end.
		text.setSpan(clipboardCheck, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	}

}
