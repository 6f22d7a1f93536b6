package com.tf.show.doc.anim;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An element of the timing and transition markup of a slide (p:timing, p:transition and what
 * they hold): its local name, its attributes with their values already converted to the types
 * the typed subclasses return, and its child elements in document order.
 */
public class DocElement implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	protected String name;
	protected ArrayList<DocAttribute> attributes = new ArrayList<DocAttribute>();
	protected ArrayList<DocElement> childNodes = new ArrayList<DocElement>();

	public DocElement(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final List<DocAttribute> getAttributes() {
		return attributes;
	}

	/** The value of the attribute, or null when it is not set. */
	public final Object getAttributeValue(String attrName) {
		for (DocAttribute a : attributes) {
			if (a.getName().equals(attrName)) {
				return a.getValue();
			}
		}
		return null;
	}

	/** Sets the attribute; a null value removes it. */
	public final void setAttributeValue(String attrName, Object value) {
		for (int i = 0; i < attributes.size(); i++) {
			if (attributes.get(i).getName().equals(attrName)) {
				if (value == null) {
					attributes.remove(i);
				} else {
					attributes.get(i).setValue(value);
				}
				return;
			}
		}
		if (value != null) {
			attributes.add(new DocAttribute(attrName, value));
		}
	}

	public final List<DocElement> getChildNodes() {
		return childNodes;
	}

	/** The children of the given name, in order. */
	public final List<DocElement> getChildNodes(String childName) {
		List<DocElement> list = new ArrayList<DocElement>();
		for (DocElement e : childNodes) {
			if (e.name.equals(childName)) {
				list.add(e);
			}
		}
		return list;
	}

	/** The first child of the given name, or null. */
	public final DocElement getChildNode(String childName) {
		for (DocElement e : childNodes) {
			if (e.name.equals(childName)) {
				return e;
			}
		}
		return null;
	}

	public final DocElement getChildNode(int index) {
		return index >= 0 && index < childNodes.size() ? childNodes.get(index) : null;
	}

	public final void appendChildNode(DocElement child) {
		childNodes.add(child);
	}

	public final void removeChildNode(DocElement child) {
		childNodes.remove(child);
	}

	/** Puts child in place of the first child of its name, or appends it; null removes that child. */
	protected final void setChildNode(String childName, DocElement child) {
		for (int i = 0; i < childNodes.size(); i++) {
			if (childNodes.get(i).name.equals(childName)) {
				if (child == null) {
					childNodes.remove(i);
				} else {
					childNodes.set(i, child);
				}
				return;
			}
		}
		if (child != null) {
			childNodes.add(child);
		}
	}

	/** A copy of the whole subtree. */
	@Override
	public Object clone() {
		try {
			DocElement copy = (DocElement) super.clone();
			copy.attributes = new ArrayList<DocAttribute>();
			for (DocAttribute a : attributes) {
				copy.attributes.add(new DocAttribute(a.getName(), a.getValue()));
			}
			copy.childNodes = new ArrayList<DocElement>();
			for (DocElement e : childNodes) {
				copy.childNodes.add((DocElement) e.clone());
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	@Override
	public String toString() {
		return name + attributes + childNodes;
	}
}
