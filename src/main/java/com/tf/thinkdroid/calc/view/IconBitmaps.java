/*
 * Turns an icon type and an index within it into a Bitmap: getIconBitmap selects one of twenty
 * static arrays of drawable resource ids by type (0 to 19), and loadBitmap bounds-checks the
 * index, fetches the drawable from the given Resources and returns its bitmap. An unknown type, an
 * out-of-range index or a non-bitmap drawable yields null instead of an exception.
 */
package com.tf.thinkdroid.calc.view;

import com.tf.thinkdroid.amlite.R;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Utility for loading icon image data.
 *
 */
public final class IconBitmaps {

    /**
     * Loads the bitmap for a drawing icon.
     * 
     * @param resources the resources to load the bitmap from
     * @param iconType the icon category
     * @param iconIndex the icon index within the category
     * @return the bitmap, or null if it could not be loaded.
     */
    public static Bitmap getIconBitmap(Resources resources, int iconType, int iconIndex) {
        // Stays null when iconType matches no case, so types below 0 or above 19 return null.
        Bitmap bitmap = null;
        
        // For example iconType 13 with iconIndex 2 reads iconSet13[2], the third of its five ids;
        // iconIndex 5 there is out of range and gives null.
        switch (iconType) {
            case 0:
                bitmap = loadBitmap(resources, iconSet0, iconIndex);
                break;
            case 1:
                bitmap = loadBitmap(resources, iconSet1, iconIndex);
                break;
            case 2:
                bitmap = loadBitmap(resources, iconSet2, iconIndex);
                break;
            case 3:
                bitmap = loadBitmap(resources, iconSet3, iconIndex);
                break;
            case 4:
                bitmap = loadBitmap(resources, iconSet4, iconIndex);
                break;
            case 5:
                bitmap = loadBitmap(resources, iconSet5, iconIndex);
                break;
            case 6:
                bitmap = loadBitmap(resources, iconSet6, iconIndex);
                break;
            case 7:
                bitmap = loadBitmap(resources, iconSet7, iconIndex);
                break;
            case 8:
                bitmap = loadBitmap(resources, iconSet8, iconIndex);
                break;
            case 9:
                bitmap = loadBitmap(resources, iconSet9, iconIndex);
                break;
            case 10:
                bitmap = loadBitmap(resources, iconSet10, iconIndex);
                break;
            case 11:
                bitmap = loadBitmap(resources, iconSet11, iconIndex);
                break;
            case 12:
                bitmap = loadBitmap(resources, iconSet12, iconIndex);
                break;
            case 13:
                bitmap = loadBitmap(resources, iconSet13, iconIndex);
                break;
            case 14:
                bitmap = loadBitmap(resources, iconSet14, iconIndex);
                break;
            case 15:
                bitmap = loadBitmap(resources, iconSet15, iconIndex);
                break;
            case 16:
                bitmap = loadBitmap(resources, iconSet16, iconIndex);
                break;
            case 17:
                bitmap = loadBitmap(resources, iconSet17, iconIndex);
                break;
            case 18:
                bitmap = loadBitmap(resources, iconSet18, iconIndex);
                break;
            case 19:
                bitmap = loadBitmap(resources, iconSet19, iconIndex);
                break;
        }
        return bitmap;
    }

    /*
     * Utility for loading an icon from an icon set.
     * If the iconIndex is out of range, then null is returned.
     */
    private static Bitmap loadBitmap(Resources resources, int[] iconSet, int iconIndex) {
        Bitmap bitmap = null;

        // Rejecting negative and too-large indices here keeps an array index exception from
        // reaching callers; sets hold three to five ids, so the valid range differs by type.
        if (iconIndex >= 0 && iconIndex < iconSet.length) {
            // Each call asks Resources for the drawable afresh; nothing is cached in this class.
            Drawable icon = resources.getDrawable(iconSet[iconIndex]);
            // Only a BitmapDrawable can hand back a Bitmap directly; any other drawable type makes
            // the method return null.
            if (icon instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) icon).getBitmap();
            }
        }
        return bitmap;
    }

    /* 
     * Icon sets follow, indexed by icon type.
     */

    private static int[] iconSet0 = {
        R.drawable.cf_icon_arrow_down,
        R.drawable.cf_icon_arrow_right,
        R.drawable.cf_icon_arrow_up,
    };

    /**
     * Type 1 mirrors type 0 position for position, so the same index picks the matching gray
     * arrow.
     */
    private static int[] iconSet1 = {
        R.drawable.cf_icon_arrow_gray_down,
        R.drawable.cf_icon_arrow_gray_right,
        R.drawable.cf_icon_arrow_gray_up,
    };

    /**
     * Types 2 to 7 each hold three ids, so only indices 0 to 2 load.
     */
    private static int[] iconSet2 = {
        R.drawable.cf_icon_flag_red,
        R.drawable.cf_icon_flag_yellow,
        R.drawable.cf_icon_flag_green,
    };

    /**
     * Index 1 here and index 2 of type 12 name the same yellow circle drawable, but at different
     * positions.
     */
    private static int[] iconSet3 = {
        R.drawable.cf_icon_traffic_light_circle_red,
        R.drawable.cf_icon_traffic_light_circle_yellow,
        R.drawable.cf_icon_traffic_light_circle_green,
    };

    private static int[] iconSet4 = {
        R.drawable.cf_icon_traffic_light_2_red,
        R.drawable.cf_icon_traffic_light_2_yellow,
        R.drawable.cf_icon_traffic_light_2_green,
    };

    private static int[] iconSet5 = {
        R.drawable.cf_icon_sign_diamond_red,
        R.drawable.cf_icon_sign_triangle_yellow,
        R.drawable.cf_icon_sign_circle_green,
    };

    private static int[] iconSet6 = {
        R.drawable.cf_icon_symbol1_cross,
        R.drawable.cf_icon_symbol1_exclamation,
        R.drawable.cf_icon_symbol1_check,
    };

    private static int[] iconSet7 = {
        R.drawable.cf_icon_symbol2_cross,
        R.drawable.cf_icon_symbol2_exclamation,
        R.drawable.cf_icon_symbol2_check,
    };

    /**
     * Types 8 to 12 hold four ids each, valid indices 0 to 3; index 0 is the same drawable as
     * index 0 of type 0.
     */
    private static int[] iconSet8 = {
        R.drawable.cf_icon_arrow_down,
        R.drawable.cf_icon_arrow_diag_down,
        R.drawable.cf_icon_arrow_diag_up,
        R.drawable.cf_icon_arrow_up,
    };

    private static int[] iconSet9 = {
        R.drawable.cf_icon_arrow_gray_down,
        R.drawable.cf_icon_arrow_gray_diag_down,
        R.drawable.cf_icon_arrow_gray_diag_up,
        R.drawable.cf_icon_arrow_gray_up,
    };

    private static int[] iconSet10 = {
        R.drawable.cf_icon_red_to_black_black,
        R.drawable.cf_icon_red_to_black_gray,
        R.drawable.cf_icon_red_to_black_light_red,
        R.drawable.cf_icon_red_to_black_red,
    };

    /**
     * Starts at the rating_1 drawable, unlike type 15, so an index here picks the rating image one
     * higher than the same index in type 15.
     */
    private static int[] iconSet11 = {
        R.drawable.cf_icon_rating_1,
        R.drawable.cf_icon_rating_2,
        R.drawable.cf_icon_rating_3,
        R.drawable.cf_icon_rating_4,
    };

    /**
     * Same three circle drawables as type 3 with a black one prepended, so each shared color sits
     * one index later here.
     */
    private static int[] iconSet12 = {
        R.drawable.cf_icon_traffic_light_circle_black,
        R.drawable.cf_icon_traffic_light_circle_red,
        R.drawable.cf_icon_traffic_light_circle_yellow,
        R.drawable.cf_icon_traffic_light_circle_green,
    };

    /**
     * Types 13 to 16 and 19 hold five ids, valid indices 0 to 4; this set extends type 8 with the
     * right arrow in the middle.
     */
    private static int[] iconSet13 = {
        R.drawable.cf_icon_arrow_down,
        R.drawable.cf_icon_arrow_diag_down,
        R.drawable.cf_icon_arrow_right,
        R.drawable.cf_icon_arrow_diag_up,
        R.drawable.cf_icon_arrow_up,
    };

    private static int[] iconSet14 = {
        R.drawable.cf_icon_arrow_gray_down,
        R.drawable.cf_icon_arrow_gray_diag_down,
        R.drawable.cf_icon_arrow_gray_right,
        R.drawable.cf_icon_arrow_gray_diag_up,
        R.drawable.cf_icon_arrow_gray_up,
    };

    private static int[] iconSet15 = {
        R.drawable.cf_icon_rating_0,
        R.drawable.cf_icon_rating_1,
        R.drawable.cf_icon_rating_2,
        R.drawable.cf_icon_rating_3,
        R.drawable.cf_icon_rating_4,
    };

    private static int[] iconSet16 = {
        R.drawable.cf_icon_quarter_0,
        R.drawable.cf_icon_quarter_1,
        R.drawable.cf_icon_quarter_2,
        R.drawable.cf_icon_quarter_3,
        R.drawable.cf_icon_quarter_4,
    };

    /**
     * Types 17 and 18 drop back to three ids, indices 0 to 2.
     */
    private static int[] iconSet17 = {
        R.drawable.cf_icon_star_empty,
        R.drawable.cf_icon_star_half,
        R.drawable.cf_icon_star_full,
    };

    private static int[] iconSet18 = {
        R.drawable.cf_icon_triangle_down,
        R.drawable.cf_icon_triangle_flat,
        R.drawable.cf_icon_triangle_up,
    };

    /**
     * Type 19 is the last case in the switch; a new set needs both an array here and a case in
     * getIconBitmap.
     */
    private static int[] iconSet19 = {
        R.drawable.cf_icon_box_0,
        R.drawable.cf_icon_box_1,
        R.drawable.cf_icon_box_2,
        R.drawable.cf_icon_box_3,
        R.drawable.cf_icon_box_4,
    };
}
