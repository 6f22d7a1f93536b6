package com.tf.write.model.annotation;

import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position;
import com.tf.write.model.Story;

/**
 * A text range of an annotation, given by offsets or by positions in a story.
 */
public final class AnnotationRange implements Comparable {
    public int type;

    /**
     * Once resolved, positions take precedence over the plain offsets below, which are only
     * reported before resolution or after it fails.
     */
    private transient Position startPosition;
    private transient Position endPosition;

	private transient int startOffset;

	private transient int endOffset;
    public transient int level = 0;

    /**
     * @return the offset of the start position, or the start offset if no position is resolved
     */
    public final int getStart() {
        return startPosition == null ? startOffset : startPosition.getOffset();
    }

    /**
     * Changes only the offset; if a start position is already resolved, getStart keeps reporting
     * that position.
     */
    public final void setStart(int start) {
        startOffset = start;
    }

    /**
     * Creates positions in the story for the start and end offsets;
     * on failure both positions are cleared.
     */
    public final void resolvePositions(Story document) {
        // Only missing positions are created, and existing ones are kept. On failure both are
        // cleared, so the start and end always fall back to the offsets together.
        try {
            if (startPosition == null)
                startPosition = document.createPosition(startOffset);
            if (endPosition == null)
                endPosition = document.createPosition(endOffset);
        } catch (BadLocationException e) {
            startPosition = null;
            endPosition = null;
        }
    }

    /**
     * @return the offset of the end position, or the end offset if no position is resolved
     */
    public final int getEnd() {
        return endPosition == null ? endOffset : endPosition.getOffset();
    }

    public final void setEnd(int end) {
        endOffset = end;
    }

    /**
     * Orders by start, then by end.
     */
    @Override
    public final int compareTo(Object item) {
        AnnotationRange o = (AnnotationRange) item;
        
        // Ranges with an equal start and end compare as 0; all other cases not ordered first
        // return 1.
        if (getStart() < o.getStart()) return -1;
        else if (getStart() == o.getStart()) {
            if (getEnd() < o.getEnd()) {
                return -1;
            } else if (getEnd() == o.getEnd()) return 0;
        }
        return 1;
    }

    @Override
    public final String toString() {
        // Prints the resolved positions, or the stored offsets if no position is resolved.
        return "(" + getStart() + "," + getEnd() + "," + type + ")";
    }
}
