package com.tf.write.model.field;

import com.tf.write.model.BadLocationException;
import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;

/**
 * A field kind with no implementation here: it keeps the result the document was saved with.
 */
class SimpleField extends FormulaField {

    SimpleField(Story story, String name, FieldCode range, int pos) {
        super(story, name, range, pos);
    }

    static FieldBase createNamed(FieldCursor cursor, Story story, StatusProperties beginMarker, String name, int pos) {
        SimpleField field = new SimpleField(story, name, cursor.range, pos);
        field.beginMarker = beginMarker;
        field.parseFormula(cursor);
        return field;
    }

    /** The text between the field's separator and its end mark, or "" when it has none. */
    @Override
    public String evaluate(FieldContext context, boolean update) {
        FieldCode code = this.fieldCode;
        if (code == null || story == null || code.separator < 0 || code.end - 1 <= code.separator) {
            return "";
        }
        try {
            return story.getText(code.separator + 1, code.end - 1 - (code.separator + 1));
        } catch (BadLocationException e) {
            return "";
        }
    }
}
