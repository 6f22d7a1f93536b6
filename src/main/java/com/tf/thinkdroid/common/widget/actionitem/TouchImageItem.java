/*
 * An item with an optional caption, a size caption and a preview icon; every view may be null, and
 * each method checks before using it. Press, release and cancel are shown through the selected
 * state of the icon and size caption rather than a background. Selecting an item that belongs to a
 * group reports the group and this id to the widget holder's item list through setRange. A click
 * first disables every item in that list and only then runs the action if this item is enabled.
 */
package com.tf.thinkdroid.common.widget.actionitem;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.popup.PopupResources;

/**
 * This class is representing items that have caption and preview icon
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TouchImageItem extends TouchItem {

    protected TextView sizeCaptionView, captionView;
    protected ImageView iconView;
    protected String sizeCaption;
    protected int captionColor, captionWidth;
    protected Integer group;
    protected boolean selectedState;
    protected Drawable background;

    protected TouchImageItem() {
        super(null, null, null);
    }

    @Override
    public void onClick(View v) {
        // Every item in the list is disabled even when this item is disabled and no action
        // follows.
        activity.getWidgetHolder().getItemList().setEnabledAll(false);

        if (enabled) {
            super.onClick(v);
        }
    }

    @Override
    public void setBackground(Drawable drawable) {
    	this.background = drawable;
        setBackgroundDrawable(drawable);
    }

    /**
     * No background drawable is set on press; only the icon and size caption are marked selected.
     */
    @Override
    protected final void applyBackground() {
        if (iconView != null) {
            iconView.setSelected(true);
        }
        
        if (sizeCaptionView != null) {
            sizeCaptionView.setSelected(true);
        }
    }
    
    /**
     * Overridden as a no-op, so TouchItem.setSelected(boolean) posts no background change for this
     * item.
     */
    @Override
    protected final void animateSelection(boolean selected) {
        // empty method
    }

    @Override
    protected final void onMoved() {
        //empty method
    }
    
    @Override
    protected final void onReleased() {
        if (iconView != null) {
            iconView.setSelected(false);
        }
        
        if (sizeCaptionView != null) {
            sizeCaptionView.setSelected(false);
        }
    }
    
    @Override
    protected final void onCancelled() {
        if (iconView != null) {
            iconView.setSelected(selectedState);
        }
        
        if (sizeCaptionView != null) {
            sizeCaptionView.setSelected(selectedState);
        }
    }

    /**
     * Enables or disables this view.
     */
    public void setEnabled(boolean enabled) {
        if (captionView != null) {
            if (enabled) {
                // textColor and disabledTextColor come from setUISet, or from TouchItem's defaults
                // if it was not called.
                captionView.setTextColor(this.textColor);
            } else {
                captionView.setTextColor(disabledTextColor);
            }
        }

        if (iconView != null) {
            if (enabled) {
                iconView.clearColorFilter();
                iconView.setAlpha(255);
            } else {
                iconView.setColorFilter(disabledFilter);
                iconView.setAlpha(128);
            }
        }
        // The base method sets the enabled field that onClick and onTouchEvent check.
        super.setEnabled(enabled);
    }

    public void setGroup(int id) {
        group = id;
    }

    @Override
    public void setIcon(Drawable icon) {
        // The base method stores the icon, which may be null. The icon view then shows it with
        // full alpha and no filter, and the size caption uses the same drawable as its background.
        super.setIcon(icon);

        if (iconView != null) {
            iconView.setImageDrawable(this.icon);
            iconView.clearColorFilter();
            iconView.setAlpha(255);
        }
        
        if (sizeCaptionView != null) {
            sizeCaptionView.setBackgroundDrawable(this.icon);
        }
    }
    
    @Override
    public void setSelected(Object arg) {
        // With a caption view, a String is shown as is, an Integer as decimal text, and anything
        // else is ignored. Only without a caption view does a Boolean change selection, by calling
        // TouchItem's version directly, which bypasses setRange and selectedState.
        if (captionView != null) {
            if (arg instanceof String) {
                captionView.setText(arg.toString());
            } else if (arg instanceof Integer) {
                captionView.setText(String.valueOf(arg));
            }
        } else if (arg instanceof Boolean) {
            if ((Boolean) arg) {
                super.setSelected(true);
            } else {
                super.setSelected(false);
            }
        } 
    }

    /**
     * Changes the selection state of this view.
     */
    public void setSelected(boolean selected) {
        // Only a selection inside a group is reported; deselecting reports nothing. The state is
        // kept so onCancelled can restore it.
        if (selected && group != null) {
            activity.getWidgetHolder().getItemList().setRange(group, getId());
        }
        this.selectedState = selected;
        super.setSelected(selected);
    }

    /**
     * Sets the caption of the preview image view.
     * @param caption
     */
    public void setSizeViewCaption(String caption) {
        this.sizeCaption = caption;
    }

    public void setUISet() {
        super.setUISet();
        captionColor = PopupResources.getEnableTextColor();
        // The caption width is the item text size minus 2 dp in pixels; for example, a text size
        // of 22 with 2 dp converting to 4 px gives 18.
        captionWidth = PopupResources.getItemTextSize() - AndroidUtils.dipToPixels(context, 2);
    }
}
