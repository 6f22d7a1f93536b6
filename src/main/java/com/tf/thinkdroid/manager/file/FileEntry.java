/*
 * Common read-only view of a listable entry, implemented by local files and by font records.
 */
package com.tf.thinkdroid.manager.file;

public interface FileEntry {

    public long getLastModified();

    public long getSize();

    public String getId();

    public String getName();

    public String getPath();

    public FileEntry getParentEntry();

    public boolean isDirectory();

    public boolean isHidden();
    
}
