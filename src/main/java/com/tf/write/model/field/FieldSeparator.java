package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;

/**
 * The separator mark of a field, between its code and its result.
 */
public final class FieldSeparator extends FieldBase {
    /** Field properties of the separator's run. */
    public final StatusProperties marker;

    public FieldSeparator(Story story, StatusProperties marker, FieldCode range, int offset) {
        super(story, "SEPARATE", range, offset);
        this.marker = marker;
        setEndPosition(offset + 1);
    }

    @Override
    public final String evaluate(FieldContext context, boolean update) {
        return null;
    }
}
