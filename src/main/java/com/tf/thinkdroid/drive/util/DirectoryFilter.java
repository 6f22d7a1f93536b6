/*
 * Accepts an entry only when it is a directory and not hidden; hidden directories and all files
 * are rejected, so only visible folders can be chosen.
 */
package com.tf.thinkdroid.drive.util;

import com.tf.thinkdroid.manager.file.EntryFilter;
import com.tf.thinkdroid.manager.file.FileEntry;

/**
 * フォルダのみを表示(フォルダのみを選択可能)させるための EntryFilter の実装クラスです。
 *
 */
public final class DirectoryFilter implements EntryFilter {

    @Override
    public final boolean accept(FileEntry entry) {
        if (entry.isHidden()) {
        } else if (entry.isDirectory()) {
            return true;
        }

        return false;
    }
}
