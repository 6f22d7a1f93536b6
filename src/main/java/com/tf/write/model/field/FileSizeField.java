/*
 * Shows the context's serial value as a rounded count, optionally scaled by the first
 * field-specific switch, then applies the general switches. The result is written back on update
 * unless an error message takes its place.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil.FieldException;

public final class FileSizeField extends FormulaField {

	private final static FieldFlags flags = new FieldFlags(new char[] {}, new boolean[]{false, false});

	private FileSizeField(Story story, FieldCode range, int len) {
		super(story, "FileSize", range, len);
	}

	public final static FieldBase create(FieldCursor ch, Story story, StatusProperties top, int len) {
		FileSizeField  field = new FileSizeField(story, ch.range, len);
		field.beginMarker = top;
		field.parseFormula(ch);
		return field;
	}

	@Override
	public final String evaluate(FieldContext context, boolean update) {

		double size = (int)context.getSerial();
		// Only the first field-specific switch is considered. 'k' divides by 1000 and 'm' by
		// 1,000,000, and any other character leaves the count unscaled.
		if(specificSwitches.args.size() > 0){
			char arg = specificSwitches.get(0).ch;
			if(arg == 'k'){
				size = size / 1000;
			}else if(arg == 'm'){
				size = size / 1000;
				size = size / 1000;
			}
		}
		// Adding 0.5 before truncating rounds halves up for non-negative sizes. For example, 1500
		// with 'k' gives 1.5, then 2.0, which yields "2".
		String value = String.valueOf((int)(size + 0.5));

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
