/*
 * Growable byte buffer: append adds one byte at a time, delete removes a range by shifting the
 * tail left, and toByteArray copies out exactly length bytes. The public length counts the valid
 * bytes in buffer, and anything past it is spare capacity.
 */
package com.tf.write.filter.rtf.util;

public final class ByteBuilder {

	public int length;
	public byte buffer[];
	private boolean shared;

	public ByteBuilder() {
		buffer = new byte[16];
		shared = false;
	}

	private ByteBuilder(int initialCapacity) {
		buffer = new byte[16];
		shared = false;
	}

	private synchronized void copyTo(int srcBegin, int srcEnd, byte dst[], int dstBegin)  {
		if(srcEnd < 0 || srcEnd > length)
			throw new ArrayIndexOutOfBoundsException(srcEnd);
		int srcLen = srcEnd - srcBegin;
		if(srcLen < 0)
			throw new ArrayIndexOutOfBoundsException("srcBegin > srcEnd");
		System.arraycopy(buffer, srcBegin, dst, dstBegin, srcLen);
	}

	public final synchronized ByteBuilder append(byte i) {
		ensureCapacity(length + 1);
		buffer[length++] = i;
		return this;
	}

	private void ensureCapacity(int minimumCapacity) {
		if(minimumCapacity > buffer.length) {
			// Grows to (old capacity + 1) * 2, so 16 becomes 34; if that overflows to a negative
			// int the capacity becomes Integer.MAX_VALUE, and a request larger than the doubled
			// size is used as it stands.
			int newCapacity = (buffer.length + 1) * 2;
			if(newCapacity < 0) {
				newCapacity = 2147483647;
			} else if(minimumCapacity > newCapacity) {
				newCapacity = minimumCapacity;
			}
			byte newValue[] = new byte[newCapacity];
			System.arraycopy(buffer, 0, newValue, 0, length);
			buffer = newValue;
			shared = false;
		}
	}

	public final synchronized ByteBuilder delete(int start, int end) {
		// An end past length is clamped, and a range with end at or before start changes nothing;
		// bytes after end slide down to start.
		if(end > length)
			end = length;
		if(end < 0)
			throw new ArrayIndexOutOfBoundsException();
		int len = end - start;
		if(len > 0) {
			if(shared) {
				byte newValue[] = new byte[buffer.length];
				System.arraycopy(buffer, 0, newValue, 0, length);
				buffer = newValue;
				shared = false;
			}
			System.arraycopy(buffer, start + len, buffer, start, length - end);
			length -= len;
		}
		return this;
	}

	public final synchronized byte[] toByteArray() {
		byte b[] = new byte[length];
		copyTo(0, length, b, 0);
		return b;
	}
}
