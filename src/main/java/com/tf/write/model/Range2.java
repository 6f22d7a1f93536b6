package com.tf.write.model;

import java.util.Objects;

/**
 * Stores bias and flexibility information for ranges in the document
 */
public final class Range2 {

    /**
     * Whether this range is flexible.
     */
    public boolean flexible = false;

    /**
     * The content stream that this range covers.
     * @see Story
     */
    public int story;

    /// The entry point offset for the range
    public int mark;

    /// The direction of the entry point
    public Direction markBias;

    /**
     * The terminal point offset for the range.
     */
    public int dot;

    /// The direction of the terminal point
    public Direction dotBias;

    public Range2(int story, int mark, Direction markBias, int dot, Direction dotBias) {
        this.story = story;
        this.mark = mark;
        this.markBias = markBias;
        this.dot = dot;
        this.dotBias = dotBias;
    }

    public Range2(int story, int mark, Direction markBias, int dot, Direction dotBias, boolean flexible) {
        this(story, mark, markBias, dot, dotBias);
        this.flexible = flexible;
    }

    public Range2(int story, int mark, boolean markBackward, int dot, boolean dotForward) {
        // The mark bias is always forward
        this(story, mark, Direction.FORWARD, dot, dotForward ? Direction.FORWARD : Direction.BACKWARD);
    }

    /**
     * Start and end normalise direction. For example, mark 10 and dot 4 give start 4, end 10 and
     * length 6.
     */
    public final int getStart() {
        return Math.min(mark, dot);
    }

    public final int getEnd() {
        return Math.max(mark, dot);
    }

    public final boolean isNonEmpty() {
        return mark != dot;
    }

    public final int getLength() {
        return getEnd() - getStart();
    }

    /**
     * Compares story, offsets and biases. The flexible flag takes no part in equality.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != this.getClass()) return false;
        Range2 that = (Range2) o;

        return this.story == that.story && this.mark == that.mark && this.markBias == that.markBias &&
            this.dot == that.dot && this.dotBias == that.dotBias;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(story, mark, markBias, dot, dotBias);
    }

    @Override
    public final String toString() {
        return String.format("Range[story:%d, mark:%d, mark-bias:%s, dot:%d, dot-bias:%s, flexible:%b]",
            story, mark, markBias.toString(), dot, dotBias.toString(), flexible);
    }
}
