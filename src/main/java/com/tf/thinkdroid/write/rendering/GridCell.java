package com.tf.thinkdroid.write.rendering;

import com.tf.write.model.ModelNode;

/**
 * One slot of a table's layout grid: the cell that covers it, with the cell's start column and
 * column span and its start row, end row (exclusive) and row span.
 */
public final class GridCell {
    public final ModelNode node;
    public final int column;
    public final int columnSpan;
    public final int row;
    public final int rowEnd;
    public final int rowSpan;

    public GridCell(ModelNode node, int column, int columnSpan, int row, int rowEnd, int rowSpan) {
        this.node = node;
        this.column = column;
        this.columnSpan = columnSpan;
        this.row = row;
        this.rowEnd = rowEnd;
        this.rowSpan = rowSpan;
    }
}
