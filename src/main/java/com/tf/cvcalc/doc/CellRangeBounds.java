/*
 * Plain holder for the start and end row and column of a rectangle, stored as shorts.
 */
package com.tf.cvcalc.doc;

@edu.umd.cs.findbugs.annotations.SuppressWarnings()
public final class CellRangeBounds {

    public short startRow;
    public short startColumn;
    public short endRow;
    public short endColumn;
}
