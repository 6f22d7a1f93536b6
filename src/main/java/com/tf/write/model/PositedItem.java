package com.tf.write.model;

/**
 * A place in a story: the offset, the paragraph holding it and the property index of the run
 * found there.
 */
public final class PositedItem {
    /** The paragraph element holding the offset. */
    public final ModelNode element;
    /** Property index of the run at the offset, -1 when there is none. */
    public final int attributeIndex;
    private final int offset;

    PositedItem(ModelNode element, int offset, int attributeIndex) {
        this.element = element;
        this.offset = offset;
        this.attributeIndex = attributeIndex;
    }

    public final int getOffset() {
        return offset;
    }
}
