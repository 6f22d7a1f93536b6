/*
 * Stores weak position references in a gap buffer. It inserts an entry at any index through the
 * inherited replaceRange and reads entries back by logical index.
 */
package com.tf.write.model;

/**
 * 약한 참조의 배열.
 *
 */
final class GapReferenceArray extends GapBuffer {
    
    /**
     * {@link #insertEntry(GapWeakReference, int)} 에서 삽입할 요소를 담아 넘기는 한 칸짜리 배열.
     */
    GapWeakReference[] entries = new GapWeakReference[1];

    public GapReferenceArray() {
    }

    public GapReferenceArray( int initialLength ) {
        super( initialLength );
    }

    public final int size() {
        return this.capacity() - (g1 - g0);
    }

    public final GapWeakReference getEntry( int index ) {
        int g0 = this.g0;
        int g1 = this.g1;
        GapWeakReference[] array = ( GapWeakReference[] ) this.array;
        
        // Indices at or past g0 skip the gap. With g0 3 and g1 7, index 4 reads slot 8.
        return ( index < g0 ) ? array[ index ] : array[ g1 - g0 + index ];
    }

    /**
     * 인덱스에 주어진값을 넣어 준다.
     */
    public final void insertEntry( GapWeakReference entry, int offset ) {
        // The one-slot holder is overwritten on each call. replaceRange with zero removals moves
        // the gap to offset, writes the entry there, and grows the array when the gap has at most
        // one slot.
        entries[0] = entry;
        replaceRange(offset, 0, entries, 1);
    }

    @Override
    protected final int capacity() {
        return ((GapWeakReference[]) array).length;
    }

    @Override
    protected final Object allocateArray(int len) {
        return new GapWeakReference[len];
    }
}
