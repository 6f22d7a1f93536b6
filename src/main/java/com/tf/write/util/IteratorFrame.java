/*
 * Holds one stack level of a ModelTreeIterator: the node being walked and the index of its last
 * visited child, starting at -1; the marker byte is ignored.
 */
package com.tf.write.util;

import com.tf.write.model.ModelNode;

final class IteratorFrame implements Cloneable {

    final ModelTreeIterator owner;
    ModelNode node;
    int index;


    private IteratorFrame(ModelTreeIterator iter, ModelNode node) {
        this.owner = iter;
        this.node = node;
        this.index = -1;
    }

    IteratorFrame(ModelTreeIterator iter, ModelNode node, byte marker) {
        this(iter, node);
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
