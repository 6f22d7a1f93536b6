/*
 * A CompositeElement of kind WordElementTag.footnote; child storage, lookup and offsets all come
 * from CompositeElement.
 */
package com.tf.write.model;

public final class CellElement extends CompositeElement {
    final Story story;

    public CellElement(Story story, ModelNode parent) {
        super(story, parent);
        this.story = story;
    }

    @Override
    public final ElementKind getKind() {
        return WordElementTag.footnote;
    }
}
