/*
 * Shares search state and status reporting among FindAction, FindNextAction and FindPrevAction.
 * The static dirty and pending flags are common to every instance: FindAction raises them when
 * options or the keyword change, and the next and previous actions clear them after rerunning the
 * search. Keywords travel in a PropertyMap under one fixed key through saveKeyword and
 * loadKeyword. The two Safely methods run the status update directly on the activity's thread, or
 * post it to the activity's handler when a search thread calls them.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.write.model.Range2;
import com.tf.write.model.Selection;
import com.tf.write.model.WriteModel;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Text search abstract class.
 */
public abstract class SearchAction extends WriteAction {

	/** Whether the search has to be run again. */
	public static boolean dirty = true;
	
	/** Whether a keyword was entered since the last search. */
	public static boolean pending = false;

	/**
	 * SearchAction constructor.
	 *
	 * @param activity the activity
	 * @param actionType the action type
	 */
	public SearchAction(WriteActivity activity, int actionType) {
		super(activity, actionType);
	}

	/**
	 * Save keyword.
	 *
	 * @param params the params
	 * @param keyword the keyword
	 */
	public static void saveKeyword(PropertyMap params, CharSequence keyword) {
		params.put("write.action.find.keyword", keyword);
	}
	
	/**
	 * Load keyword.
	 *
	 * @param params the params
	 * @return the char sequence
	 */
	public static CharSequence loadKeyword(PropertyMap params) {
		// Null parameters yield null, which callers treat like an empty keyword.
		return (params != null) ? (CharSequence)params.get("write.action.find.keyword") : null;
	}
	
	protected final void showResultSafely(final CharSequence searchText, final int matched, final int selectedIdx) {
		WriteActivity act = getActivity();
		if(act.isCurrentThread()){
			showResult(searchText, matched, selectedIdx);
		}else{
			// From a search thread, the update is posted to the activity's handler with the
			// arguments captured as final values.
			act.getHandler().post(new Runnable() {
				public void run() {
					showResult(searchText, matched, selectedIdx);
				}
			});
		}
	}

	/**
	 * Show result.
	 *
	 * @param searchText the search text
	 * @param matched the matched
	 * @param selectedIdx the selected index
	 */
	final void showResult(CharSequence searchText, int matched, int selectedIdx) {
		WriteActivity activity = getActivity();
		String status;
		// An empty keyword clears the message and zero matches gives the no-match text. A hit
		// hides the keyboard and shows a one-based position: index 0 of 5 matches is formatted
		// with 1 and 5.
		if (searchText == null || searchText.length() == 0) {
			status = "";
		} else if (matched <= 0) {
			status = activity.getString(R.string.msg_no_matches);
		} else {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getRootView().getWindowToken(), 0);
			status = String.format(activity.getString(R.string.msg_matches), selectedIdx + 1, matched);
		}
		activity.getViewUi().getFinderView().setMessage(status);
	}

	protected final void updateStatusSafely(final CharSequence searchText){
		WriteActivity act = getActivity();
		if(act.isCurrentThread()){
			updateStatus(searchText);
		}else{
			act.getHandler().post(new Runnable() {
				public void run() {
					updateStatus(searchText);
				}
			});
		}
	}
	
	/**
	 * Shows the search status for the given keyword.
	 *
	 * @param searchText the search text
	 */
	private void updateStatus(CharSequence searchText) {
		WriteActivity activity = getActivity();
		String status = "";
		WriteModel document = activity.getDocument2();
		Selection selection = document.tracker.getSelection();
		
		// Before API 14, the status goes to the finder view: a position when there is a selection
		// and the tracker anchor is 0, the no-match text when a keyword was searched, and empty
		// otherwise. From API 14 on, only the no-match case shows a message.
		if (!WriteActivity.isApi14OrLater()) {
			if(selection.hasSelection() && document.tracker.anchor == 0){
				InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(activity.getRootView().getWindowToken(), 0);
				status = String.format(activity.getString(R.string.msg_matches),
						             document.tracker.getSelection().getIndex() + 1, 
						             document.tracker.getSelection().getCount());
			}else if( searchText != null && searchText.length() != 0){
				status = activity.getString(R.string.msg_no_matches);
			}
			activity.getViewUi().getFinderView().setMessage(status);
		}else{
			if( !selection.hasSelection() || document.tracker.anchor != 0){
				status = activity.getString(R.string.msg_no_matches);
				activity.showMessage(status);
			}
		}
	}

	public static boolean sameElements(Stack s, ArrayList arr) {
		
		// Null on either side, different sizes, or any pair with a different mark or dot gives
		// false. Two empty collections also give false, because equal is only set inside the loop,
		// and this makes the caller rerun the search.
		if (s != null && arr != null) {
			if (s.size() != arr.size()) {
				return false;
			}
			boolean equal = false;
			
			for (int i = 0; i < s.size(); i++) {
				if (((Range2) s.get(i)).mark != ((Range2) arr.get(i)).mark ||
					((Range2) s.get(i)).dot != ((Range2) arr.get(i)).dot) {
					return false;
				}
				equal = true;
			}
			return equal;
		} else {
			return false;
		}
	}

}
