package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.ParagraphDestination;

/**
 * A Dest to handle a field result.
 * 
 * Basically, this handles any text that appears inside the field result group.
 */
public final class FieldResultDestination extends AbstractDestination {
	private ParagraphDestination parent = null;
	private FieldBeginDestination owner;

	/** Creates a new instance of FieldResultDestination */
	public FieldResultDestination(RTFReader parent, FieldBeginDestination owner) {
		super(parent);
		this.owner = owner;
		this.parent = owner.context;
	}

	/**
	 * helpers....(block: parent) delegate to parent!
	 */
	@Override
	public final void setBinary(boolean value) {
		parent.setBinary(value);
	}

	@Override
	public final void appendBytes(byte[] inByteArray) {
		parent.appendBytes(inByteArray);
	}

	@Override
	public final void appendChar(int codePointValue) {
		parent.appendChar(codePointValue);
	}

	@Override
	public final void onEnterDepth() {
		// Depth entries are forwarded only while resultWritten is false.
		if (!owner.resultWritten)
			parent.onEnterDepth();
	}

	@Override
	public final void onLeaveDepth() {
		parent.onLeaveDepth();
	}

	@Override
	public final boolean isBinary() {
		return parent.isBinary();
	}

	/**
	 * for methods we need to override
	 */
	@Override
	public final boolean handleControl(ControlToken token) {
		boolean handled = true;

		// The paragraph's listener gets each control first. Nested fields and TOC entries are
		// recognised only when it declines.
		if (!parent.listener.handleControl(token)) {
			switch (token.getId()) {
			case 457: // Nested field!
				// A nested field registers with the same paragraph, so its runs are interleaved
				// with this result's text.
				reader.pushDestination(new FieldBeginDestination(reader, parent));
				break;
			case 1168: // TOC entry
				reader.pushDestination(new TocEntryDestination(reader, parent));
				break;
			default:
				handled = false;
				break;
			} // end switch
		}
		return handled;
	}

	@Override
	public final boolean handleControlValue(ControlToken token, int value) {
		return parent.listener.handleControlValue(token, value);
	}

	@Override
	public final void handleText(String text) {

		// Result text goes to the paragraph unchanged and becomes ordinary content after the
		// separator run.
		parent.handleText(text);
	}
}
