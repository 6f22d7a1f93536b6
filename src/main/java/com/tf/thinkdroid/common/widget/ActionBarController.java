/*
 * Declares the operations for driving an action bar, on top of those inherited from
 * ItemStateController: resetting and laying it out, adding and refreshing items and their icons,
 * setting the title's text, colour, visibility and image, switching limited, viewer and UI-set
 * modes, collapsing and expanding, and marking an active item.
 */
package com.tf.thinkdroid.common.widget;

import android.graphics.drawable.Drawable;

/**
 * Action bar operations added on top of ItemStateController.
 */
public interface ActionBarController extends ItemStateController {
    void resetActionbar();
    void setActionbarLayout(int mode);
    void addActionbarItem(int id, String label, Drawable icon);
    void refreshActionbar();
    void invalidate();
    void setActionbarTitle(String text);
    void setActionbarTitleTextColor(int color);
    void setActionbarTitleVisibility(int visibility);
    void setIcon(int id, Drawable icon);
    void setLimitedMode(boolean limited);
    /**
     * The indicator's visibility is set together with a count.
     */
    void setProgressIndicatorVisibility(boolean visible, int count);
    void setTitleImage(int resId);
    void setUISet(int type);
    void setViewerMode(boolean viewerMode);   
    void collapse();
    void expand();
    void setActiveItem(int id);
}
