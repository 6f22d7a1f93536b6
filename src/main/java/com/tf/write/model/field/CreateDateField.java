/*
 * Evaluates the CREATEDATE field by formatting the document summary's creation time through its
 * superclass's shared formatting, and supplies a date-and-time picture via getFormat.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;

/**
 * The CREATEDATE field: when the document was created.
 */
final class CreateDateField extends FormattedField {

    private CreateDateField(Story story, FieldCode range, int pos) {
        super(story, "CreateDate", range, pos);
    }

    static FieldBase create(FieldCursor cursor, Story story, StatusProperties beginMarker, int pos) {
        CreateDateField field = new CreateDateField(story, cursor.range, pos);
        field.beginMarker = beginMarker;
        field.parseFormula(cursor);
        return field;
    }

    @Override
    public final String evaluate(FieldContext context, boolean update) {
        return super.format(context, context.getDocument().getSummary().getCreateTime(), update);
    }

    /**
     * Month and day without leading zeros, a four-digit year, and a 12-hour time with seconds and
     * an AM/PM marker.
     */
    @Override
    public final String getFormat() {
        return "M/d/yyyy h:mm:ss AM/PM";
    }
}
