package com.tf.common.util.algo;

import java.util.ArrayList;
import java.util.EmptyStackException;

/**
 * A stack on an ArrayList; the top is the last element.
 */
public class ArrayStack extends ArrayList {
	private static final long serialVersionUID = 1L;

	public Object push(Object o) {
		add(o);
		return o;
	}

	public Object pop() {
		if (isEmpty()) {
			throw new EmptyStackException();
		}
		return remove(size() - 1);
	}

	public Object peek() {
		if (isEmpty()) {
			throw new EmptyStackException();
		}
		return get(size() - 1);
	}

	public boolean empty() {
		return isEmpty();
	}
}
