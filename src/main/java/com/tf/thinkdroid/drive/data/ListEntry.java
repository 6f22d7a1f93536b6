package com.tf.thinkdroid.drive.data;

import com.tf.thinkdroid.manager.file.FileEntry;

/** A list row backed by a file entry. */
public class ListEntry {
	public FileEntry source;
}
