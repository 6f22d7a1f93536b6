package com.tf.thinkdroid.pdf.app;

/**
 * Callback with a single method. Its two arguments are defined by whoever calls it.
 */
public interface PageListener {
    void onPageInfo(final int p0, final String p1);
}
