package com.tf.write.model;

public final class TableElement2 extends CompositeElement {
    final Story story;

    public TableElement2(Story story, ModelNode parent) {
        super(story, parent);
        this.story = story;
    }

    /**
     * Kind is fixed to WordElementTag.endnote for every instance.
     */
    @Override
    public final ElementKind getKind() {
        return WordElementTag.endnote;
    }
}
