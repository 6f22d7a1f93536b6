package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.ParagraphDestination;
import com.tf.write.filter.xmlmodel.wordml.FieldChar;
import com.tf.write.filter.xmlmodel.wordml.InstrText;
import com.tf.write.filter.xmlmodel.wordml.Run;
import com.tf.write.filter.xmlmodel.wordml.SymbolRun;

/**
 * A Dest to handle formula within a field instruction.
 * 
 * Basically, this handles any text that appears inside the field instruction group.
 */
public final class FieldInstructionDestination extends AbstractDestination {
	private Run fieldRun = null;
	private ParagraphDestination parent = null;
	/**
	 * Collects all instruction text, including nested group text added in onLeaveDepth, for the
	 * HYPERLINK and SYMBOL checks in onLastClose.
	 */
	private String instruction = new String(); // combined text output in the
												// group
	private boolean resultStarted = false; 
	private FieldBeginDestination owner;

	/**
	 * Creates a new instance of FieldInstructionDestination
	 */
	public FieldInstructionDestination(RTFReader parent, FieldBeginDestination owner) {
		super(parent);
		this.owner = owner;
		fieldRun = owner.fieldRun;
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
		// The bytes land in the paragraph's text buffer. They are taken out as instruction text
		// and cleared there, so they are not also written as paragraph text.
		handleText(parent.text.toString());
		parent.clearText();
	}

	@Override
	public final void appendChar(int codePointValue) {
		parent.appendChar(codePointValue);
	}

	@Override
	public final void onEnterDepth() {
		parent.onEnterDepth();
	}

	@Override
	public final void onLeaveDepth() {
		parent.onLeaveDepth();
		instruction += text.toString();
		clearText();
	}

	@Override
	public final boolean isBinary() {
		return parent.isBinary();
	}

	/**
	 * for methods we need to override (block: parent)
	 */
	@Override
	public final boolean handleControl(ControlToken token) {
		boolean handled = true;

		switch (token.getId()) {
		case 276:
			DebugLog.checkMessageTrace(fieldRun != null, "field begin run이 있어야 합니다...",
					true);

			reader.pushDestination(new FieldDataDestination(reader, fieldRun));
			break;
		case 457:
			// close current field
			onLastClose();

			// start a new field
			reader.pushDestination(new FieldBeginDestination(reader, parent));
			break;
		case 485:
			reader.pushDestination(new FormFieldDestination(reader, fieldRun));
			break;
		case 461:
			break;
		default:
			// handle in parent context
			if (parent.handleControl(token) == false) {
				handled = false;
			}
			break;
		} // end switch

		return handled;
	}

	@Override
	public final boolean handleControlValue(ControlToken token, int value) {
		return parent.handleControlValue(token, value);
	}

	@Override
	public final void handleText(String text) {

		if (text.length() != 0) {
			// The check runs per text chunk, so locking happens only when a chunk itself starts
			// with SYMBOL. While locked, no instruction runs are written.
			if (text.startsWith("SYMBOL"))
				owner.locked = true;
		}

		if (!owner.locked) {

			parent.ensureRevisionContainers();

			// field properties are detected - append them to current field run
			if (!resultStarted) {

				// add style props from context to run
				fieldRun.setRunProperties(parent.getCurrentCharProps());

				owner.context.currentRun = owner.fieldRun;
				owner.context.flushPendingElement();
				resultStarted = true;
			}


			// Each text chunk becomes its own instruction run.
			Run r = new Run();
			r.addContent(new InstrText(text)); 
			r.setRunProperties(parent.getCurrentCharProps());
			parent.currentRun = r;
			parent.flushPendingElement();
		}

		instruction += text;
	}

	@Override
	public final void onLastClose() {

		if (instruction.indexOf("HYPERLINK") != -1) {
			// fldData 삭제
			FieldChar fieldChar = (FieldChar) fieldRun.getLastContent();
			if (fieldChar != null) {
				// remove field data
				fieldChar.properties.remove("fldData");
			}
		}

		if (instruction.length() != 0) {
			if (instruction.startsWith("SYMBOL")) {
				parent.ensureRevisionContainers();

				// SYMBOL "\u8226" \f "Symbol" \s 10
				String[] parts = instruction.split(" ");
				// 제목에 space 가 들어가면 문제
				Run r = new Run();
				fieldRun = new Run();
				SymbolRun symbolRun = new SymbolRun();

				// parts[1] 에 charCode 들어가 있음.
				String stringCharCode = parts[1];
				int intValue = Integer.parseInt(stringCharCode); // int 형 10진수화
				int _intValue = intValue;

				char c = (char) _intValue;
				// For codes below 0x1000, forces the top four bits on. For example, 183 (0x00B7) becomes 0xF0B7.
				int mask = 0xf000;
				if (c <= 0x0fff)
					c = (char) (c | mask);
				Character character = new Character(c);
				
				// symbol 처리 1, unicode value 넣어줌
				symbolRun.charCode = character;

				// parts[3] 에 fontName 들어가 있음
				String fontName = "";

				if (parts.length > 2 && parts[2].equals("\\f")) {
					// The font name may span several parts. The opening quote of parts[3] and the
					// closing quote of the last part are dropped, so "My Font" gives My Font.
					for (int i = 3; i < parts.length; i++) {
						if (i == 3) {
							if (parts[i].endsWith("\"")) {
								fontName += parts[i].substring(1, parts[i]
										.length() - 1);
								break;
							} else {
								fontName += parts[i].substring(1, parts[i]
										.length());
							}
						} else {
							if (parts[i].endsWith("\"")) {
								fontName += " "
										+ parts[i].substring(0, parts[i]
												.length() - 1);
								break;
							} else {
								fontName += " " + parts[i];
							}
						}
					}
				}
				// symbol 처리 2
				symbolRun.fontName = fontName;
				r.addContent(symbolRun);


				// Stops FieldBeginDestination from writing its closing run, so the symbol run is
				// the only output of this field.
				owner.resultWritten = true; // disable writing result

				r.setRunProperties(parent.getCurrentCharProps());
				parent.currentRun = r;
				parent.flushPendingElement();
			}
		}
	}
}
