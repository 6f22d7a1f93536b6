/*
 * Click listener that asks the SearchManager singleton for the previous match each time it is
 * clicked.
 */
package com.tf.thinkdroid.pdf.app;

import android.view.View;

final class SearchBar$1 implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        SearchManager.getInstance().previousMatch();
    }

    final SearchBar bar;

    SearchBar$1(SearchBar bar)
    {
        this.bar = bar;
    }
}
