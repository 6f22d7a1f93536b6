/*
 * Builds a vertical screen in code, with a single-line search field above a list, and registers
 * both with the shared SearchManager. A keyword passed in the intent is placed in the field.
 * Tapping a row jumps to that match and closes the screen. The field is unregistered when the
 * screen is destroyed.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * The search of small screens (SearchManager.startSearch): a query field above the list of
 * matches. Picking a match shows it in the viewer and returns there.
 */
public class SearchScreen extends Activity {
	private EditText searchField;
	private ListView resultList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		searchField = new EditText(this);
		searchField.setSingleLine(true);
		searchField.setHint(R.string.find_bar_find_hint);
		searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		resultList = new ListView(this);
		root.addView(searchField, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// A height of 0 with weight 1 lets the list fill the space left below the field.
		root.addView(resultList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);

		final SearchManager manager = SearchManager.getInstance();
		manager.registerViews(this, searchField, resultList, null, null);
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// The row position is used directly as the match index.
				manager.gotoMatch(position);
				finish();
			}
		});
		String keyword = getIntent().getStringExtra("keyword");
		if (keyword != null) {
			// The field's watcher starts the search.
			searchField.setText(keyword);
			// Puts the cursor after the prefilled keyword.
			searchField.setSelection(keyword.length());
		}
	}

	@Override
	protected void onDestroy() {
		// The manager is a shared instance, so the field registered in onCreate is released here.
		// Only the field is unregistered, not the list.
		SearchManager.getInstance().unregisterView(searchField);
		super.onDestroy();
	}
}
