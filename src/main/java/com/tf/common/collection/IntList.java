/*
 * Growable list of primitive ints whose backing array and size are public fields.
 */
package com.tf.common.collection;

public final class IntList {
	
	public int[] elements;
	public int size = 0;

	public IntList(int initialCapacity) {
		this.elements = new int[initialCapacity];
	}
	
	public final void ensureCapacity(int minCapacity) {
		if(minCapacity > elements.length) {
			final int[] oldElements = elements;
			// Capacity doubles, or jumps to minCapacity if that is larger; a zero-capacity array
			// doubles to 0, so minCapacity 1 wins.
			final int newCapacity = Math.max(oldElements.length << 1, minCapacity);
			final int[] newElements = new int[newCapacity];
			System.arraycopy(oldElements, 0, newElements, 0, oldElements.length);
			elements = newElements;
		}
	}
	
	public final void add(int value) {
		ensureCapacity(size + 1);
		elements[size++] = value;
	}
	
	public final int get(int index) {
		// Bounds are checked against size, not capacity, so unused slots cannot be read through
		// get.
		if(index >= 0 && index < size) {
			return elements[index];
		}
		throw new ArrayIndexOutOfBoundsException(index);
	}
}
