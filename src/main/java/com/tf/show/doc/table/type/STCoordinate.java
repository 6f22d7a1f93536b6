/*
 * Wraps a Long coordinate whose factories reject values outside plus or minus 27273042316900.
 * Equality and hashing delegate to the wrapped Long, so two instances holding the same number
 * compare equal.
 */
package com.tf.show.doc.table.type;

import java.io.Serializable;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class STCoordinate implements Serializable {
	private static final long serialVersionUID = 2029879601195319760L;
	
	private static final Long MIN_VALUE = new Long(-27273042316900L);
	private static final Long MAX_VALUE = new Long(27273042316900L);
	
	private Long value;
	
	private STCoordinate(Long value) {
		this.value = value;
	}
	
	/**
	 * Every int lies within the bounds, so this overload throws only when value is null, from
	 * value.longValue().
	 */
	public static STCoordinate valueOf(Integer value) {
		return valueOf(Long.valueOf(value.longValue()));
	}
	
	public static STCoordinate valueOf(Long value) {
		// Both bounds are inclusive: 27273042316900 is accepted, 27273042316901 throws. A null
		// argument fails on unboxing here.
		if (value < MIN_VALUE ||
				value > MAX_VALUE) {
			throw new IllegalArgumentException();
		}
		return new STCoordinate(value);
	}
	
	/**
	 * Goes through valueOf, so the result is a new instance equal to this one.
	 */
	public STCoordinate copy() {
		return STCoordinate.valueOf(value);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof STCoordinate) {
			STCoordinate m = (STCoordinate) obj;
			return (value.equals(m.getValue()));
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return value.hashCode();
	}
	
	public Long getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return value.toString();
	}
}
