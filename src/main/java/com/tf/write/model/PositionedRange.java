package com.tf.write.model;

/**
 * A leaf run with no children. Its bounds come from plain offsets until resolvePositions attaches
 * Position objects.
 */
public final class PositionedRange extends ModelNode {
    final Story story4;

    /// Content is stored as integer offsets
    public transient int startOffset;
    public transient int endOffset;

    /// Actual positions, when available
    private transient Position startPosition;
    private transient Position endPosition;

    public PositionedRange(Story story, ModelNode element) {
        super(story, element);
        this.story4 = story;
    }

    @Override
    public final ModelNode getChild(int index) {
        return null;
    }

    @Override
    public final ElementKind getKind() {
        return WordElementTag.r;
    }

    /**
     * Leaves cannot hold children, so appending always throws.
     */
    @Override
    public final void appendChild(ModelNode p) {
        throw new RuntimeException();
    }

    /**
     * Uses the resolved Position when present, so the offset follows edits. Otherwise it uses the
     * stored offset.
     */
    @Override
    public final int getStart() {
        return startPosition == null ? this.startOffset : startPosition.getOffset();
    }

    @Override
    public final int findChildIndex(int pos) {
        return -1;
    }

    @Override
    public final int getEnd() {
        return endPosition == null ? this.endOffset : endPosition.getOffset();
    }

    @Override
    public final int getChildCount() {
        return 0;
    }

    @Override
    public final boolean isLeaf() {
        return true;
    }

    ///
    /// <p>
    /// Creates Position objects for the start and end points of the record.
    /// After this has been called, the startPosition and endPosition
    /// variables will be updated; on failure both are cleared.
    /// </p>
    ///
    public final void resolvePositions() {
        try {
            // Only missing positions are created, so repeated calls keep existing ones. A failure
            // clears both, and both ends fall back to their stored offsets.
            if (startPosition == null) {
                startPosition = story4.createPosition(this.startOffset);
            }
            if (endPosition == null) {
                endPosition = story4.createPosition(this.endOffset);
            }
        }  catch (BadLocationException ble) {
            startPosition = null;
            endPosition = null;
        }
    }

    /** Moves the end of the run to the offset, as a split of its paragraph does. */
    final void setEnd(int offset) {
        this.endOffset = offset;
        try {
            this.endPosition = story4.createPosition(offset);
        } catch (BadLocationException ble) {
            this.endPosition = null;
        }
    }
}
