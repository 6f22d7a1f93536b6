/*
 * Click listener that starts a search through the SearchManager singleton. It casts the stored
 * context to an Activity and passes null text and false for both flags.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class SearchBar$3 implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        SearchManager.getInstance().startSearch((Activity) context, null, false, false);
    }

    final SearchBar bar;
    final Context context;

    SearchBar$3(SearchBar bar, Context context)
    {
        this.bar = bar;
        this.context = context;
    }
}
