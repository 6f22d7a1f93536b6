package com.tf.thinkdroid.common.widget.actionbar;

import android.content.res.Resources;

import com.tf.thinkdroid.amlite.R;

/**
 * Reads the action bar attribute values from the resources.
 *
 */
public final class ActionbarResources {
    /**
     * Must be set before any getter runs. Every getter dereferences it and throws
     * NullPointerException while it is null.
     */
    public static Resources resources;
    
    /**
     * Return the title size of the action bar.
     */
    public static int getTitleTextSize(){
        return resources.getInteger(R.integer.actionbar_title_text_size);
    }
    
    /**
     * Returns the title style of the action bar.
     */
    public static int getTitleTextStyle(){
        return resources.getInteger(R.integer.actionbar_title_text_style);
    }
    
    /**
     * Returns the title color of the action bar.
     */
    public static int getTitleTextColor(){
        // The color is stored as an integer resource, so it is read with getInteger.
        return resources.getInteger(R.integer.actionbar_title_text_color);
    }
    
    /**
     * Returns the title align of the action bar. 
     */
    public static int getTitleTextAlign(){
        return resources.getInteger(R.integer.actionbar_title_text_align);
    }
    
    /**
     * Returns the icon size of the action bar.
     */
    public static int getIconSize(){
        // getDimension returns scaled pixels as a float, and the cast truncates toward zero, e.g.
        // 31.5 becomes 31.
        return (int) resources.getDimension(R.dimen.actionbar_icon_size);
    }
    
    /**
     * Returns the item height of the action bar.
     */
    public static int getItemHeight(){
        return (int) resources.getDimension(R.dimen.actionbar_item_height);
    }
    
    /**
     * Returns the logo left margin of the action bar.
     */
    public static int getTitleImageLeftMargin(){
        return (int) resources.getDimension(R.dimen.actionbar_title_image_left_margin);
    }
    
    /**
     * Returns the logo right margin of the action bar.
     */
    public static int getTitleImageRightMargin(){
        return (int) resources.getDimension(R.dimen.actionbar_title_image_right_margin);
    }
}
