/*
 * Returns the theme's text highlight color, read once from android.R.style.TextAppearance and
 * cached in a static for the rest of the process; a fixed ARGB constant is the fallback.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.content.res.TypedArray;

public final class TextHighlight {
    
    private static Integer cachedColor = null;
    
    public static int getTextHighlightColor(final Context ctx) {
        if (cachedColor == null) {
            cachedColor = 0xffbbddff;
            // A null context on the first call caches the fallback, and later calls return it even
            // when given a real context.
            if (ctx != null) {
                TypedArray ta = ctx.obtainStyledAttributes(
                		android.R.style.TextAppearance,
                		new int[] { android.R.attr.textColorHighlight });
                if (ta != null) {
                    // A count of 0 means the style does not define the attribute, so the fallback
                    // is kept.
                    if (ta.getIndexCount() > 0) {
                        cachedColor = ta.getColor(0, 0xffbbddff);
                    }
                    ta.recycle();
                }
            }
        }
        
        return cachedColor.intValue();
        
    }

}
