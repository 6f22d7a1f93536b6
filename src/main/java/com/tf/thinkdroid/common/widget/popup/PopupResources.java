/*
 * Static accessors for popup size, text size and text color values read from shared resources.
 */
package com.tf.thinkdroid.common.widget.popup;

import android.content.res.Resources;

import com.tf.thinkdroid.amlite.R;

public final class PopupResources
{
	/**
	 * Must be assigned before any getter is called, since each getter reads it directly.
	 */
	public static Resources resources;
	
	public static int getMaxWidth()
	{
		return (int) resources.getDimension(R.dimen.kpopup_max_width );
	}
	
	public static int getItemTextSize()
	{
		// Text size and color are read as integer resources, not dimensions.
		return resources.getInteger(R.integer.item_text_size);
	}
	
	public static int getEnableTextColor()
	{
		return resources.getInteger(R.integer.enable_text_color);
	}
	
	/**
	 * Actionbar 아이템 아이콘의 width
	 * */
	public static float getActionbarItemIconWidth()
	{
		return resources.getDimension(R.dimen.actionbar_item_icon_width);
	}
	
	/**
	 * Actionbar 아이템 아이콘의 height
	 * */
	public static float getActionbarItemIconHeight()
	{
		return resources.getDimension(R.dimen.actionbar_item_icon_height);
	}
}
