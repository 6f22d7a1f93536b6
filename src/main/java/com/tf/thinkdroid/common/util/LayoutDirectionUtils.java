/*
 * Maps the int code to a View constant that is looked up by name, then passes that constant's
 * value to setLayoutDirection, both through reflection. On older devices nothing happens, and on
 * any error only a debug line is logged.
 */
package com.tf.thinkdroid.common.util;

import android.os.Build;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Sets a view's layout direction through reflection, as View.setLayoutDirection
 * is only available from API 17.
 */
public final class LayoutDirectionUtils {
	
	/**
	 * Set the layout direction of the given view.
	 * 
	 * @param direction 0 = LAYOUT_DIRECTION_LTR, 1 = LAYOUT_DIRECTION_RTL,
	 * 					  2 = LAYOUT_DIRECTION_INHERIT, 3 = LAYOUT_DIRECTION_LOCALE
	 */
	public static void setLayoutDirectionCompat(final View scrollContentView, final int direction){
		// SDK_INT above JELLY_BEAN means API 17 or later, where the direction constants and
		// setLayoutDirection exist; below that the call does nothing.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
			try{
				Field field = null;
				if(direction == 0) {
					field = View.class.getDeclaredField("LAYOUT_DIRECTION_LTR");
				} else if(direction == 1) {
					field = View.class.getDeclaredField("LAYOUT_DIRECTION_RTL");
				} else if(direction == 2) {
					field = View.class.getDeclaredField("LAYOUT_DIRECTION_INHERIT");
				} else if(direction == 3) {
					field = View.class.getDeclaredField("LAYOUT_DIRECTION_LOCALE");
				}
				
				// Codes outside 0 to 3 leave field null, e.g. direction 4 logs and returns without
				// touching the view.
				if(field == null) {
					Log.d("TFContextMenu","setScrollContentView - fail to call setLayoutDirection. invalid argumanet : " + direction);
				}else {
					field.setAccessible(true);
					// The constant is static, so no instance is passed.
					int layoutDirection = field.getInt(null);
					
					Method setLocale = View.class.getDeclaredMethod("setLayoutDirection", new Class[]{int.class});
					setLocale.invoke(scrollContentView, layoutDirection);
				}
			} catch(Throwable e){
				// Catching Throwable also covers missing fields or methods, not only failures
				// inside the invoked call.
				Log.d("TFContextMenu","setScrollContentView - fail to call setLayoutDirection.");
			}
		}
	}

}
