package com.tf.write.model.field;

import com.tf.write.model.Story;

/**
 * Text in double quotes in a field code, read after its opening quote.
 */
final class QuotedArg {
    private QuotedArg() {
    }

    static FieldBase parse(FieldCursor cursor, Story story) {
        cursor.previousChar();
        return FieldRefArg.parse(cursor, story, 0, false);
    }
}
