/*
 * Writes an index-entry field straight into a paragraph as runs: a begin FieldChar, an " XE "
 * instruction, quoted entry text and switch instructions, then an end FieldChar. Plain text is
 * buffered and written as one quoted run whenever a switch or child group interrupts it, or when
 * the group closes. Child formatting and bookmark-reference destinations call back into flushText
 * and addRun, so all runs land in this paragraph in the order the controls arrive.
 */
package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.CharacterFormatDestination;
import com.tf.write.filter.xmlmodel.wordml.FieldChar;
import com.tf.write.filter.xmlmodel.wordml.InstrText;
import com.tf.write.filter.xmlmodel.wordml.Paragraph;
import com.tf.write.filter.xmlmodel.wordml.Run;
import com.tf.write.filter.xmlmodel.wordml.RunProperties;

/**
 * 인덱스 엔트리 데스티네이션.
 * 
 * 필드 처리.
 * 
 */
public final class IndexEntryDestination extends AbstractDestination {
	
	private CharacterFormatDestination formatter = null;
	
	private Paragraph paragraph = null;

	/**
	 * Ctor.
	 */
	public IndexEntryDestination(RTFReader reader, Paragraph paragraph) {
		super(reader);
		this.paragraph = paragraph;
		formatter = new CharacterFormatDestination(reader);
	}
	
	public final void flushText() {
		// An empty buffer writes nothing, so back-to-back switches do not produce empty quoted
		// runs; e.g. buffered Apple becomes the run "Apple".
		if (!(text.toString() == null || (text.toString().length() == 0))) {
			final String content = "\"" + text.toString() + "\"";
			addRun(content, null);
		}
		clearText();
	}

	public final void addRun(String instruction, RunProperties props) {
		Run r = new Run();
		// Null props leaves the run without run properties.
		if(props != null)
			r.setRunProperties(props);
		r.addContent(new InstrText(instruction));
		paragraph.visit(r);
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#handleControl(com.tf.write.filter.rtf.ControlToken)
	 */
	@Override
	public boolean handleControl(ControlToken token) {
		// Character formatting controls are consumed by the formatter and only update its
		// properties; the switch below sees the rest.
		boolean handled = true;
		
		// 포매팅 처리
		//strong, emphasize
		if(formatter.handleControl(token)) {
			// do nothing
		} else  {
			switch (token.getId()) {
			case 168:
				flushText();
				addRun(" \\b", null);
				break;
			case 583:
				flushText();
				addRun(" \\i", null);
				break;
			case 1326:
				flushText();
				reader.pushDestination(new FieldFormattingDestination(reader, this));
				break;
			case 1386:
				flushText();
				addRun(" \\y ", null);
				break;
			case 1009:
				flushText();
				reader.pushDestination(new BookmarkRefDestination(reader, this));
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
		appendText(text);
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#onFirstOpen()
	 */
	@Override
	public void onFirstOpen() {
		Run r = new Run();
		r.addContent(new FieldChar(0));
		paragraph.visit(r);
		// The begin run is visited before the " XE " run, so the paragraph gets them in field
		// order.
		addRun(" XE ", null);
	}
	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#onLastClose()
	 */
	@Override
	public void onLastClose() {
		flushText();
		Run r = new Run();
		RunProperties props = new RunProperties();
		// Only the character style of the accumulated formatting is copied to the end run; the new
		// RunProperties carries nothing else.
		if(formatter.getCharacterProps().getRStyle() != null)
			props.setRStyle(formatter.getCharacterProps().getRStyle());
		r.setRunProperties(props);
		r.addContent(new FieldChar(2));
		paragraph.visit(r);
	}
}
