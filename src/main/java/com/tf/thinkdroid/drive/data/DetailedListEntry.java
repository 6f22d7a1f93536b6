package com.tf.thinkdroid.drive.data;

/** A list row whose detail line is loaded later, off the UI thread. */
public class DetailedListEntry extends ListEntry {
	public String detail;
}
