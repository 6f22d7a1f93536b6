/*
 * Presents array[offset .. offset + count) both as a CharacterIterator and as a CharSequence;
 * GapContent.getChars fills the three public fields directly. The iterator cursor and its begin
 * and end indices are absolute array indices, while charAt, length and subSequence count from the
 * start of the window.
 */
package com.tf.write.model;

import java.text.CharacterIterator;

/**
 * A window on a character array, lent out by {@link ObjectPool}: the text lies in
 * array[offset .. offset + count).
 */
public class Poolable implements CharacterIterator, CharSequence {
    public char[] array;
    public int offset;
    public int count;
    /**
     * Iterator cursor, ranging from offset to offset + count; the upper value means past the last
     * character.
     */
    private int pos;

    public Poolable() {
    }

    @Override
    public final char first() {
        pos = offset;
        return count != 0 ? array[pos] : DONE;
    }

    @Override
    public final char last() {
        pos = offset + count;
        if (count != 0) {
            pos -= 1;
            return array[pos];
        }
        return DONE;
    }

    @Override
    public final char current() {
        return count != 0 && pos < offset + count ? array[pos] : DONE;
    }

    @Override
    public final char next() {
        pos += 1;
        int end = offset + count;
        // The cursor is clamped at the end, so calling next past the last character keeps
        // returning DONE.
        if (pos >= end) {
            pos = end;
            return DONE;
        }
        return current();
    }

    @Override
    public final char previous() {
        // At the first character the cursor stays put and DONE is returned.
        if (pos == offset) {
            return DONE;
        }
        pos -= 1;
        return current();
    }

    @Override
    public final char setIndex(int position) {
        int end = offset + count;
        if (position < offset || position > end) {
            throw new IllegalArgumentException("bad position: " + position);
        }
        pos = position;
        // The end index is accepted and reads as DONE, as does any index of an empty window.
        return pos != end && count != 0 ? array[pos] : DONE;
    }

    @Override
    public final int getBeginIndex() {
        return offset;
    }

    @Override
    public final int getEndIndex() {
        return offset + count;
    }

    @Override
    public final int getIndex() {
        return pos;
    }

    @Override
    public final char charAt(int index) {
        // Indices here are relative: with offset 5, charAt(0) reads array[5], the same character
        // setIndex(5) reaches.
        if (index < 0 || index >= count) {
            throw new StringIndexOutOfBoundsException(index);
        }
        return array[offset + index];
    }

    @Override
    public final int length() {
        return count;
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        return new String(array, offset + start, end - start);
    }

    @Override
    public Object clone() {
        // CharacterIterator extends Cloneable, so super.clone succeeds; the copy is shallow and
        // shares array.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return array != null ? new String(array, offset, count) : "";
    }
}
