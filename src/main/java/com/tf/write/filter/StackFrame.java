package com.tf.write.filter;

import com.tf.write.model.ModelNode;

/**
 * Helper class that tracks the current model node being iterated
 * and the index of its last visited child.
 *
 */
final class StackFrame implements Cloneable {
	final NodeIterator iterator;

	ModelNode node;

	int index;

	StackFrame(NodeIterator iter, ModelNode n) {
		iterator = iter;
		node = n;
		// -1 means no child returned yet, so the first advance takes child 0.
		this.index = -1;
	}

	@Override
	protected final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
