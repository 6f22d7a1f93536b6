/*
 * Switches the recent-document fragment in and out of search mode as the search menu item expands
 * and collapses. Expanding hides refresh, sets the query hint from the fragment's filter, sets
 * searchActive and saves the current list. Collapsing shows refresh, clears searchActive and
 * restores that saved list, so each collapse relies on an earlier expand.
 */
package com.tf.thinkdroid.drive;

import android.view.MenuItem;
import android.widget.SearchView;

import com.tf.thinkdroid.amlite.R;

final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    final RecentDocListFragment fragment;

    private SearchExpandListener(RecentDocListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        if (this.fragment.menu != null) {
            this.fragment.menu.findItem(R.id.menu_refresh).setVisible(true);
        }
        this.fragment.searchActive = false;
        this.fragment.restoreSavedList();
        // Returning true lets the collapse go ahead.
        return true;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        if (this.fragment.menu != null) {
            this.fragment.menu.findItem(R.id.menu_refresh).setVisible(false);
        }
        SearchView searchView = (SearchView) menuItem.getActionView();
        // A missing filter or the ALL_SOURCE key gets the "all" hint; any other key uses the
        // filter's label.
        if (this.fragment.filter == null) {
            searchView.setQueryHint(this.fragment.getString(R.string.search_for, new Object[]{this.fragment.getString(R.string.all)}));
        } else {
            if (this.fragment.filter.sourceKey.equals("ALL_SOURCE")) {
                searchView.setQueryHint(this.fragment.getString(R.string.search_for, new Object[]{this.fragment.getString(R.string.all)}));
            } else {
                // For keys starting with MyStorage the label is overwritten on the filter object
                // itself, so the new label stays after search closes.
                if (this.fragment.filter.sourceKey.startsWith("MyStorage")) {
                    this.fragment.filter.label = this.fragment.getString(R.string.cloud_1drive);
                }
                searchView.setQueryHint(this.fragment.getString(R.string.search_for, new Object[]{this.fragment.filter.label}));
            }
        }
        this.fragment.searchActive = true;
        // Saving after searchActive is set keeps the list as it was before any query for
        // restoreSavedList on collapse.
        RecentDocListFragment.saveCurrentList(this.fragment);
        return true;
    }

    SearchExpandListener(RecentDocListFragment recentDocListFragment, byte b) {
        this(recentDocListFragment);
    }
}
