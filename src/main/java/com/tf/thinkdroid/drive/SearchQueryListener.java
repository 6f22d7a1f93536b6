/*
 * Runs a search in the local file fragment for every query change and for a submit. A submit also
 * hides the soft keyboard, using the window token of the search menu item's action view.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.tf.thinkdroid.amlite.R;

final class SearchQueryListener implements SearchView.OnQueryTextListener {

    final LocalDocListFragment fragment;

    private SearchQueryListener(LocalDocListFragment fragment) {
        this.fragment = fragment;
    }

    SearchQueryListener(LocalDocListFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        LocalDocListFragment.search(this.fragment, newText);
        // Returning true marks the text change as handled by this listener.
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        LocalDocListFragment.search(this.fragment, query);

        View searchView = this.fragment.menu.findItem(R.id.menu_search).getActionView();
        InputMethodManager imm = (InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        // Returning true tells SearchView the submit was handled, so it does not launch its own
        // search action.
        return true;
    }
}
