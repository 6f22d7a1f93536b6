/*
 * Computes a folder's total size on a background thread, writes it formatted into a PropertyItem's
 * value, then posts a FolderSizeReporter so the list refreshes on the UI thread.
 */
package com.tf.thinkdroid.common.activity;

import android.text.format.Formatter;

import java.io.File;

final class FolderSizeThread extends Thread {
    
    final FilePropertiesActivity activity;
    
    private File folder;
    private PropertyItem properties;

    public FolderSizeThread(FilePropertiesActivity activity,
            File folder, PropertyItem properties) {
        
        this.activity = activity;
        this.folder = folder;
        this.properties = properties;
    }
    
    /**
     * Sums file lengths recursively. A null listFiles result, as for an unreadable folder, adds 0.
     * Example: files of 100 and 200 bytes plus a subfolder holding a 50-byte file give 350.
     */
    private long computeFolderSize(File folder){
        long folderSize = 0;
        File fileList[] = folder.listFiles();
        if (fileList != null) {
            int fileCount = fileList.length;
            for (int i = 0; i < fileCount; i++) {
                File file = fileList[i];
                if (file.isDirectory()) {
                    folderSize += computeFolderSize(file);
                } else {
                    folderSize += file.length();
                }
            }
        }
        return folderSize;
    }
    
    @Override
    public final void run() {
        File folder = this.folder;

        // A path that is not a directory leaves the property value unchanged and posts nothing.
        if (folder.isDirectory()) {
            long folderSize = computeFolderSize(folder);
            this.properties.value = Formatter.formatFileSize(activity, folderSize);
            // The interrupt flag is checked only after the full walk and the value write, so an
            // interrupt skips the refresh but not the traversal.
            if (!isInterrupted()) {
                activity.runOnUiThread(new FolderSizeReporter(this));
            }
        }
    }
}
