/*
 * Runs the same length-limit check as the text watcher, on every key event, using the field's
 * current length. It returns false so the event is not consumed and the field still handles the
 * key.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

final class SearchManager$2 implements
		View.OnKeyListener {
	final SearchManager manager;
	final Activity activity;
	final EditText searchField;

	SearchManager$2(SearchManager searchmanager, Activity activity1,
			EditText edittext) {
		super();
		this.manager = searchmanager;
		this.activity = activity1;
		this.searchField = edittext;

	}

	@Override
	public final boolean onKey(View view, int i, KeyEvent keyevent) {
		if (SearchManager.isMaxLengthReached(this.manager, this.activity, this.searchField.length())) {
			this.searchField.setError(SearchManager.getMaxLengthMessage(this.manager, this.activity));
		}
		return false;
	}
}
