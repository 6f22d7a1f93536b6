/*
 * Callback that decides whether a FileEntry is accepted by a filter.
 */
package com.tf.thinkdroid.manager.file;

public interface EntryFilter {
    public boolean accept(final FileEntry file);
}
