package com.tf.cvchart.doc.util;

import com.tf.base.TFLog;
import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.LocalizedBundle;

import java.util.Locale;

/**
 * This class provides the item name.
 *
 */
public final class ChartItemNames {
    /**
     * An array of legend item name
     * 
     * Loaded from the ItemNameResource bundle.
     */
    public static String[] itemNames;
    
    /**
     * An array of trendline name
     * 
     * Loaded from the ItemNameResource bundle.
     */
    public static String[] trendlineNames;
    
    /**
     * An array of common item names
     * 
     * Loaded from the ItemNameResource bundle.
     */
    public static String[] commonItemNames;
    
    public static LocalizedBundle resourceManager;
    
    /**
     * Load the name arrays for chart item
     */
    public static void loadNames(final Object classObject) {
        // Uses the default locale; loading is serialized on the class.
        loadNames(LocaleUtils.getDefaultLocale(), classObject);
    }

    /**
     * Load the name arrays for chart item
     */
    private static synchronized void loadNames(final Locale locale, final Object classObject) {
        try {
            // Only the first successful lookup loads. Later calls, even with another locale, keep
            // the first bundle and arrays.
            if (resourceManager == null) {
                resourceManager = LocalizedBundle.getBundle("com.tf.cvchart.doc.resources.ItemNameResource", locale,
                        classObject.getClass().getClassLoader());

                // With no bundle found, the arrays stay null and the next call tries again.
                if (resourceManager == null) {
                    return;
                }

                // The sizes must match the keys: ITEM_NAME_0 to ITEM_NAME_25, and 0 to 5 for the
                // other two.
                itemNames = loadNameArray("ITEM_NAME", 26);
                trendlineNames = loadNameArray("TRENDLINE_NAME", 6);
                commonItemNames = loadNameArray("ITEM_NAME_COMMON", 6);
            }
        } catch (Exception e) {
        	// A failure after the bundle is assigned leaves the remaining arrays unloaded, and
        	// later calls skip loading because the bundle is no longer null.
        	TFLog.debug(TFLog.Category.CHART, e.getMessage(), e);
        }
    }

    /**
     * Load the array of item name
     * 
     * @param name
     *            Search param. e.g., ITEM_NAME_0 ~ ITEM_NAME_1 name -> ITEM_NAME
     *            size -> 2
     * @param size
     *            size of array
     */
    private static String[] loadNameArray(String name, final int size) {
        String[] arrayName = new String[size];

        for (int i = 0; i < size; i++) {
            // A value that is not a String throws ClassCastException, which is logged by the
            // caller.
            arrayName[i] = (String)resourceManager.getObject(name + "_" + i);

        }

        return arrayName;
    }

}
