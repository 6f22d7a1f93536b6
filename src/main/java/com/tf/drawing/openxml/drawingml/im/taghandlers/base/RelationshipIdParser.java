package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

/**
 * Reads relationship id attributes.
 */
public final class RelationshipIdParser {

    private RelationshipIdParser() {
    }

    /** null for a missing attribute. */
    public static RelationshipReference parse(String id) {
        return id == null ? null : new RelationshipReference(id.trim());
    }
}
