/*
 * Selects the next search match, but first reruns FindAction when the selection no longer holds
 * its matches or when a keyword or option has changed. onToggle decides which: a rerun starts at
 * match 0 with the pending keyword and clears the shared dirty and pending flags. Otherwise this
 * action performs itself, and doAction steps the selection forward inside a batch and refreshes
 * the status.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.widget.ToggleCallback;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.write.model.Selection;

import java.util.ArrayList;

/**
 * Selects the next search match.
 */
public final class FindNextAction extends SearchAction implements ToggleCallback {

	/**
	 * Constructor.
	 * 
	 * @param activity activity
	 * @param actionType action type
	 */
	public FindNextAction(WriteActivity activity, int actionType) {
		super(activity, 2131230883);
	}

	/**
	 * Performs the current document.
	 * 
	 * @param params additional parameters
	 */
	protected final void doAction(PropertyMap params) {
		Selection selection = getActivity().getDocument2().tracker.getSelection();
		try {
			selection.beginBatch();
			selection.selectNext();
			updateStatusSafely((CharSequence)null);
		} finally {
			selection.endBatch();
		}
	}
	
	/**
	 * @see com.tf.thinkdroid.common.widget.ToggleCallback#onToggle()
	 */
	public final void onToggle() {
		// The same id that FindAction passes to its constructor.
		FindAction findAction = (FindAction) getActivity().getCallback(2131230881);
		Selection selection = getActivity().getDocument2().tracker.getSelection();
		if (selection.hasSelection()) {
			ArrayList ranges = findAction.matches;
			// Any difference in count, mark or dot between the selection's ranges and the match
			// list marks the search as stale.
			if (!sameElements(selection.getRangeStack(), ranges)) {
				dirty = true;
			}
		} else {
			dirty = true;
		}
		if (dirty || pending) {
			PropertyMap params = new PropertyMap(1);
			params.put(findAction.selectionIndexKey, Integer.valueOf(0));
			saveKeyword(params, findAction.pendingKeyword);
			findAction.perform(params);
			dirty = false;
			pending = false;
		} else {
			perform((PropertyMap) null);
		}
	}
	
}
