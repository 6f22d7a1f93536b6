/*
 * A bare LinearLayout subclass whose only constructor is protected and passes a null context.
 */
package com.tf.thinkdroid.spopup.item;

import android.widget.LinearLayout;

public class SPopupSeperate extends LinearLayout {

	protected SPopupSeperate() {
		super(null);
	}
}
