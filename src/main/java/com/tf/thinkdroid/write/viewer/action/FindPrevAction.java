/*
 * Mirror of the next-match action that steps backwards. onFinished reruns FindAction from match 0
 * with its pending keyword when the shared dirty or pending flag is set or when the selection
 * differs from FindAction's matches. Otherwise it performs this action, whose doAction calls
 * selectPrev within a selection batch and updates the status.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.widget.FinishCallback;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.write.model.Selection;

import java.util.ArrayList;

/**
 * Selects the previous search match.
 */
public final class FindPrevAction extends SearchAction implements FinishCallback {

	/**
	 * Constructor.
	 * 
	 * @param activity activity
	 * @param actionType action type
	 */
	public FindPrevAction(WriteActivity activity, int actionType) {
		super(activity, 2131230882);
	}

	/**
	 * @see com.tf.thinkdroid.common.widget.FinishCallback#onFinished() 
	 */
	public final void onFinished() {
		FindAction findAction = (FindAction) getActivity().getCallback(2131230881);
		Selection selection = getActivity().getDocument2().tracker.getSelection();
		if (selection.hasSelection()) {
			ArrayList ranges = findAction.matches;
			if (!sameElements(selection.getRangeStack(), ranges)) {
				dirty = true;
			}
		} else {
			// Having no selection at all also forces a fresh search.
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
			// Null parameters are accepted here, since doAction does not read them.
			perform((PropertyMap) null);
		}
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
			selection.selectPrev();
			updateStatusSafely((CharSequence)null);
		} finally {
			selection.endBatch();
		}
	}
}
