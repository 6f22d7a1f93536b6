/*
 * Evaluates the COMMENTS field: with no argument it reads the summary's comments, otherwise it
 * evaluates the first parsed argument node; the result goes through the switches and, when
 * updating, is written back to the field.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;

/**
 * The COMMENTS field: the comments of the document summary, or sets them from its argument.
 */
final class CommentsField extends FormulaField {

    private CommentsField(Story story, FieldCode range, int pos) {
        super(story, "Comments", range, pos);
    }

    static FieldBase create(FieldCursor cursor, Story story, StatusProperties beginMarker, int pos) {
        CommentsField field = new CommentsField(story, cursor.range, pos);
        field.beginMarker = beginMarker;
        field.parseFormula(cursor);
        return field;
    }

    @Override
    public String evaluate(FieldContext context, boolean update) {
        String value = null;
        if (nodes.size() == 0) {
            value = context.getDocument().getSummary().getComments();
        } else {
            try {
                value = nodes.get(0).evaluate(context, update);
            } catch (FormatUtil.FieldException fe) {
                // When an error is already recorded, it is kept rather than replaced by this one.
                if (!hasError()) {
                    fieldException = fe;
                }
            }
        }
        // On error, the exception's message is formatted in place of the value, which stays null
        // after a caught exception.
        String result = applySwitches(context, hasError() ? fieldException.getMessage() : value, switches, update);
        if (update) {
            updateField(context, result, hasError());
        }
        return result;
    }
}
