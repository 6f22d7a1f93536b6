/*
 * Callback that receives an item's int id together with its string value.
 */
package com.tf.thinkdroid.pdf.app;

public interface PageListener {
    void onItemSelected(final int id, final String value);
}
