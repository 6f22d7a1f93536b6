/*
 * A CompositeElement of kind body, so findChildIndex scans its children linearly whenever its
 * start and end are both 0.
 */
package com.tf.write.model;

public final class ParagraphElement extends CompositeElement {
    final Story story3;

    public ParagraphElement(Story story, ModelNode parent) {
        super(story, parent);
        this.story3 = story;
    }

    @Override
    public final ElementKind getKind() {
        return WordElementTag.body;
    }
}
