/*
 * Evaluates a field whose code is only a bookmark name: the factory sets the begin marker and
 * parses the code, and evaluation formats the bookmark's text with the parsed switches, writing it
 * back when updating.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;

/**
 * A field code that is just a bookmark name: it shows the bookmark's text.
 */
final class BookmarkRefField extends FormulaField {

    private BookmarkRefField(Story story, String name, FieldCode range, int pos) {
        super(story, name, range, pos);
    }

    static FieldBase createNamed(FieldCursor cursor, Story story, StatusProperties beginMarker, String name, int pos) {
        BookmarkRefField field = new BookmarkRefField(story, name, cursor.range, pos);
        field.beginMarker = beginMarker;
        field.parseFormula(cursor);
        return field;
    }

    @Override
    public String evaluate(FieldContext context, boolean update) {
        String text = getBookmarkText(fieldName, story);
        // A null bookmark text becomes an empty string before the switches are applied.
        String result = applySwitches(context, text != null ? text : "", switches, update);
        if (update) {
            updateField(context, result, hasError());
        }
        return result;
    }
}
