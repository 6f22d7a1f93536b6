/*
 * One-method listener that hands a selected ListItem to its implementer.
 */
package com.tf.thinkdroid.drive;

import com.tf.thinkdroid.drive.data.ListItem;

public interface FileItemListener {

  void onItemSelected(ListItem item);
}
