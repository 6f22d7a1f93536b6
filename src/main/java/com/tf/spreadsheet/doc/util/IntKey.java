package com.tf.spreadsheet.doc.util;

/**
 * This integer-encapsulated class is able to be set to the key of java.util.Hashtable as the Object.
 */
public final class IntKey {
    /** Encapsulated value. */
    public int value;

    /**
     * Constructs a new IntKey.
     * @param value the value to be encapsulated.
     */
    public IntKey(int value) {
        this.value = value;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(Object o) {
        return (o instanceof IntKey) ? (((IntKey) o).value == value) : false;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public final int hashCode() {
        // Equal values give equal hashes. Because value is public, changing it while the key sits
        // in a table makes the entry unreachable.
        return value;
    }
}
