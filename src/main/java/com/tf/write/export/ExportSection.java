/*
 * Groups export ranges under one model node that encloses them, keeping the ranges in the order
 * they were added.
 */
package com.tf.write.export;

import com.tf.write.model.ModelNode;
import com.tf.write.model.Range2;

import java.util.Vector;

public final class ExportSection {
    ModelNode startNode;
    Vector items;

    public ExportSection(ModelNode startNode) {
        this.startNode = startNode;
        this.items = new Vector();
    }

    public final void addItem(Range2 range) {
        this.items.add(range);
    }
}
