package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

import java.io.Serializable;

/**
 * A reference to a part by relationship id (r:id, r:embed, r:link).
 */
public class RelationshipReference implements Serializable {
    public final String id;

    public RelationshipReference(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
