/*
 * Evaluates the REVNUM field from the document summary's revision number, turned into text, passed
 * through the parsed switches and, when updating, written back into the field with the current
 * error state.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;

/**
 * The REVNUM field: how many times the document was saved.
 */
final class RevNumField extends FormulaField {

    private RevNumField(Story story, FieldCode range, int pos) {
        super(story, "RevNum", range, pos);
    }

    static FieldBase create(FieldCursor cursor, Story story, StatusProperties beginMarker, int pos) {
        RevNumField field = new RevNumField(story, cursor.range, pos);
        field.beginMarker = beginMarker;
        field.parseFormula(cursor);
        return field;
    }

    @Override
    public String evaluate(FieldContext context, boolean update) {
        // For a revision number of 3, the switches receive "3".
        String result = applySwitches(context, String.valueOf(context.getDocument().getSummary().getRevisionNumber()), switches, update);
        if (update) {
            updateField(context, result, hasError());
        }
        return result;
    }
}
