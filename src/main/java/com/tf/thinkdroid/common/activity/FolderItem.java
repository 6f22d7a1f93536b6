package com.tf.thinkdroid.common.activity;

import com.tf.thinkdroid.manager.file.FileEntry;

/**
 * A row of the folder picker.
 */
class FolderItem {
    FileEntry entry;
}
