/*
 * Runs one FindAction search off the main thread and writes the results back into the action's
 * shared fields. The constructor stores the keyword in owner.searchText, lowercased unless
 * matchCase is set. run rescans, then loads every match into the selection and selects startIndex,
 * or collapses the selection when nothing matched. The batch is always ended and owner.searching
 * cleared, even on an early return.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.write.model.Range2;
import com.tf.write.model.Selection;
import com.tf.write.model.WriteModel;

final class FindTask implements Runnable { 

	final FindAction owner;

	private boolean cancelled;
	
	private int startIndex = 0;
	
	private boolean forceSearch;
	
	FindTask(FindAction action, CharSequence keyword, int startIndex, boolean force) {
		this.owner = action;
		cancelled = false;
		
		if(action.matchCase) {
			action.searchText = keyword.toString();
		}
		else {
			action.searchText = keyword.toString().toLowerCase();
		}
		
		this.startIndex = startIndex;
		forceSearch = force;
	}
	
	@Override
	public final void run() {
		WriteModel document = owner.getActivity().getDocument2();
		Selection selection = document.tracker.getSelection();
		try {
			selection.beginBatch();
			// Without force, the earlier match list is reused when the search and replace texts
			// have the same length.
			if (forceSearch ||
					owner.searchText.length() != owner.replaceText.length()) {
				
				owner.findMatches(document, owner.searchText, cancelled, owner.matchCase, owner.wholeWord, owner.matches);
			}
			if (cancelled) {
				return;
			}
			// select the first matched range
			if (owner.matches.size() > 0) {
				int index = startIndex;
				// Out-of-range indexes fall back to the first match: with 5 matches, a start index
				// of 5 or -1 becomes 0.
				if (index <= 0 || index >= owner.matches.size()) {
					index = 0;
				}
				selection.clearRanges(false);
				for (int i = 0; i < owner.matches.size(); i++) {
					selection.addRange((Range2) owner.matches.get(i), false, false);
				}
				selection.setIndex(index, false);
				selection.refresh();
				owner.showResultSafely(owner.searchText, owner.matches.size(), index);
			} else {
				Range2 rom = selection.getRange();
				selection.setRange(new Range2(rom.story, rom.getStart(), true, rom.getStart(), true), true);
				owner.updateStatusSafely(owner.searchText);
			}
		} finally {
			selection.endBatch();
			owner.searching = false;
		}
	}

}
