/*
 * Shows or hides the soft keyboard for one search field when run; SearchManager.setKeyboardVisible
 * posts one per visible field, 100 ms later.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SearchManager$3
		implements Runnable {
	final SearchManager manager;
	final EditText edit;
	/**
	 * True shows the keyboard on edit, false hides it from edit's window.
	 */
	final boolean show;

	SearchManager$3(SearchManager searchmanager, final EditText edit, final boolean show) {
		super();
		this.manager = searchmanager;
		this.edit = edit;
		this.show = show;

	}

	@Override
	public final void run() {
		InputMethodManager inputmethodmanager = (InputMethodManager) this.edit
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (this.show) {
			// Focus is requested first, since showSoftInput works on the focused view. Hiding only
			// needs the window token.
			this.edit.requestFocus();
			// SHOW_IMPLICIT marks this as a request that did not come directly from the user.
			inputmethodmanager.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
		} else {
			inputmethodmanager.hideSoftInputFromWindow(
					this.edit.getWindowToken(), 0);
		}
	}
}
