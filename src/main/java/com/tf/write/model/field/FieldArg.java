package com.tf.write.model.field;

import com.tf.write.model.Story;

/**
 * A switch particular to a field kind, such as \h or \n, with its text argument if it takes one.
 */
public final class FieldArg extends FieldBase {
    /** The switch letter as written. */
    public char ch;
    /** The argument, or null. */
    public FieldBase value;

    public FieldArg(Story story, FieldCode range, int offset) {
        super(story, "SPECIFIC_SWITCH", range, offset);
    }

    @Override
    public final String evaluate(FieldContext context, boolean update) throws com.tf.write.model.util.FormatUtil.FieldException {
        return value != null ? value.evaluate(context, update) : null;
    }
}
