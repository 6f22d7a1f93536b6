/*
 * A CompositeElement of kind WordElementTag.tc; SelectionTracker extends a selection only when
 * both ends share the same tc-kind ancestor.
 */
package com.tf.write.model;

public final class SectionElement extends CompositeElement {
    final Story story;

    public SectionElement(Story story, ModelNode parent) {
        super(story, parent);
        this.story = story;
    }

    @Override
    public final ElementKind getKind() {
        return WordElementTag.tc;
    }
}
