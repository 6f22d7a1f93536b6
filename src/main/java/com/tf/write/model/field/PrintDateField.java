/*
 * Evaluates the PrintDate field by passing the document summary's last-printed value to
 * FormattedField's inherited format routine. create attaches the begin marker and parses the
 * formula first. getFormat supplies an empty string as this field's own format. The update flag is
 * passed through unchanged, so the inherited routine decides whether anything is written.
 */
package com.tf.write.model.field;

import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;

/**
 * Class implementing the PrintDate field.
 */
public final
class PrintDateField extends FormattedField {

    private PrintDateField(Story st, FieldCode range, int pi) {
        super(st, "PrintDate", range, pi);
    }

    public static FieldBase create(FieldCursor fc, Story st, 
            final StatusProperties beginMarker, int pi) {
        PrintDateField rv = new PrintDateField(st, fc.range, pi);
        rv.beginMarker = beginMarker;

        rv.parseFormula(fc);
        
        return rv;
    }
    
    @Override
    public final String getFormat() {
        return "";
    }
    
	@Override
	public final String evaluate(FieldContext fc, boolean update) {
        PropertyPool propertyPool = fc.getDocument().propertyStore;
		// The last-printed value is read from the document summary each time evaluate runs.
		return super.format(fc, fc.getDocument().getSummary().getLastPrinted(), update);
    }
}
