/*
 * Shows the context's label, reduced to its last path component unless the 'p' switch is set, then
 * applies the general switches and writes the result back on update. Children are evaluated only
 * for side effects, and a recorded error replaces the text with its message.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil.FieldException;

import java.io.File;

public final class FileNameField extends FormulaField {

	/**
	 * One shared, immutable flag set serves every instance through getFieldFactory().
	 */
	private final static FieldFlags flags = new FieldFlags(new char[] {}, new boolean[]{false});

	private FileNameField(Story story, FieldCode range, int len) {
		super(story, "FileName", range, len);
	}

	public final static FieldBase create(FieldCursor ch, Story story, StatusProperties top, int len) {
		FileNameField  field = new FileNameField(story, ch.range, len);
		field.beginMarker = top;
		field.parseFormula(ch);
		return field;
	}

	@Override
	public final String evaluate(FieldContext context, boolean update) {

		String value = context.getLabel();

		// lastIndexOf returns -1 when there is no separator, so the +1 keeps the whole string. For
		// example, "/docs/a.doc" gives "a.doc" on a system using '/' as separator.
		if(specificSwitches.hasSwitch('p') == false) {
			// Without the 'p' switch only the part after the last separator is shown
			value = value.substring(value.lastIndexOf(File.separatorChar)+1, value.length());
		}

		for(int i=0 ; i<nodes.size() ; i++){
			try {
				nodes.get(i).evaluate(context, update);
			} catch (FieldException e) {
			    e.printStackTrace();
			}
		}

		value = applySwitches(context, hasError()?fieldException.getMessage():value, switches, update);

		if (update) {
			updateField(context, value, hasError());
		}

		return value;
	}


	@Override
	protected final FieldFlags getFieldFactory() {
		return flags;
	}
}
