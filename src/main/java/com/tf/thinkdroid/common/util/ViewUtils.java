/*
 * View helpers: one enables a menu item and greys its icon when disabled, the other sets a
 * TextView maximum length without dropping its other input filters.
 */
package com.tf.thinkdroid.common.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.MenuItem;
import android.widget.TextView;

public final class ViewUtils {

	public static void setMenuItemEnabled(MenuItem item, boolean enabled) {
	
		item.setEnabled(enabled);

		Drawable icon = item.getIcon();
		if (icon != null) {
			if (enabled) {
				icon.clearColorFilter();
			}
			else {				
				// SRC_IN paints every visible pixel gray but keeps the icon's alpha, so its shape
				// stays.
				icon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
			}
		}

	}
	
	public static void setMaxLength(TextView view, int maxlen) {
		
		if (view == null)
			throw new IllegalArgumentException("view=" + view + ", length=" + maxlen);
		
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxlen);
		
		InputFilter[] filters = view.getFilters();
		
		if (filters == null || filters.length <= 0) {
			view.setFilters(new InputFilter[] {lengthFilter});
		} else {
			
			int len = filters.length;
			for (int i = 0; i < len; ++i) {
				// Only the first LengthFilter is replaced, in the array that getFilters returned.
				if (filters[i] instanceof InputFilter.LengthFilter) {
					filters[i] = lengthFilter;
					return;
				}
			}
			
			// With no LengthFilter present, the filter is appended; for example, two filters
			// become three, with the length filter last.
			InputFilter[] newFilters = new InputFilter[len + 1];
			System.arraycopy(filters, 0, newFilters, 0, len);
			
			newFilters[len] = lengthFilter;
			
			view.setFilters(newFilters);
		}
		
	}

}
