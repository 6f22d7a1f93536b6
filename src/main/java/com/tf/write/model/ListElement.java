/*
 * A CompositeElement of kind WordElementTag.hdr; child storage, lookup and offsets all come from
 * CompositeElement.
 */
package com.tf.write.model;

public final class ListElement extends CompositeElement {
    final Story story;

    public ListElement(Story story, ModelNode parent) {
        super(story, parent);
        this.story = story;
    }

    @Override
    public final ElementKind getKind() {
        return WordElementTag.hdr;
    }
}
