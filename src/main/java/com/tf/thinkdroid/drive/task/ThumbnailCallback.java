/*
 * Receives the decoded thumbnail, or null when none could be loaded.
 */
package com.tf.thinkdroid.drive.task;

import android.graphics.Bitmap;

public interface ThumbnailCallback
{
    void onThumbnailLoaded( Bitmap bitmap );
}
