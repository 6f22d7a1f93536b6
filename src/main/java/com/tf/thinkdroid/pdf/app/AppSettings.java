/*
 * Reads and writes the viewer's user settings in the app's default SharedPreferences, one key per
 * setting, covering page scrolling, stroke styles for drawing and freehand marks, and text box
 * styles. Each getter supplies its own default for a key that was never written. Each setter
 * writes with commit(), so the value is saved before the call returns; the boolean result of
 * commit() is ignored.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;

public final class AppSettings
{
    /**
     * The default comes from a system property. "perpage", in any case, gives "vert". Anything
     * else gives "cont", including an unset property, which falls back to "continuous". A stored
     * "tfp_page_scrolling" value always takes precedence over this default.
     */
    public static String getScrollMode(final Context context) {
        String defaultMode;
        if (System.getProperty("com.seltatec.viewmodepolicy", "continuous").equalsIgnoreCase("perpage")) {
            defaultMode = "vert";
        }
        else {
            defaultMode = "cont";
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tfp_page_scrolling", defaultMode);
    }
    
    public static void setDrawingWidth(final Context context, final float width) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat("tfp_drawing_width", width).commit();
    }
    
    public static void setDrawingColor(final Context context, final int color) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("tfp_drawing_color", color).commit();
    }
    
    public static void setScrollMode(final Context context, final String mode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("tfp_page_scrolling", mode).commit();
    }
    
    /**
     * Falls back to opaque blue until a drawing color has been saved; the freehand color has the
     * same default.
     */
    public static int getDrawingColor(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("tfp_drawing_color", Color.BLUE);
    }
    
    public static void setFreehandWidth(final Context context, final float width) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat("tfp_freehand_width", width).commit();
    }
    
    public static void setFreehandColor(final Context context, final int color) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("tfp_freehand_color", color).commit();
    }
    
    /**
     * Unset drawing width defaults to 3.0, while the freehand width defaults to 2.0.
     */
    public static float getDrawingWidth(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("tfp_drawing_width", 3.0f);
    }
    
    public static void setTextBoxBorderWidth(final Context context, final float width) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat("tfp_text_box_border_width", width).commit();
    }
    
    public static void setTextBoxTextColor(final Context context, final int color) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("tfp_text_box_text_color", color).commit();
    }
    
    public static int getFreehandColor(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("tfp_freehand_color", Color.BLUE);
    }
    
    public static void setTextBoxFillColor(final Context context, final int color) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("tfp_text_box_fill_color", color).commit();
    }
    
    public static float getFreehandWidth(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("tfp_freehand_width", 2.0f);
    }
    
    public static int getTextBoxTextColor(final Context context) {
        // Text defaults to opaque red (0xFFFF0000). The fill defaults to opaque white.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("tfp_text_box_text_color", Color.RED);
    }
    
    public static int getTextBoxFillColor(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("tfp_text_box_fill_color", Color.WHITE);
    }
    
    /**
     * Border width defaults to 5.0 when it has never been set.
     */
    public static float getTextBoxBorderWidth(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("tfp_text_box_border_width", 5.0f);
    }

    /** Font size of new text boxes, read by RenderView when it makes one. */
    public static void setTextBoxFontSize(final Context context, final float size) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat("tfp_text_box_font_size", size).commit();
    }
}
