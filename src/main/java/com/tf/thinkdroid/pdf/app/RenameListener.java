/*
 * Callback that receives the text accepted in a rename dialog.
 */
package com.tf.thinkdroid.pdf.app;

public interface RenameListener {
   void onRenamed(String text);
}
