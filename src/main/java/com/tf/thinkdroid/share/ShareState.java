package com.tf.thinkdroid.share;

import android.graphics.Color;

/**
 * Holds only static state; being abstract, it is never instantiated.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class ShareState {
    
    /**
     * The count of active items.
     */
    private static int activeCount = 0;
    
    /**
     * The default active color.
     */
    private static int defaultColor = Color.RED;
    
    private static int threshold = 5;

    /**
     * Is this feature enabled.
     */
    private static boolean enabled = false;

    public static String marker = "IWSS";
    
    /**
     * Get how many items are active.
     * 
     * @return The active item count.
     */
    public static int getActiveCount() {
        return activeCount;
    }
    
    /**
     * Test to see if there are any active items.
     * 
     * @return True if there are active items.
     */
    public static boolean hasActiveCount() {
        // Tests for non-zero, so a negative count also reports active items.
        return (activeCount != 0);
    }
    
}
