package com.tf.show.doc.anim;

import java.io.Serializable;

/** An attribute of a DocElement: its local name and its converted value. */
public final class DocAttribute implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String name;
	private Object value;

	public DocAttribute(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
