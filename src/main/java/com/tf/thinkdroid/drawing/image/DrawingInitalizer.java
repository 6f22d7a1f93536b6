package com.tf.thinkdroid.drawing.image;

import com.tf.base.TFLog;
import com.tf.drawing.filter.ex.FilterImageConverter;
import com.tf.drawing.filter.ex.ImageConverter;

/**
 * Initialize class for Drawing.
 */
public class DrawingInitalizer {

    /**
     * Registers the Android image converters.
     */
    public void init() {
        AndroidImageConverter converter = new AndroidImageConverter();
        if (ImageConverter.instance != null) {
            // if duplicated, it prints a message
            TFLog.d(TFLog.Category.DRAWING, "duplicated ImageConverter.");
        }
        // The new converter replaces any earlier one even when a duplicate is logged, so the last
        // call to init wins.
        ImageConverter.instance = converter;
        
        AndroidFilterImageConverter filterConverter = new AndroidFilterImageConverter();
        if (FilterImageConverter.instance != null) {
            // if duplicated, it prints a message
            TFLog.d(TFLog.Category.DRAWING, "duplicated ImageConverter.");
        }
        // This is replaced the same way as the ImageConverter above, only logging when a converter
        // was already set.
        FilterImageConverter.instance = filterConverter;
        
    }

}
