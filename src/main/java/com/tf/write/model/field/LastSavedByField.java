package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil.FieldException;

/**
 * The LastSavedBy field.
 */
public final class LastSavedByField extends FormulaField {
    private LastSavedByField(Story story, FieldCode range, int pos) {
        super(story, "LastSavedBy", range, pos);
    }

    /**
     * Factory method to create a LastSavedBy field from given range and style
     * marker.
     *
     * @param cursor
     *            the field range.
     * @param story
     *            the story instance holds this field.
     * @param beginMarker
     *            the style marker of this field.
     * @return the LastSavedByField.
     */
    public static FieldBase create(FieldCursor cursor, Story story, StatusProperties beginMarker, int pos) {
        LastSavedByField field = new LastSavedByField(story, cursor.range, pos);
        field.beginMarker = beginMarker;
        field.parseFormula(cursor);

        return field;
    }

    /* @inheritedDoc */
    @Override
    public final String evaluate(FieldContext context, boolean flag) {
        String result = context.getDocument().getSummary().getLastSavedBy();

        // parameters are evaluated but not used
        for (int i = 0; i < nodes.size(); i++) {
            try {
                nodes.get(i).evaluate(context, flag);
            } catch (FieldException e) {
                e.printStackTrace();
            }
        }

        // apply switches
        result = applySwitches(context, hasError() ?
                fieldException.getMessage() : result, switches, flag);

        // update result
        if (flag) {
            updateField(context, result, hasError());
        }

        return result;
    }
}
