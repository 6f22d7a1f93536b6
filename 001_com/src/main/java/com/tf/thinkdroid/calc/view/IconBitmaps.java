package com.tf.thinkdroid.calc.view;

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
        // Null is returned both for an unknown iconType and for an index the chosen set cannot
        // serve.
        Bitmap bitmap = null;
        
        // Any iconType outside 0..19 matches no case and leaves the result null.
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
        // Callers must handle null, since nothing here throws for bad input.
        return bitmap;
    }

    /*
     * Utility for loading an icon from an icon set.
     * If the iconIndex is out of range, then null is returned.
     */
    private static Bitmap loadBitmap(Resources resources, int[] iconSet, int iconIndex) {
        Bitmap bitmap = null;

        // A negative index or one at or past the set's length returns null, so the index is never
        // range-checked elsewhere.
        if (iconIndex >= 0 && iconIndex < iconSet.length) {
            Drawable icon = resources.getDrawable(iconSet[iconIndex]);
            // Only a BitmapDrawable yields a bitmap; any other drawable type also produces null.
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
        2130837659,
        2130837665,
        2130837666,
    };

    /**
     * The index is the position in the array, so reordering entries changes which icon a caller's
     * index returns. For example, index 2 of iconSet2 is its third entry.
     */
    private static int[] iconSet1 = {
        2130837662,
        2130837663,
        2130837664,
    };

    private static int[] iconSet2 = {
        2130837673,
        2130837674,
        2130837672,
    };

    private static int[] iconSet3 = {
        2130837706,
        2130837707,
        2130837705,
    };

    private static int[] iconSet4 = {
        2130837702,
        2130837703,
        2130837701,
    };

    private static int[] iconSet5 = {
        2130837690,
        2130837691,
        2130837689,
    };

    private static int[] iconSet6 = {
        2130837696,
        2130837697,
        2130837695,
    };

    private static int[] iconSet7 = {
        2130837699,
        2130837700,
        2130837698,
    };

    /**
     * Several sets reuse ids from others. iconSet13 holds all three ids of iconSet0 plus two more,
     * in a different order, so editing one set does not update the others.
     */
    private static int[] iconSet8 = {
        2130837659,
        2130837657,
        2130837658,
        2130837666,
    };

    private static int[] iconSet9 = {
        2130837662,
        2130837660,
        2130837661,
        2130837664,
    };

    private static int[] iconSet10 = {
        2130837685,
        2130837686,
        2130837687,
        2130837688,
    };

    private static int[] iconSet11 = {
        2130837681,
        2130837682,
        2130837683,
        2130837684,
    };

    private static int[] iconSet12 = {
        2130837704,
        2130837706,
        2130837707,
        2130837705,
    };

    private static int[] iconSet13 = {
        2130837659,
        2130837657,
        2130837665,
        2130837658,
        2130837666,
    };

    private static int[] iconSet14 = {
        2130837662,
        2130837660,
        2130837663,
        2130837661,
        2130837664,
    };

    private static int[] iconSet15 = {
        2130837680,
        2130837681,
        2130837682,
        2130837683,
        2130837684,
    };

    private static int[] iconSet16 = {
        2130837675,
        2130837676,
        2130837677,
        2130837678,
        2130837679,
    };

    private static int[] iconSet17 = {
        2130837692,
        2130837694,
        2130837693,
    };

    private static int[] iconSet18 = {
        2130837708,
        2130837709,
        2130837710,
    };

    private static int[] iconSet19 = {
        2130837667,
        2130837668,
        2130837669,
        2130837670,
        2130837671,
    };
}
