package com.tf.thinkdroid.common.widget.contextmenu;

import android.content.Context;

/**
 * Reads the context menu's sizes from the resources.
 */
final class ContextMenuDimens {
    private ContextMenuDimens() {
    }

    /** The dimension in pixels for the context's display. */
    static float getDimension(Context context, int resId) {
        return context.getResources().getDimension(resId);
    }
}
