/*
 * Name plus value, where equality needs the exact NameValuePair class, equal names and equal or
 * both-null values.
 */
package com.tf.write.filter.xmlmodel;

public class NameValuePair {
	String name;
	Object value;
	private int hash;

	public NameValuePair(String name, Object value) {
		this.name = name;
		this.value = value;
		// The hash is the name's, computed once, so equal pairs hash alike; a null name throws
		// here.
		hash = this.name.hashCode();
	}

	public final Object getValue() {
		return value;
	}

	public boolean equals(Object o) {
		if(o.getClass() == NameValuePair.class) {
			NameValuePair another = (NameValuePair)o;
			return name.equals(another.name) && (value != null ? value.equals(another.value) : another.value == null);
		} else {
			return false;
		}
	}

	public int hashCode() {
		return hash;
	}

	public String toString() {
		return name;
	}
}
