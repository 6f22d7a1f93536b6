/*
 * Search toolbar inflated from the searchbar layout whose look depends on the view's own id. The
 * plain searchbar id hides the text field, other ids hide the separator, and the icon-only ids
 * hide the restart button. Its buttons forward clicks to the SearchManager singleton. The
 * constructor registers the field and both arrow buttons with that manager, and
 * onDetachedFromWindow unregisters the same three views.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class SearchBar extends LinearLayout
{
    private EditText searchField;
    private ImageButton forwardButton;
    private ImageButton backButton;
    private Button actionButton;
    private ImageButton closeButton;

    public SearchBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.searchbar, this, true);
        searchField = (EditText) findViewById(R.id.searchbar_searchfield);
        // getId already holds the id from the layout attributes, because the LinearLayout
        // constructor reads it from attrs.
        if (getId() == R.id.searchbar)
        {
            searchField.setVisibility(View.GONE);
        }
        else
        {
            View searchSeparator = findViewById(R.id.searchbar_separator);
            // the separator may be missing from the layout
            if (searchSeparator != null)
            {
                searchSeparator.setVisibility(View.GONE);
            }
        }

        forwardButton = (ImageButton) findViewById(R.id.searchbar_button_next);
        forwardButton.setOnClickListener(new SearchBar$1(this));
        backButton = (ImageButton) findViewById(R.id.searchbar_button_back);
        backButton.setOnClickListener(new SearchBar$2(this));
        actionButton = (Button) findViewById(R.id.searchbar_button_restart);

        // The restart button may be absent from the layout, so it is wired only when found.
        if (actionButton != null)
        {
            if (getId() == R.id.searchbar_icononly_key || getId() == R.id.searchbar_icononly)
            {
                actionButton.setVisibility(GONE);
            }
            else
            {
                actionButton.setOnClickListener(new SearchBar$3(this, context));
            }
        }

        closeButton = (ImageButton) findViewById(R.id.searchbar_button_close);
        closeButton.setOnClickListener(new SearchBar$4(this, context));

        // The cast requires the bar to be created with an Activity context.
        SearchManager.getInstance().registerViews((Activity) context, searchField, null, forwardButton, backButton);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        SearchManager searchManager = SearchManager.getInstance();
        searchManager.unregisterView(searchField);
        searchManager.unregisterView(forwardButton);
        searchManager.unregisterView(backButton);
        // The three views are unregistered before the superclass detaches the bar.
        super.onDetachedFromWindow();
    }
}
