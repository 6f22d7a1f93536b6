/*
 * Shows an error on a search field once its text reaches the length limit. After each edit, the
 * new length is checked with SearchManager.isMaxLengthReached, and the localized limit message
 * becomes the field's error when that limit is reached. The other two callbacks do nothing.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class SearchManager$1 implements
		TextWatcher {
	final SearchManager manager;
	final Activity activity;
	final EditText searchField;

	SearchManager$1(SearchManager searchmanager, Activity activity1,
			EditText edittext) {
		super();
		this.manager = searchmanager;
		this.activity = activity1;
		this.searchField = edittext;

	}

	@Override
	public final void afterTextChanged(Editable editable) {
		int i = editable.length();
		if (SearchManager.isMaxLengthReached(this.manager, this.activity, i)) {
			this.searchField.setError(SearchManager.getMaxLengthMessage(this.manager, this.activity));
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}
}
