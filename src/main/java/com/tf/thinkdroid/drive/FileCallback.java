/*
 * One-method callback that hands a selected FileEntry to its implementer.
 */
package com.tf.thinkdroid.drive;

import com.tf.thinkdroid.manager.file.FileEntry;

public interface FileCallback {

  void onFileSelected(FileEntry file);
}
