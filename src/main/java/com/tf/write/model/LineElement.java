/*
 * A CompositeElement of kind WordElementTag.content; child storage, lookup and offsets all come
 * from CompositeElement.
 */
package com.tf.write.model;

public final class LineElement extends CompositeElement {
    final Story story;

    public LineElement(Story story, ModelNode parent) {
        super(story, parent);
        this.story = story;
    }

    @Override
    public final ElementKind getKind() {
        return WordElementTag.content;
    }
}
