/*
 * A CompositeElement of kind WordElementTag.wordDocument; child storage, lookup and offsets all
 * come from CompositeElement.
 */
package com.tf.write.model;

public final class PageElement extends CompositeElement {
    final Story story;

    public PageElement(Story story, ModelNode parent) {
        super(story, parent);
        this.story = story;
    }

    @Override
    public final ElementKind getKind() {
        return WordElementTag.wordDocument;
    }
}
