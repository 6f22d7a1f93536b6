package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;

public final class SubjectField extends FormulaField{

	private SubjectField(Story story, FieldCode range, int identifier){
		super(story, "Subject", range, identifier);
	}

	/**
	 * Construct an SUBJECT field from its field code.
	 * @param	range		the field code
	 * @param	story		the story that the field resides in
	 * @param	codeItem	the begin marker of the field
	 * @param	identifier	the field identifier
	 * @return				the parsed field
	 */
	public static FieldBase create(FieldCursor range, Story story, StatusProperties codeItem, int identifier){
		SubjectField result = new SubjectField(story, range.range, identifier);

		result.beginMarker = codeItem;
		result.parseFormula(range);

		return result;
	}

	/**
	 * Evaluate the field.
	 * @return the string representation of the field's value
	 */
	@Override
	public final String evaluate(FieldContext context, boolean update) {
		String value=null;

        if (nodes.size() == 0) {
        	value = context.getDocument().getSummary().getSubject() ;
        }
        else {
        	try {
                 // Evaluate formula.
                 value = nodes.get(0).evaluate(context, update);
            } catch (FormatUtil.FieldException fe) {
                 if (!hasError()) {
                         fieldException = fe;
                         value = fieldException.getMessage();
                 }
            }
        }
        for(int i=1;i<nodes.size();i++){
            try {
         	   FieldBase n = nodes.get(i);
         	   n.evaluate(context, update);
       		} catch (FormatUtil.FieldException fe) {
       			fe.printStackTrace();
       		}
        }

        // Apply switches and properties.
		String result = applySwitches(context, hasError() ? fieldException.getMessage() : value, switches, update);

		if (update) {
			updateField(context, result, hasError());
		}

		return result;
	}

	@Override
	protected final void onFieldUpdated(FieldContext context, String result) {
		if (nodes.size() != 0) {
			context.getDocument().getSummary().setSubject(result);
		}

	}
}
