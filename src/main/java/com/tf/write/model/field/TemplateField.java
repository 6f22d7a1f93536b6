package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;

import java.io.File;

public final class TemplateField extends FormulaField{

	private static final FieldFlags flags = new FieldFlags(
		new char[]{},
		new boolean[]{false}
	);

	private TemplateField(Story story, FieldCode range, int identifier){
		super(story, "Template", range, identifier);
	}

	/**
	 * Construct an TEMPLATE field from its field code.
	 * @param	range		the field code
	 * @param	story		the story that the field resides in
	 * @param	codeItem	the begin marker of the field
	 * @param	identifier	the field identifier
	 * @return				the parsed field
	 */
	public static FieldBase create(FieldCursor range, Story story, StatusProperties codeItem, int identifier){
		TemplateField result = new TemplateField(story, range.range, identifier);

		result.beginMarker = codeItem;
		result.parseFormula(range);

		return result;
	}

	/**
	 * Evaluate the field.
	 * @return		the string representation of the field's value
	 */
	@Override
	public final String evaluate(FieldContext context, boolean update) {
		String value = null;

		// get value
		if(specificSwitches.hasSwitch('p')){ // /p Returns the whole file name including the path
			value = "";
		}
		else{ // Without /p the path is left out.
			value = "";
			value = value.substring(value.lastIndexOf(File.separatorChar)+1, value.length());
		}

		for (int i = 0; i < nodes.size(); i++) {
			try {
				FieldBase n = nodes.get(i);
				n.evaluate(context, update);
			} catch (FormatUtil.FieldException fe) {
				fe.printStackTrace();
			}
		}

		String result = applySwitches(context, hasError() ? fieldException.getMessage() : value, switches, update);

		if (update) {
			updateField(context, result, hasError());
		}

		return result;
	}

	@Override
	protected final FieldFlags getFieldFactory() {
		return flags;
	}
}
