/*
 * Builds and evaluates the NumPages field as a formula field. create attaches the begin marker and
 * parses the formula before evaluate is called. evaluate runs each argument node for its side
 * effects, then picks either the context's type code or the error message. It applies the general
 * switches and, on update, writes the result back into the document.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;

/**
 * Class implementing the NumPages field.
 */
public final
class NumPagesField extends FormulaField {

    private NumPagesField(Story st, FieldCode range, int pi) {
        super(st, "NumPages", range, pi);
    }

    public static FieldBase create(FieldCursor fc, Story st, 
            final StatusProperties beginMarker, int pi) {
        NumPagesField rv = new NumPagesField(st, fc.range, pi);
        rv.beginMarker = beginMarker;

        rv.parseFormula(fc);
        
        return rv;
    }
    
    @Override
    public final String evaluate(FieldContext fc, boolean update) {
        // The context's type code, as decimal text, is the result unless an error was recorded
        // earlier. For example, type code 4 gives "4" before the switches apply.
        String result = String.valueOf(fc.getTypeCode());
        for (int i = 0; i < nodes.size(); ++i) {
			try {
                nodes.get(i).evaluate(fc, update);
            } catch (FormatUtil.FieldException e) {
                // Argument failures are printed and ignored; they do not set the field error.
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
