/*
 * Writes a table-of-contents entry field into the parent paragraph. onFirstOpen adds a begin
 * FieldChar and the text `tc "`. Entry text then goes immediately into instruction runs, while
 * switches gathered from controls are held in entryText and written only on close, after the
 * closing quote, followed by the end FieldChar. Each piece is added to parent.getCurrentRun() and
 * then flushed through parent.flushPendingElement, and controls are offered to parent.listener
 * first.
 */
package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.ParagraphDestination;
import com.tf.write.filter.rtf.util.CodePage;
import com.tf.write.filter.xmlmodel.wordml.FieldChar;
import com.tf.write.filter.xmlmodel.wordml.InstrText;

import java.nio.charset.Charset;

/**
 * TOC 엔트리 destination.
 * 
 * 필드 생성.
 * 
 */
public final class TocEntryDestination extends AbstractDestination {
	/**
	 * Switch text accumulates here so it follows the quoted title even when controls arrive
	 * mid-text.
	 */
	private StringBuffer entryText;
	private ParagraphDestination parent;


	/**
	 * Ctor.
	 */
	public TocEntryDestination(RTFReader reader, ParagraphDestination parent) {
		super(reader);
		this.parent = parent;

		entryText = new StringBuffer(); 

	}

	private void writeText(String text){
		parent.getCurrentRun().addContent(new InstrText(text));
		parent.flushPendingElement();
	}

	private void appendEntryText(String text){
		entryText.append(text);
	}

	/**
	 * Appends a byte array to the current destination.
	 */
	@Override
	public void appendBytes(byte[] inByteArray) {
		String s = CodePage.decode(inByteArray, parent.charProps.getFontName());
		// In binary mode the first decoded character is dropped and the binary flag is reset, so
		// only one chunk is trimmed.
		if (isBinary()) {
			s = s.substring(1);
			setBinary(false);
		}
		appendText(s);

		// Decoded bytes are written at once, not buffered, and then the text buffer is cleared for
		// the next chunk.
		writeText(text.toString());

		// clear text
		clearText();

	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#handleControl(com.tf.write.filter.rtf.ControlToken)
	 */
	@Override
	public boolean handleControl(ControlToken token) {
		boolean handled = true;

		if (!parent.listener.handleControl(token)) {
			switch (token.getId()) {
			case 1170:
				appendEntryText("\\f ");
				break;
			case 1172:
				appendEntryText("\\n ");
				break;
			default:
				handled = false;
			}
		}
		return handled;
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#handleControlValue(com.tf.write.filter.rtf.ControlToken, int)
	 */
	@Override
	public boolean handleControlValue(ControlToken token, int value) {
		boolean handled = true;

		if (!parent.listener.handleControlValue(token, value)) {
			switch (token.getId()) {
			case 1170:
				appendEntryText("\\f " + new String(new byte[] { (byte) value }, Charset.defaultCharset())
				+ " ");
				break;
			case 1171:
				// A value of 0 writes the bare "\l " switch; e.g. 3 writes "\l 3 ".
				if (value == 0) {
					appendEntryText("\\l ");
				} else {
					appendEntryText("\\l " + value + " ");
				}
				break;
			default:
				handled = false;
			}
		}
		return handled;
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#handleText(java.lang.String)
	 */
	@Override
	public void handleText(String text) {
		writeText(text);
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#onFirstOpen()
	 */
	@Override
	public void onFirstOpen() {
		parent.getCurrentRun().addContent(new FieldChar(0));
		parent.flushPendingElement();
		String instruction = "tc ";
		writeText(instruction + '"');
	}
	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#onLastClose()
	 */
	@Override
	public void onLastClose() {
		String instruction = "\" ";
		writeText(instruction);
		// Example: title Intro with value 2 for case 1171 yields `tc "Intro" \l 2 ` before the end
		// character.
		writeText(entryText.toString());
		parent.getCurrentRun().addContent(new FieldChar(2));
		parent.flushPendingElement();
	}
}
