/*
 * Static sizes, colours and flags for smart popups. Sizes come either from dimension resources
 * truncated to whole pixels or from fixed dip values converted for the screen density. Heights
 * depend on whether the screen is low density, and then they use the display's shorter side. The
 * primary and secondary colours are picked by the anchor id of a PopupHost context, with a fixed
 * default id for any other context.
 */
package com.tf.thinkdroid.spopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.DisplayMetrics;

import com.tf.thinkdroid.common.spopup.PopupHost;
import com.tf.thinkdroid.common.util.AndroidUtils;

public final class SpopupDimens {
    /**
     * Shared palette array; index 0 is transparent, and since the array is public and mutable, any
     * change to it is seen by every user.
     */
    public static final int[] palette = {
        Color.TRANSPARENT,
        
        Color.rgb(0xff, 0xff, 0xff),
        
        Color.rgb(0x31, 0x5f, 0x97),
        
        Color.rgb(0xc7, 0x52, 0x52), 
        
        Color.rgb(0xe9, 0xae, 0x2b),
        
        Color.rgb(0x69, 0x9b, 0x37),
        
        Color.rgb(0xe5, 0xe5, 0xe5),
        
        Color.rgb(0xcc, 0xcc, 0xcc),
        
        Color.rgb(0x99, 0x99, 0x99),
        
        Color.rgb(0x66, 0x66, 0x66),
        
        // black color
        Color.rgb(0, 0, 0),
        
        Color.rgb(0xe5, 0xee, 0xf8),
        
        Color.rgb(0xa0, 0xbc, 0xe0),
        
        Color.rgb(0x43, 0x7b, 0xc1),
        
        Color.rgb(0x22, 0x42, 0x69),
        
        Color.rgb(0x0e, 0x1c, 0x2c),
        
        Color.rgb(0xf9, 0xec, 0xec),
        
        Color.rgb(0xe8, 0xb8, 0xb8),
        
        Color.rgb(0xd2, 0x72, 0x72),
        
        Color.rgb(0x94, 0x30, 0x30),
        
        Color.rgb(0x3e, 0x14, 0x14),
        
        Color.rgb(0xfd, 0xf7, 0xe8),
        
        Color.rgb(0xf6, 0xde, 0xa9),
        
        Color.rgb(0xed, 0xbe, 0x54),
        
        Color.rgb(0xaf, 0x7e, 0x12),
        
        Color.rgb(0x4b, 0x36, 0x07),
        
        Color.rgb(0xef, 0xf7, 0xe7),
        
        Color.rgb(0xc3, 0xe0, 0xa4),
        
        Color.rgb(0x87, 0xc0, 0x4c),
        
        Color.rgb(0x49, 0x6c, 0x26),
        
        Color.rgb(0x1f, 0x2e, 0x10),
    };
    /**
     * Multiplies drawn colours by a fixed constant, so anything painted with this filter comes out
     * darker.
     */
    public static final ColorFilter dimColorFilter = new PorterDuffColorFilter(0xFFCCCCCC, PorterDuff.Mode.MULTIPLY);
    
    /**
     * Both flags are constant true, so callers checking them always proceed.
     */
    public static boolean isEnabled() {
        return true;
    }
    
    public static boolean isVisible() {
        return true;
    }
    
    /**
     * Low-density screens take the shorter screen side minus 25dp and two arrow sizes; for
     * example, 320 px minus 19 px and two 30-px arrows gives 241. Other screens use a fixed 460dp.
     */
    public static float getPopupMaxHeight(Context ctx) {
        float popupMaxHeight;
        // On low-density screens the context must be an Activity, because getScreenSize returns
        // null otherwise and is indexed below.
        float[] screenSize = getScreenSize(ctx);
        if (AndroidUtils.isLowDensity(ctx)) {
            popupMaxHeight = screenSize[1] - AndroidUtils.dipToPixelSize(ctx, 25.0F) - getArrowSize(ctx) * 2;
        } else {
            popupMaxHeight = AndroidUtils.dipToPixelSize(ctx, 460.0F);
        }
        return popupMaxHeight;
    }

    public static float getPopupHeight(Context ctx) {
        float[] screenSize = getScreenSize(ctx);
        // Low density uses the whole shorter screen side; other screens use a fixed 462dp, which
        // is 2dp more than the maximum computed above.
        float popupHeight = AndroidUtils.isLowDensity(ctx) ? screenSize[1] : AndroidUtils.dipToPixelSize(ctx, 462.0F);
        return popupHeight;
    }
    
    public static float getDefaultPopupHeight(Context ctx) {
        // The default height is simply the current popup height.
        return getPopupHeight(ctx);
    }
    
    /**
     * Get an array of icon drawable resource ids.
     */
    public static int[] getIconIds() {
        // A new array is made on each call, with the top icon at index 0 and the bottom icon at
        // index 1.
        return new int[] {R.drawable.smart_popup_icon_top_c, R.drawable.smart_popup_icon_bottom_c};
    }
    
    /**
     * Get the edge width.
     */
    public static float getEdgeWidth(Context ctx) {
        return getDimensionPixels(ctx, R.dimen.sp_edge_width);
    }
    
    
    /**
     * Get a float array of margin insets.
     * The order of insets is as follows : [top, right, bottom, left]
     */
    public static float[] getMargins(Context ctx) {
        // Each inset is truncated to whole pixels by getDimensionPixels.
        return new float[]{
                getDimensionPixels(ctx, R.dimen.sp_margin_top),
                getDimensionPixels(ctx, R.dimen.sp_margin_right),
                getDimensionPixels(ctx, R.dimen.sp_margin_bottom),
                getDimensionPixels(ctx, R.dimen.sp_margin_left),
        };
    }

    /** 
     * Get the corner radius.
     */
    public static float getCornerRadius(Context ctx) {
        return getDimensionPixels(ctx, R.dimen.sp_corner_radius);
    }
    
    /**
     * Get the size of the arrows for directional popups.
     */
    public static int getArrowSize(Context ctx) {
        // A fixed 40dp converted to pixels; getPopupMaxHeight reserves two of these on low-density
        // screens.
        return AndroidUtils.dipToPixels(ctx, 40);
    }
    
    /**
     * Get the border width.
     */
    public static float getBorderWidth(Context ctx) {
        return getDimensionPixels(ctx, R.dimen.sp_border_width);
    }
    
    /**
     * Get the size of the shadow around the perimeter of a popup menu.
     */
    public static float getShadowSize(Context ctx) {
        return AndroidUtils.dipToPixelSize(ctx, 25.0F);
    }
    
    /**
     * Get the item spacing.
     */
    public static float getItemSpacing(Context ctx) {
        return getDimensionPixels(ctx, R.dimen.sp_item_spacing);
    }
    
    /**
     * Get the item padding.
     */
    public static float getItemPadding(Context ctx) {
        return getDimensionPixels(ctx, R.dimen.sp_item_padding);
    }
    
    /**
     * Get the stroke width.
     */
    public static float getStrokeWidth(Context ctx) {
        return getDimensionPixels(ctx, R.dimen.sp_stroke_width);
    }
    
    /**
     * Get the size of the text area.
     */
    public static float getTextSize(Context ctx) {
        return getDimensionPixels(ctx, R.dimen.sp_text_area_size);
    }
    
    /**
     * Get the size of the margin around the text area.
     */
    public static float getTextMargin(Context ctx) {
        return getDimensionPixels(ctx, R.dimen.sp_text_area_margin);
    }
    
    /**
     * Get the size of small padding.
     */
    public static float getPaddingSmall(Context ctx) {
        return getDimensionPixels(ctx, R.dimen.sp_padding_small);
    }
    
    /**
     * Get the size of large padding.
     */
    public static int getPaddingLarge(Context ctx) {
        // Unlike the other resource sizes, this one is returned as the truncated int itself.
        return getDimensionPixels(ctx, R.dimen.sp_padding_large);
    }
    
    /** Returns the screen size as [longer side, shorter side], or null if the context is not an activity. */
    public static float[] getScreenSize(Context ctx) {
        float[] screenSize = null;
        // Display metrics are only reachable through an Activity's window manager, so other
        // contexts yield null.
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            
            // Sorting the two sides makes the result independent of orientation: 480 by 800 and
            // 800 by 480 both give [800, 480].
            float width = dm.heightPixels > dm.widthPixels ? dm.heightPixels : dm.widthPixels;
            float height = dm.heightPixels > dm.widthPixels ? dm.widthPixels : dm.heightPixels;
            screenSize = new float[]{width, height};
        }
        return screenSize;
    }
    
    private static int getDimensionPixels(Context ctx, int resId) {
        // The resource's float size is cast to int, dropping the fraction, so 12.75 becomes 12.
        return (int) ctx.getResources().getDimension(resId);
    }
    
    
    /**
     * A PopupHost supplies its anchor id; any other context falls back to the fixed default, which
     * matches neither special case below.
     */
    private static int getThemeId(Context context) {
        if (context instanceof PopupHost) {
            PopupHost ph = (PopupHost) context;
            return ph.getAnchorId();
        } else {
            return 69905;
        }
    }
    
    public static int getPrimaryColor(Context ctx) {        
        int anchorId = getThemeId(ctx);
        int retColor = 0;
        // Two anchor ids select the spellcheck and sheet colour resources, and every other id uses
        // the general primary colour.
        if (anchorId == 139810) {
            retColor = ctx.getResources().getColor(R.color.spellcheck_popup_default_color);
        } else if (anchorId == 209715) {
            retColor = ctx.getResources().getColor(R.color.sheet_popup_default_color);
        } else {
            retColor = ctx.getResources().getColor(R.color.sp_primary_color);
        }
        return retColor;
    }

    public static int getSecondaryColor(Context ctx) {
        int anchorId = getThemeId(ctx);
        int retColor = 0;
        // Same id-to-resource selection as the primary colour, using the theme colour variants.
        if (anchorId == 139810) {
            retColor = ctx.getResources().getColor(R.color.spellcheck_popup_theme_color);
        } else if (anchorId == 209715) {
            retColor = ctx.getResources().getColor(R.color.sheet_popup_theme_color);
        } else {
            retColor = ctx.getResources().getColor(R.color.sp_secondary_color);
        }
        return retColor;
    }
}
