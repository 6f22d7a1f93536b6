package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;

/**
 * The end mark of a field, one character long.
 */
public final class FieldEnd extends FieldBase {
    /** Field properties of the end mark's run. */
    public final StatusProperties marker;

    public FieldEnd(Story story, StatusProperties marker, FieldCode range, int offset) {
        super(story, "END", range, offset);
        this.marker = marker;
        setEndPosition(offset + 1);
    }

    @Override
    public final String evaluate(FieldContext context, boolean update) {
        return null;
    }
}
