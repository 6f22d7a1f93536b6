/*
 * A CompositeElement of kind WordElementTag.ftr; child storage, lookup and offsets all come from
 * CompositeElement.
 */
package com.tf.write.model;

public final class RowElement extends CompositeElement {
    final Story story;

    public RowElement(Story story, ModelNode element) {
        super(story, element);
        this.story =  story;
    }

    @Override
    public final ElementKind getKind() {
        return WordElementTag.ftr;
    }
}
