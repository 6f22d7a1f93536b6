package com.tf.thinkdroid.write.viewer;

/**
 * Told of changes in the laid-out pages that the on-screen view must follow.
 */
public interface ViewChangeListener {

    /** Measure and lay out the view again; autoscroll keeps the caret in sight. */
    void requestRelayout(boolean autoscroll);

    /** More pages have been laid out. */
    void onPagesAdded();

    /** Formatting of the whole document has finished. */
    void notifyFormatCompleted();
}
