package com.tf.spreadsheet.filter;

/**
 * A 16-bit distance in the output of a {@link FormulaParser} that is known only once the reader
 * reaches a given offset in the source record: the distance from a base output position to the
 * write position at that moment is written at a given output position.
 */
final class Patch {
    private final FormulaParser writer;
    private final int offset;
    private final int base;
    private final int at;
    private final boolean adjustMore;

    /**
     * @param offset the source offset that ends the jump
     * @param base the output position the distance is counted from
     * @param at the output position of the 16-bit placeholder
     * @param adjustMore whether the stored distance is one less (as skip counts are)
     */
    Patch(FormulaParser writer, int offset, int base, int at, boolean adjustMore) {
        this.writer = writer;
        this.offset = offset;
        this.base = base;
        this.at = at;
        this.adjustMore = adjustMore;
    }

    /** Writes the distance once the read offset has reached the end of the jump. */
    boolean applyAt(int readOffset) {
        if (readOffset < offset) {
            return false;
        }
        int distance = writer.pos - base;
        if (adjustMore) {
            distance--;
        }
        writer.writeShortAt(at, (short) distance);
        return true;
    }
}
