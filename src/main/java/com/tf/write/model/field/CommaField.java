package com.tf.write.model.field;

import com.tf.write.model.Story;

/**
 * This class support comma character in expression
 */
public final class CommaField extends FieldBase {

    /**
     * @param story belongs story
     * @param pos start and end position
     */
    public CommaField(Story story, int pos) {
        // A comma occupies exactly one character, pos to pos + 1, and has no field code range.
        super(story, "COMMA", null, pos);
        setEndPosition(pos + 1);
    }

    /** Comma does not have any outputs */
    @Override
    public final String evaluate(FieldContext context, boolean firstFlag) {
        // A comma only separates arguments and produces no text.
        return null;
    }
}
