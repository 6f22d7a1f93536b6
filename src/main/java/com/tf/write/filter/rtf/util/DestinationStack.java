/*
 * Typed wrapper over a java.util.Stack of AbstractDestination; it has no push, so entries go in
 * through the public stack field, and pop or peek on an empty stack throw EmptyStackException.
 */
package com.tf.write.filter.rtf.util;

import com.tf.write.filter.rtf.destinations.AbstractDestination;

import java.util.Stack;

public final class DestinationStack {
	public Stack stack;

	public DestinationStack() {
		stack = new Stack();
	}

	public final synchronized AbstractDestination pop() {
		return (AbstractDestination)stack.pop();
	}

	public final synchronized AbstractDestination peek() {
		return (AbstractDestination)stack.peek();
	}

	public final boolean isEmpty() {
		return stack.size() == 0;
	}
}
