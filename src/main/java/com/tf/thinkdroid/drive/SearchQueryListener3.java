/*
 * Passes each query change and each submit to the fragment's setContentKeywords. A submit also
 * hides the soft keyboard from the search view's window and calls disableCache(false).
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.tf.thinkdroid.amlite.R;

/**
 * 검색 쿼리 리스너
 * 
 *
 */
final class SearchQueryListener3 implements SearchView.OnQueryTextListener {
	/**
	 * 파일 목록 Fragment 클래스
	 */
	final CloudDocListFragment fragment;
	
	private SearchQueryListener3(CloudDocListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The byte argument is ignored; this constructor only calls the private one.
	 */
	SearchQueryListener3(CloudDocListFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		fragment.setContentKeywords(newText);
		// Returning true tells SearchView the change has been handled.
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		fragment.setContentKeywords(query);
		// Needs optionsMenu to be set and to contain the search item; its action view supplies the
		// window token for hiding the keyboard.
		View searchItem = fragment.optionsMenu.findItem(R.id.menu_search).getActionView();
		InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchItem.getWindowToken(), 0);
		fragment.disableCache(false);
		return true;
	}
}
