/*
 * Filters the recent-document list from the fragment's SearchView: every text change is applied at
 * once, while a submitted query is checked first and, if accepted, applied with the soft keyboard
 * hidden.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;
import android.widget.Toast;

import com.tf.thinkdroid.amlite.R;

final class RecentSearchQueryListener implements SearchView.OnQueryTextListener {
    final RecentDocListFragment fragment;

    private RecentSearchQueryListener(RecentDocListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextChange(String query) {
        // Applied without the length or letter check, so one typed character already filters;
        // returning true marks the change as handled.
        RecentDocListFragment.applySearchQuery(this.fragment, query);
        return true;
    }

    @Override // android.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextSubmit(String query) {
        // A query needs at least two characters, two of them letters
        if (query.length() < 2) {
            Toast.makeText(this.fragment.getActivity(), R.string.msg_search_condition, Toast.LENGTH_SHORT).show();
        } else {
            // Letters are counted anywhere in the query: "a1" has length 2 but one letter and is
            // rejected, while "ab" is accepted.
            int letters = 0;
            for (int i = 0; i < query.length(); i++) {
                if (Character.isLetter(query.charAt(i))) {
                    letters++;
                }
            }
            if (letters < 2) {
                Toast.makeText(this.fragment.getActivity(), R.string.msg_search_condition, Toast.LENGTH_SHORT).show();
            } else {
                RecentDocListFragment.applySearchQuery(this.fragment, query);
                View actionView = this.fragment.menu.findItem(R.id.menu_search).getActionView();
                InputMethodManager inputMethodManager = (InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden through the search action view's window token, so the
                // fragment's menu must already hold the inflated search item.
                inputMethodManager.hideSoftInputFromWindow(actionView.getWindowToken(), 0);
                RecentDocListFragment.updateEmptyView(this.fragment, false);
                return true;
            }
        }
        // Returning false for a rejected query leaves the submit to SearchView's default handling.
        return false;
    }

    RecentSearchQueryListener(RecentDocListFragment recentDocListFragment, byte b) {
        this(recentDocListFragment);
    }
}
