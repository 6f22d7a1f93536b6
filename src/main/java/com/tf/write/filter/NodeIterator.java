package com.tf.write.filter;

import com.tf.write.model.ModelNode;

/**
 * Walks a model tree depth first, returning each node once.
 */
final class NodeIterator {
	private ModelNode root;

	private StackFrame[] stack = null;

	private int depth = 0;

	private int capacity = 4;

	NodeIterator(ModelNode root) {
		this.root = root;
	}

	/**
	 * Returns the root first, then every descendant in preorder, and null once the walk ends or
	 * when root is null. A frame's index is its last child already returned.
	 */
	ModelNode next() {
		ModelNode retval = null;

		// has iteration ever started
		if (stack != null) {
			while (true) {
				// am I done?
				if (depth == 0) {
					return null;
				} else {
					StackFrame frame = stack[depth - 1];
					ModelNode tn = frame.node;
					int index = frame.index;
					// is there another child of this node
					if (index + 1 < tn.getChildCount()) {
						retval = tn.getChild(index + 1);
						// leaves are returned without descending into them
						if (retval.isLeaf()) {
							frame.index++;
						} else {
							// push on new frame
							if (depth < capacity) {
								stack[depth] = new StackFrame(this, retval);
								depth++;
							} else {
								// Doubles the stack when full, e.g. a capacity of 4 becomes 8 when
								// a fifth level is needed.
								capacity *= 2;
								StackFrame[] newStack = new StackFrame[capacity];
								System.arraycopy(stack, 0, newStack, 0, depth);
								stack = newStack;
								stack[depth] = new StackFrame(this, retval);
								depth++;
							}
						}
						return retval;
					} else {
						// none left, pop and increment index again
						depth--;
						if (depth > 0) {
							stack[depth - 1].index++;
						} else {
							// we are done
							return retval;
						}
					}
				}
			}
		} else {
			// initialize to 1 node deep, and return the root
			if (root != null) {
				stack = new StackFrame[capacity];
				// A root without children pushes no frame, so the next call sees depth 0 and
				// returns null.
				if (root.getChildCount() != 0) {
					stack[depth] = new StackFrame(this, root);
					depth++;
				}
				retval = root;
				return retval;
			}
		}
		return retval;
	}

}
