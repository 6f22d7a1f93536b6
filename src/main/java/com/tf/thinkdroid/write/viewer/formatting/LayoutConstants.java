package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.write.util.UnitConverter;

/**
 * The constants used by the layout.
 */
public interface LayoutConstants {
    
    /**
     * Stored in twips, converted once from 10 and 30 pixels when the interface is initialised.
     */
    int smallGap = (int)UnitConverter.pixelsToTwipsInt(10);
    
    int largeGap = (int)UnitConverter.pixelsToTwipsInt(30);
    
}
