/*
 * Handles a formatting group nested in an index entry. Character controls go first to a private
 * CharacterFormatDestination, and only controls it rejects are checked against the two switch ids,
 * which flush the entry's buffered text before adding a switch run. Text becomes quoted
 * instruction runs carrying the formatter's current properties, after the " \t " run written on
 * first open.
 */
package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.CharacterFormatDestination;

/**
 * 포매팅 데스티네이션.
 */
public final class FieldFormattingDestination extends AbstractDestination {
	private IndexEntryDestination index = null;

	private CharacterFormatDestination formatter = null;

	/**
	 * Ctor.
	 */
	public FieldFormattingDestination(RTFReader reader, IndexEntryDestination index) {
		super(reader);
		this.index = index;
		this.formatter = new CharacterFormatDestination(reader);
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#handleControl(com.tf.write.filter.rtf.ControlToken)
	 */
	@Override
	public boolean handleControl(ControlToken token) {
		boolean handled = true;
		// Order matters: a token the formatter accepts never reaches the switch below.
		if (!formatter.handleControl(token)) {
			switch (token.getId()) {
			case 168:
				// Flushing first keeps earlier buffered entry text ahead of the switch in the
				// paragraph.
				index.flushText();
				index.addRun(" \\b", null);
				break;
			case 583:
				index.flushText();
				index.addRun(" \\i", null);
				break;
			default:
				handled = false;
				break;
			}
		}
		return handled;
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#handleControlValue(com.tf.write.filter.rtf.ControlToken,
	 *      int)
	 */
	@Override
	public boolean handleControlValue(ControlToken token, int value) {
		return formatter.handleControlValue(token, value);
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#handleText(java.lang.String)
	 */
	@Override
	public void handleText(String text) {

		index.addRun("\"" + text + "\"", formatter.getCharacterProps());
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#onEnterDepth()
	 */
	@Override
	public void onEnterDepth() {
		// Saving on entry and popping on leave restores the character properties when a nested
		// group closes.
		formatter.saveState();
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#onLeaveDepth()
	 */
	@Override
	public void onLeaveDepth() {
		formatter.popProps();
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#onFirstOpen()
	 */
	@Override
	public void onFirstOpen() {
		index.addRun(" \\t ", null);
	}
}
