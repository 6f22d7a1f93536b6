/*
 * Evaluates the DATE field by passing the current moment to its superclass's shared formatting,
 * with getFormat giving the short-date picture.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;

import java.util.Date;

/**
 * The DATE field: today's date, in the picture of its \@ switch or else the short date.
 */
public final class DateField extends FormattedField {

    private DateField(Story story, FieldCode range, int pos) {
        super(story, "Date", range, pos);
    }

    public static FieldBase create(FieldCursor cursor, Story story, StatusProperties beginMarker, int pos) {
        DateField field = new DateField(story, cursor.range, pos);
        field.beginMarker = beginMarker;
        field.parseFormula(cursor);
        return field;
    }

    @Override
    public final String evaluate(FieldContext context, boolean update) {
        // A new Date is taken at each evaluation, so the result follows the clock at the moment of
        // evaluation.
        return super.format(context, new Date(), update);
    }

    @Override
    public final String getFormat() {
        return "M/d/yyyy";
    }
}
