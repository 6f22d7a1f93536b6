/*
 * Receives one page of a query's files, flagged when it is the last page, and receives refresh
 * requests.
 */
package com.tf.thinkdroid.drive;

import java.util.ArrayList;

public interface DocListCallback {
    void onResult(String query, ArrayList files, boolean isLastPage);
    void onRefreshRequested();
}
