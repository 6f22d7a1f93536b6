/*
 * Supplies one row per entry in the manager's matches, titled with its page number, showing the
 * snippet with the match marked, and gives the current match a highlighted background. getItem
 * returns the position itself, not the result.
 */
package com.tf.thinkdroid.pdf.app;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Search result view adapter
 * 
 */
final class SearchResultAdapter extends BaseAdapter {
    final SearchManager searchManager;
    
    public SearchResultAdapter(SearchManager searchManager) {
        this.searchManager = searchManager;
    }

    @Override
    public final int getCount() {
        return searchManager.matches.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * "%1" in the page string becomes the page number. The marked range starts at offset and spans
     * the match text, but no more than the snippet's length: offset 10, match "cat" and a
     * 40-character snippet give 10 to 13. Recycled views are assumed to be SearchView rows and are
     * refilled.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final SearchManager$SearchView searchView;
        final SearchResult result = (SearchResult) searchManager.matches.elementAt(position);
        String pageStr = parent.getContext().getString(R.string.page);
        pageStr = AppUtils.replaceText(pageStr, "%1", Integer.toString(result.pageNumber));
        String desc = result.snippet;
        int start = result.offset;
        int end = start + Math.min(result.matchText.length(), desc.length());

        if (convertView == null) {
            searchView = new SearchManager$SearchView(searchManager, parent.getContext(), pageStr, desc, start, end);
        }
        else {
            searchView = (SearchManager$SearchView) convertView;
            searchView.setTitle(pageStr);
            searchView.setDesc(desc, start, end);
        }
        if (position == SearchManager.instance.getCurrentMatch()) {
            Drawable background = parent.getContext().getResources().getDrawable(R.drawable.ic_search_result_background);
            // The background takes the view's current size; resource 0 clears it on other rows.
            background.setBounds(0, 0, searchView.getWidth(), searchView.getHeight());
            searchView.setBackgroundDrawable(background);
        } else {
            searchView.setBackgroundResource(0);
        }
        return searchView;
    }
}
