/*
 * Builds and evaluates the NumChars field, a formula field whose text result comes from a fixed
 * starting value. create makes the instance, attaches the begin marker and parses the formula, all
 * before evaluate runs. evaluate first evaluates each argument node. It then uses either the
 * starting text or the recorded error message, applies the general switches and, on update, writes
 * the result back.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;

public final
class NumCharsField extends FormulaField {
    
    private NumCharsField(Story st, FieldCode cp, int pi) {
        super(st, "NumChars", cp, pi);
    }

    public static FieldBase create(FieldCursor fc, Story st, final 
            StatusProperties beginMarker, int pi) {
        NumCharsField rv = new NumCharsField(st, fc.range, pi);
        rv.beginMarker = beginMarker;

        rv.parseFormula(fc);
        
        return rv;
    }

	@Override
	public final String evaluate(FieldContext fc, boolean update) {
		// The starting text is "0". It is replaced only when an error is recorded, since argument
		// failures below never set fieldException.
		String result = String.valueOf(0);

		for (int i = 0; i < nodes.size(); ++i) {
            try {
                nodes.get(i).evaluate(fc, update);
            } catch (FormatUtil.FieldException e) {
                // A failing argument node is only printed, so it never changes the result.
                e.printStackTrace();
            }
        }
        
		if (hasError())
			result = fieldException.getMessage();
        
		result = applySwitches(fc, result, switches, update);    

		if (update)
			updateField(fc, result, hasError());
        
        return result;
	}
}
