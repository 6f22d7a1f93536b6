/*
 * Plain holder of three public ints, start, end and count, with no behaviour of its own.
 */
package com.tf.write.filter.doc.structure;

public final class TripleInt {
    public int start;
    public int end;
    public int count;

    public TripleInt() {}
}
