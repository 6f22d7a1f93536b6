/*
 * A TouchItem that shows only an icon, in an ImageView sized to the popup action bar icon
 * dimensions. Pressing applies the base highlight background and marks the icon selected. Release
 * goes through setSelected(false), which clears the background via a posted task and deselects the
 * icon. The enabled flag lives in TouchItem's field, which drives touch and click handling.
 * setEnabled only dims or restores the icon and does not call View.setEnabled.
 */
package com.tf.thinkdroid.common.widget.actionitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.widget.popup.PopupResources;

/**
 * This class is representing items that have icon which appears when touched.
 * 
 */
public class TouchIconButton extends TouchItem {
    private ImageView iconView;

    /**
     * Constructs a TouchIconButton
     * 
     * @param context
     * @param id
     * @param title
     * @param icon
     */
    public TouchIconButton(Context context, Integer id, String title, Drawable icon) {
        super(context, id, title);
        
        // TouchItem's constructor sets the view id but not itemId.
        itemId = id;
        final int iconWidth = (int) PopupResources.getActionbarItemIconWidth();
        final int iconHeight = (int) PopupResources.getActionbarItemIconHeight();
        
        iconView = new ImageView(context);
        LayoutParams lp = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        iconView.setLayoutParams(lp);        
        // Must come after iconView is created, because the setIcon override writes to it.
        setIcon(icon);

        // Overrides the padding TouchItem's constructor set, so the icon fills the item.
        setPadding(0, 0, 0, 0);
        addView(iconView);
    }

    @Override
    protected final void applyBackground() {
        super.applyBackground();
        iconView.setSelected(true);
    }
    
    @Override
    protected final void onMoved() {
        super.onMoved();
        iconView.setSelected(false);
    }
    
    @Override
    protected final void onReleased() {
        // The background and icon are reset only when the widget holder has an item list.
        // setSelected(false) posts the background clear through animateSelection and then
        // deselects the icon.
        if (activity.getWidgetHolder().getItemList() != null) {
            setSelected(false);
        }
    }
    
    @Override
    protected final Drawable createBackground(boolean selected) {
        return null;
    }
    
    /**
     * Enables or disables this view.
     */
    public void setEnabled(boolean enabled) {
        // Only the icon is dimmed and the field is set. View's own enabled state is not changed,
        // but isEnabled and touch handling follow the field.
        if (enabled) {
            iconView.clearColorFilter();
            iconView.setAlpha(255);
        } else {
            iconView.setColorFilter(disabledFilter);
            iconView.setAlpha(128);
        }
        this.enabled = enabled;
    }
    
    @Override
    public void setIcon(Drawable icon) {
        super.setIcon(icon);

        // While disabled, the new icon is stored in the base fields but not shown; the ImageView
        // keeps its previous image with the gray filter.
        if (enabled) {
            iconView.setImageDrawable(this.icon);
            iconView.clearColorFilter();
        } else {
            iconView.setColorFilter(disabledFilter);
        }
    }
    
    @Override
    public void setSelected(Object arg) {
        // Only a Boolean argument is applied, and only to the icon's selected state.
        if (arg instanceof Boolean) {
            iconView.setSelected((Boolean) arg);
        }
    }

    /**
     * Changes the selection state of this view.
     */
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        
        // The icon is deselected whatever the argument is, after the base has posted the
        // background change.
        iconView.setSelected(false);
    }
}
