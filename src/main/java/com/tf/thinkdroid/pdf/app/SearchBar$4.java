/*
 * Click listener that closes the search through the SearchManager singleton. It casts the stored
 * context to an Activity and passes false.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class SearchBar$4 implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        SearchManager.getInstance().closeSearch((Activity) context, false);
    }

    final SearchBar bar;
    final Context context;

    SearchBar$4(SearchBar bar, Context context)
    {
        this.bar = bar;
        this.context = context;
    }
}
