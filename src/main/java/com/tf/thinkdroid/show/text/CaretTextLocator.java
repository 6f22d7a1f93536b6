/*
 * Returns the character element at the caret; for an empty document the lookup uses the caret
 * offset unchanged.
 */
package com.tf.thinkdroid.show.text;

import com.tf.show.doc.text.Element;

public final class CaretTextLocator {
	public static Element getCaretText(RootView rootView) {
		SelectionRange range = rootView.getSelection().getCurrentRange();
		int start = range.getStart();
		if (rootView.getDocument().getLength() != 0) {
			Element element = rootView.getDocument().getCharacterElement(start);
			boolean noSelection = !range.hasSelection();
			// With no selection and the caret not at an element's start, look one offset earlier.
			if (noSelection && element.getStartOffset() != start) {
				start--;
			}
		}
		return rootView.getDocument().getCharacterElement(start);
	}
}
