package com.tf.write.model.event;

import com.tf.write.model.ModelNode;

/**
 * The children of one element that an edit replaced.
 */
public interface ElementChangeEvent {

    ModelNode getNode();

    ModelNode[] getRemoved();

    ModelNode[] getAdded();
}
