/*
 * Switches the local file list in and out of search mode as the search action view expands or
 * collapses. Expanding sets the fragment's searching flag and hides the refresh and sort items.
 * Collapsing clears the flag, restores those items, deals with the search task according to its
 * status, and reloads the current folder.
 */
package com.tf.thinkdroid.drive;

import android.os.AsyncTask;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;

final class SearchCollapseListener implements MenuItem.OnActionExpandListener {

    final LocalDocListFragment fragment;

    private SearchCollapseListener(LocalDocListFragment fragment) {
        this.fragment = fragment;
    }

    SearchCollapseListener(LocalDocListFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        this.fragment.searching = false;

        this.fragment.menu.findItem(R.id.menu_refresh).setVisible(true);
        this.fragment.menu.findItem(R.id.menu_sort).setVisible(true);

        if (this.fragment.searchTask != null) {
            // A finished search may have left the empty view showing its search result, so it is
            // reset to the progress indicator and the no-files label. A running search is
            // cancelled instead, and a pending one is left alone.
            if (this.fragment.searchTask.getStatus() == AsyncTask.Status.FINISHED) {
                View emptyView = this.fragment.gridView.getEmptyView();
                emptyView.findViewById(R.id.empty_progress).setVisibility(View.VISIBLE);
                emptyView.findViewById(R.id.empty_message).setVisibility(View.GONE);
                TextView descView = (TextView) this.fragment.gridView.getEmptyView().findViewById(R.id.empty_label);
                descView.setText(R.string.msg_no_files);
            } else if (this.fragment.searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.fragment.searchTask.cancel(true);
            }
        }

        this.fragment.navigateTo(this.fragment.currentFile);
        return true;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        this.fragment.searching = true;

        this.fragment.menu.findItem(R.id.menu_refresh).setVisible(false);
        this.fragment.menu.findItem(R.id.menu_sort).setVisible(false);
        return true;
    }
}
