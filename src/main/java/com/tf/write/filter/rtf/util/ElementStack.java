/*
 * Typed stack of RunProperties where push returns its argument, and pop or peek on an empty stack
 * throw EmptyStackException.
 */
package com.tf.write.filter.rtf.util;

import com.tf.write.filter.xmlmodel.wordml.RunProperties;

import java.util.Stack;

public final class ElementStack {
	private Stack stack;

	public ElementStack() {
		stack = new Stack();
	}

	public final synchronized RunProperties pop() {
		return (RunProperties)stack.pop();
	}

	public final RunProperties push(RunProperties element) {
		stack.push(element);
		return element;
	}

	public final synchronized RunProperties peek() {
		return (RunProperties)stack.peek();
	}

	public final boolean isEmpty() {
		return stack.size() == 0;
	}
}
