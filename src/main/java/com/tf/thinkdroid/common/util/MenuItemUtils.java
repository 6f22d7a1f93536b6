package com.tf.thinkdroid.common.util;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

/**
 * Menu item helpers.
 */
public final class MenuItemUtils {

    private MenuItemUtils() {
    }

    /** Enables or disables the item and dims its icon to match (full or 30% opacity). */
    public static void setEnabledAppearance(MenuItem item, boolean enabled) {
        item.setEnabled(enabled);
        Drawable icon = item.getIcon();
        if (icon != null) {
            icon.mutate().setAlpha(enabled ? 255 : 76);
        }
    }
}
