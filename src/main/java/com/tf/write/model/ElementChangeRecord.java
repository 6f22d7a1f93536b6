package com.tf.write.model;

import java.util.Vector;

///
/// <p>
/// Records the child elements added to and removed from an element during a change.
/// </p>
///
final class ElementChangeRecord {
    final Story.ElementBuffer buffer;

    /// The composite element that was changed
    ModelNode element;

    /// The offset of the change
    int offset;

    /**
     * Whether the recorded change is an insertion.
     */
    boolean insertion;

    /// The child elements that were added during a change.
    Vector added;
    /// The child elements that were removed during a change.
    Vector removed;

    ElementChangeRecord(Story.ElementBuffer buffer, ModelNode element, int pos, boolean insertion) {
        this.buffer = buffer;
        this.element = element;
        this.offset = pos;
        this.insertion = insertion;

        this.added = new Vector();
        this.removed = new Vector();
    }

    @Override
    public String toString() {
        return this.element.getKind() + "\nadded: " + this.added + "\nremoved: " + this.removed + '\n';
    }
}
