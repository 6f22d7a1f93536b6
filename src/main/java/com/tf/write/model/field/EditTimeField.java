/*
 * Shows an edit time that is always 0, passed through the general switches and written back on
 * update. Children are still evaluated, but their failures are only printed.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil.FieldException;

public final class EditTimeField extends FormulaField {

	private EditTimeField(Story story, FieldCode range, int len) {
		super(story, "EditTime", range, len);
	}

	public final static FieldBase create(FieldCursor ch, Story story, StatusProperties top, int len) {
		EditTimeField  field = new EditTimeField(story, ch.range, len);
		field.beginMarker = top;
		field.parseFormula(ch);
		return field;
	}

	@Override
	public final String evaluate(FieldContext context, boolean update) {
		String value = Long.toString(0);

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
}
