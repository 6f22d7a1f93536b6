/*
 * Click listener that asks the SearchManager singleton for the next match each time it is clicked.
 */
package com.tf.thinkdroid.pdf.app;

import android.view.View;

final class SearchBar$2 implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        SearchManager.getInstance().nextMatch();
    }

    final SearchBar bar;

    SearchBar$2(SearchBar bar)
    {
        this.bar = bar;
    }
}
