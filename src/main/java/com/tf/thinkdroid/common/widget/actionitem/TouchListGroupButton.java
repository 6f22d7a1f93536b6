/*
 * A group button whose setEnabled cascades to every view in its items array, along with the text
 * color and icon dimming. Pressing shows no highlight, since applyBackground clears the background
 * and createBackground returns null. setSelected(Object) is a no-op, and setUISet reads columns
 * from PopupResources.getMaxWidth.
 */
package com.tf.thinkdroid.common.widget.actionitem;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.common.widget.popup.PopupResources;

/**
 * TouchListGroupButton can have sub-items below. Enabling or disabling the
 * button enables or disables its sub-items as well.
 *
 */
public class TouchListGroupButton extends TouchItem {
    protected ImageView iconView;
    protected TextView textView;
    protected View[] items;
    protected int columns;

    protected TouchListGroupButton() {
        super(null, null, null);
    }

    protected final Drawable createBackground(boolean selected) {
        return null;
    }
    
    public void onClick(View v) {
        super.onClick(v);
    }
    
    protected final void applyBackground() {
        setBackgroundDrawable(null);
    }
    
    public void setEnabled(boolean enabled) {
        // textView and items must be set before this is called. items may be empty but not null.
        super.setEnabled(enabled);

        if (enabled) {
            textView.setTextColor(this.textColor);
            if (iconView != null) {
                iconView.clearColorFilter();
                iconView.setAlpha(255);
            }
        } else {
            textView.setTextColor(disabledTextColor);
            if (iconView != null) {
                iconView.setColorFilter(disabledFilter);
                iconView.setAlpha(128);
            }
        }
        // Every sub-item gets the same enabled state as the button.
        for (int i = 0, length = items.length; i < length; i++) {
            items[i].setEnabled(enabled);
        }
    }

    public void setSelected(Object arg) {
        // no-op.
    }
    @Override
    public void setUISet() {
        super.setUISet();
        columns = PopupResources.getMaxWidth();
    }

}
