package com.tf.drawing.filter;

import java.io.Serializable;
import java.util.Iterator;

/**
 * integer, point, bytes 구조체를 가지는 MSOARRAY는 ArrayProperty를 구현한다.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class MsoArray implements ArrayProperty, Serializable {
	/** the serial version UID. */
	private static final long serialVersionUID = -5487224489778833346L;

	/** this property's pid. */
	private int pid;
	
	/** this array property's complex header. */
	ComplexHeader header;
	
	/** this array property's data. */
	int[] data;
	
	/**
	 * construct an array property.
	 * @param pid property identifier
	 * @param data data
	 */
	protected MsoArray(final int pid, final int[] data) {
		this.pid = pid;
		// Data shorter than the six-byte header gets no header.
		if (data != null && data.length >= ComplexHeader.HEADER_SIZE) {
			final int numElement = ByteUtil.readShortAt(data, 0);
			final int numMalloc = ByteUtil.readShortAt(data, 2);
			
			// A negative element size is read as 4, matching ComplexHeader.sizeOf.
			final int sizeEach = ByteUtil.readShortAt(data, 4);
			final int sizeEachElement = sizeEach < 0 ? 4 : sizeEach;
			
			header = new ComplexHeader(numElement, numMalloc, sizeEachElement);
		} else {
			header = null;
		}
		
		this.data = data;
	}
	
	/**
	 * create an array property instance based on pid.
	 * @param pid property identifier
	 * @param data data
	 * @return an array property or <code>null</code> if not defined
	 */
	public static ArrayProperty create(final int pid,
			final int[] data) {
		ArrayProperty property = null;
		// The pid picks the element layout. Pids not listed give null, and callers must check for
		// it.
		switch (pid) {
		case 326:
		case 337:
		case 338:
		case 343:
		case 463:
		case 928:
			property = new MsoIntegerArray(pid, data);
			break;
			
		case 325:
		case 407:
		case 899:
			property = new MsoPointArray(pid, data);
			break;
			
		case 341:
		case 342:
			property = new MsoBytesArray(pid, data);
			break;

		default:
			break;
		}
		
		return property;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean isEmpty() {
		// A negative count from the header counts as empty, so size() never returns less than
		// zero.
		return (data == null || data.length <= 1 || header.numElement <= 0);
	}

	/**
	 * {@inheritDoc}
	 */
	public final int size() {
		if (isEmpty()) {
			return 0;
		} else {
			return header.numElement;
		}
	}
	
	/**
	 * 
	 * {@inheritDoc}
	 */
	public final Iterator iterator() {
		return new MsoArrayIterator(this);
	}

	public Object clone() {
		final int pid = this.pid;
		// Copies the raw bytes and rebuilds through create, so the clone gets the same concrete
		// type for each pid that create handles.
		final int[] copyData = new int[this.data.length];
		System.arraycopy(this.data, 0, copyData, 0, this.data.length);
		final ArrayProperty ap = MsoArray.create(pid, copyData);

		return ap;
	}

	/**
	 * accessor for data.
	 * @return data
	 */
	public final int[] getData() {
		// Returns the backing array, not a copy.
		return data;
	}
}
