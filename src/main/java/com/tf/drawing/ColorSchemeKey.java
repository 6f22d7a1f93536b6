package com.tf.drawing;

import com.tf.base.TFLog;

/**
 * The declaration order is the index used by fromIndex and getIndex, so reordering the constants
 * changes which key an index names.
 */
public enum ColorSchemeKey {
    /**
     * bg1
     */
    bg1,
    /**
     * tx1
     */
    tx1,
    /**
     * bg2
     */
    bg2,
    /**
     * tx2
     */
    tx2,
    /**
     * accent1
     */
    accent1,
    /**
     * accent2
     */
    accent2,
    /**
     * hlink
     */
    hlink,
    /**
     * fol link
     */
    folHlink,
    /**
     * accent3
     */
    accent3,
    /**
     * accent4
     */
    accent4,
    /**
     * accent5
     */
    accent5,
    /**
     * accent6
     */
    accent6, 
    /**
     * dk1
     */
    dk1, 
    /**
     * lt1
     */
    lt1, 
    /**
     * dk2
     */
    dk2, 
    /**
     * lt2
     */
    lt2;
    
    /**
     * index mapping
     */
    private static int [] indexMap = {
        12, 13, 14, 15, 4, 5, // dk1 lt1 dk2 lt2 accent1 accent2
        8, 9, // accent3 accent4
        10, 11, // accent5 accent6
        6, 7, // hlink folHlink
    };
    
    /**
     * Cached once, so fromIndex does not copy the array that values() returns on every call.
     */
    private static ColorSchemeKey [] valuesCache = ColorSchemeKey.values();
    
    /**
     * get the key from the index 
     * @param index the ordinal of the key
     * @return the key at the index, or lt1 if there is none
     */
    /** Upper-case names of the scheme keys. */
    public static final ColorSchemeKey ACCENT1 = accent1, ACCENT2 = accent2, ACCENT3 = accent3,
            ACCENT4 = accent4, ACCENT5 = accent5, ACCENT6 = accent6, DK1 = dk1, DK2 = dk2, LT1 = lt1,
            LT2 = lt2, HYPERLINK = hlink, FOLLOWED_HYPERLINK = folHlink;

    public static ColorSchemeKey fromIndex(int index) {
        ColorSchemeKey result;
        
        try {
            // A negative index, or one of 16 or more, throws here and is caught below.
            result = valuesCache[index];
        }
        catch (Exception e) {
            // Falls back to lt1 and logs a warning instead of failing.
            result = lt1;           
            TFLog.warning(TFLog.Category.DRAWING, "Failed to get ColorSchemeKey at " + index + ". falled back to tx1", e); //$NON-NLS-1$
        }
                
        return result;
    }
    
    
    public static ColorSchemeKey fromName(String name) {
        // Exact constant names only. An unknown name throws IllegalArgumentException and a null
        // name throws NullPointerException.
        return ColorSchemeKey.valueOf(name);
    }
    
    /**
     * The inverse of fromIndex: fromIndex(k.getIndex()) == k.
     */
    public final int getIndex() {
        return ordinal();
    }
}
