/*
 * Adds two optional progress bars to the dialog settings. UiMessageHandler shows each bar only
 * when its has flag is set.
 */
package com.tf.thinkdroid.common.util;

public final class ProgressParams extends DialogParams {
    public boolean hasProgress;
    public int progress, maxProgress;
    public String progressText;
    
    public boolean hasSecondary;
    public int secondaryProgress, secondaryMax;
    public String secondaryText;
    
}
