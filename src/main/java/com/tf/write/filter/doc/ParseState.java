/*
 * Holds the state of one nesting level: a CharSetFlags paired with a new FieldChar, plus a flag
 * and text that start as false and null.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.doc.structure.CharSetFlags;
import com.tf.write.filter.xmlmodel.wordml.FieldChar;

public final class ParseState {
	public FieldChar xmlState = null;
	public CharSetFlags structure = null;
	public boolean hasRecord = false;
	public String text = null;

	public ParseState(CharSetFlags structure) {
		this.structure = structure;
		this.xmlState = new FieldChar();
	}
}
