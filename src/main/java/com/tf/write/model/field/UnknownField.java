package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;

/**
 * A field whose name is no known field kind and no bookmark: its saved result stays as it is.
 */
final class UnknownField extends SimpleField {

    private UnknownField(Story story, String name, FieldCode range, int pos) {
        super(story, name, range, pos);
    }

    static FieldBase createNamed(FieldCursor cursor, Story story, StatusProperties beginMarker, String name, int pos) {
        UnknownField field = new UnknownField(story, name, cursor.range, pos);
        field.beginMarker = beginMarker;
        field.parseFormula(cursor);
        return field;
    }
}
