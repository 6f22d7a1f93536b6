/*
 * Finds every occurrence of a keyword in the document's paragraphs on a background thread and can
 * replace the current match. doAction reads the keyword and start index from its parameters and
 * starts a FindTask, which calls findMatches to fill matches and then loads them into the
 * selection. matchCase, wholeWord, searchText, replaceText, matches and searching are shared with
 * that task's thread. onPageChanged and onSetText only record options or a keyword and raise the
 * shared dirty and pending flags, so the next find-next or find-previous reruns the search.
 * onRefresh replaces the selected match with replaceText and starts a follow-up search.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.widget.ActionCallback;
import com.tf.thinkdroid.common.widget.PageCallback;
import com.tf.thinkdroid.common.widget.RefreshCallback;
import com.tf.thinkdroid.common.widget.TextCallback;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Direction;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Range2;
import com.tf.write.model.Selection;
import com.tf.write.model.Story;
import com.tf.write.model.WriteModel;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.util.TextUtils2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Search the text.
 */
public final class FindAction extends SearchAction implements ActionCallback, TextCallback,
		PageCallback, RefreshCallback {

	/**
	 * The latest search thread; doAction and onRefresh wait on it before starting another.
	 */
	private Thread searchThread = null;
	private FindTask searchTask = null;


	String searchText = null;
	/**
	 * Keyword of the previous replace-triggered search; onRefresh compares against it to decide
	 * whether the match list can be reused.
	 */
	private String lastSearchText = null;
	
	boolean matchCase = false;

	boolean wholeWord = false;
	
	/**
	 * Keyword set by onSetText; FindNextAction and FindPrevAction pass it back in when they rerun
	 * the search.
	 */
	protected String pendingKeyword = null;

	/**
	 * Replacement text from onSetHint. FindTask reads its length only when it is not forced, and
	 * only onRefresh creates such a task, after checking that this is non-null.
	 */
	String replaceText = null;

	
	/** A search index string key */
	protected String selectionIndexKey = "selectIdx";

	/** An array of ranges(matched words) */
	ArrayList matches = new ArrayList();
	
	/**
	 * Set by onRefresh and cleared in the finally block of FindTask.run, so a second refresh is
	 * ignored while the follow-up search runs.
	 */
	boolean searching = false;

	/**
	 * Instantiates a new find action.
	 * 
	 * @param activity the activity
	 * @param actionType the action type
	 */
	public FindAction(WriteActivity activity, int actionType) {
		super(activity, 2131230881);
	}

	
	/**
	 * Resets the selection to the start of the document.
	 * 
	 * @see com.tf.thinkdroid.common.widget.ActionCallback#onAction()
	 */
	public final void onAction() {
		Selection selection = getActivity().getDocument2().tracker.getSelection();
		try {
			selection.beginBatch();
			// Story 0, offsets 0..0: an empty range at the document start; failures are ignored
			// and the batch is always ended.
			selection.setRange(new Range2(0, 0, true, 0, true), true);
		} catch (Exception e) {
			// nothing to do
		} finally {
			selection.endBatch();
		}
	}
	
	/**
	 * @see com.tf.thinkdroid.common.widget.PageCallback#onPageChanged(int,
	 *      boolean)
	 */
	public final void onPageChanged(int page, boolean checked) {
		switch (page) {
		case 0:
			matchCase = checked;
			break;
		case 1:
			wholeWord = checked;
			break;
		default:
			break;
		}
		// dirty is raised for every page value, so the next find-next or find-previous reruns the
		// search with the new options.
		dirty = true;
	}

	public final void doAction(PropertyMap params) {
		if (searchThread != null && searchThread.isAlive()) {
			try {
				// Waits at most three seconds; if the old search is still running, the new thread
				// is started anyway.
				searchThread.join(3000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		CharSequence keyword = loadKeyword(params);
		// The parameters must hold an Integer under selectionIndexKey, or the unboxing throws.
		int selectIdx = ((Integer)params.get(selectionIndexKey)).intValue();
		if (keyword != null && keyword.length() > 0) {
			
			searchTask = new FindTask(this, keyword, selectIdx, true);
			
			searchThread = new Thread(searchTask);
			searchThread.start();
		} else {
			// An empty or missing keyword collapses the selection to a caret at its start and
			// clears the status.
			collapseSelection(getActivity().getDocument2());
			updateStatusSafely(null);
		}
	}


	/**
	 * Find all ranges that matched with query.
	 * 
	 * @param document the document to search in
	 * @param keyword   the keyword to search
	 * @param matched a mutable array to set all matched ranges
	 *            Array.size() will return a matched count.
	 */
	public final void findMatches(WriteModel document, String keyword,
			boolean cancelled, boolean matchCase, boolean wholeWord,
			ArrayList matched) {
		ModelNode node;
		Iterator iter;
		// The keyword is compared as given, so when matchCase is false it must already be lower
		// case; FindTask lowercases searchText before calling.
		int keywordLength = keyword.length();

		try {
			int pStart = -1;
			int pEnd = -1;
			matched.clear();
			int pos = 0;
			iter = TextUtils2.iterateParagraphs(document);
			node = (ModelNode)iter.next();
			ModelNode nextNode;
			while (node != null) {
				// The next paragraph is fetched before the current one is scanned; the loop ends
				// when the iterator yields null.
				nextNode = (ModelNode)iter.next();
				if (cancelled) {
					return;
				}
				// enum all paragraph texts 
				Story story = node.story;
				int storyId = story.id;
				pStart = node.getStart();
				pEnd = node.getEnd();
				// exclude when paragraph length is less than keyword length
				if (pEnd - pStart > keywordLength) {
					String text;
					if (matchCase) {
						text = story.getText(pStart, pEnd - pStart - 1);
					} else {
						text = story.getText(pStart, pEnd - pStart - 1).toLowerCase();
					}
					
					int head = 0;
					// The last index at which the keyword still fits: a text of 10 characters and
					// a keyword of 3 give 7.
					int headLimit = text.length() - keywordLength;
					while ((head <= headLimit) && (!cancelled)) {
						// find a sub string (keyword) in string (paragraph text)
						pos = text.indexOf(keyword, head);
						if (pos < 0) {
							break;
						}
						if (wholeWord) {
							// A whole-word hit is rejected when the character on either side, read
							// from the story, is a letter or digit; cat inside cats fails on the
							// trailing s, and the scan resumes after the rejected hit.
							if ((pos != 0)
									&& isWordChar(story.getText(pStart + pos - 1, 1).charAt(0))) {
								head = pos + keywordLength;
								continue;
							} 
							if (isWordChar(story.getText(pStart + pos + keywordLength, 1).charAt(0))) {
								head = pos + keywordLength;
								continue;
							}
						}
						// make a range for each matched word
						Range2 rom = new Range2(storyId, pStart + pos, true, pStart + pos + keywordLength, true);
						matched.add(rom);
						// re-offset for next matching
						head = pos + keywordLength;
					}
				}
				node = nextNode;
			}
		} catch (BadLocationException ex) {
			// A bad offset ends the scan, and matched keeps whatever was found before it.
			ex.printStackTrace();
		}
	}

	/**
	 * Letters and digits count as word characters; punctuation, spaces and underscores do not.
	 */
	private static boolean isWordChar(char ch) {
		return ((Character.isLetter(ch) || Character.isDigit(ch)) && ch != '\'');
	}

	private static void collapseSelection(WriteModel model) {
		Selection selection = model.tracker.getSelection();
		Range2 rom = selection.getRange();
		selection.setRange(new Range2(rom.story, rom.getStart(), Direction.FORWARD, rom.getStart(), Direction.FORWARD), true);
	}

	/**
	 * @see com.tf.thinkdroid.common.widget.TextCallback#onSetText(java.lang.CharSequence)
	 */
	public final void onSetText(CharSequence keyword) {
		// No search runs here; the keyword waits until a find-next or find-previous sees pending
		// set.
		pendingKeyword = keyword.toString();
		dirty = true;
		pending = true;
	}

	/**
	 * @see com.tf.thinkdroid.common.widget.RefreshCallback#onRefresh()
	 */
	public final void onRefresh() {
		// Runs only with a non-empty search, at least one match, no replace search already in
		// flight and a replacement set.
		if (searchText != null && searchText.length() > 0 && matches.size() > 0 && !searching
				&& replaceText != null) {
			searching = true;
			// FindTask adds matches to the selection in list order, so the selection's index also
			// indexes matches.
			int selectIdx = getActivity().getDocument2().tracker.getSelection().getIndex();
			
			WriteModel document = getActivity().getDocument2();
            
			Range2 selectedRange = (Range2) matches.get(selectIdx);
			String replaceString = replaceText;
			// The replacement is inserted with a copy of the default character properties
			// registered in the store, not with the formatting of the text it replaces.
			CharacterProperties characterProperties = (CharacterProperties) document.propertyStore.getDefaultCharacterProperties().duplicate();
			int cpIndex = document.propertyStore.addCharacterProperties(characterProperties);
			try {
				document.getUndoManager().flush();
				document.insertText(selectedRange, replaceString, cpIndex);
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
			
			PropertyMap params = new PropertyMap(1);
			params.put(selectionIndexKey, Integer.valueOf(selectIdx));
			saveKeyword(params, searchText);
			
			
			if (searchThread != null && searchThread.isAlive()) {
				try {
					searchThread.join();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			CharSequence keyword = loadKeyword(params);
			int selectIdx2 = ((Integer)params.get(selectionIndexKey)).intValue();
			if (keyword != null && keyword.length() > 0 && replaceText != null) {
				boolean forceSearch = false;
				// When the keyword is unchanged and the replacement is non-empty, the replaced
				// match is dropped and the list is reused; FindTask still rescans when the search
				// and replace lengths differ, because later offsets shift. Replacing cat with dog
				// reuses the list, while replacing it with lion rescans. After the removal, the
				// same index points at the following match, and if it was the last one FindTask
				// wraps to 0.
				if (lastSearchText != null && lastSearchText.equalsIgnoreCase(keyword.toString()) && replaceText.length() > 0) {
					matches.remove(selectIdx2);
					forceSearch = false;
				} else {
					forceSearch = true;
				}
				
				lastSearchText = keyword.toString();
				searchTask = new FindTask(this, keyword, selectIdx2, forceSearch);
				
				searchThread = new Thread(searchTask);
				searchThread.start();
			} else {
				collapseSelection(getActivity().getDocument2());
				updateStatusSafely(null);
			}

			
		}
	}


	/**
	 * Sets the replacement text.
	 */
	@Override
	public final void onSetHint(CharSequence hint) {
		replaceText = hint.toString();		
	}
}
