/*
 * Hands back the target file when a download task finishes, whether or not it succeeded.
 */
package com.tf.thinkdroid.drive.task;

import java.io.File;

public interface DownloadCallback
{
    void onDownloaded( File file );
}
