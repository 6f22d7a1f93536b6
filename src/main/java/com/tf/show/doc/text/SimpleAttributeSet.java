/*
 * Stores attributes as a flat map from int name to value, plus a level number, with no
 * resolve-parent chain. Reads and writes go straight to the sparse map. addAttributes and
 * removeAttributes merge or subtract another set entry by entry. equals treats two sets as equal
 * when each contains the other, and hashCode is summed over entries to match.
 */
package com.tf.show.doc.text;

import com.tf.common.util.algo.SparseArray;

import java.io.Serializable;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SimpleAttributeSet implements MutableAttributeSet, Serializable, Cloneable {
    /** Unique id for java serialization across JVMs. */
    private static final long serialVersionUID = 1009461819740432699L;

    public static final AttributeSet2 EMPTY_ATTRIBUTES = EmptyAttributeSet.INSTANCE;

    /**
     * Keys are attribute ids; keyAt order gives the order of getAttributeNames and toString.
     */
    protected SparseArray hashtable;

    protected int level;

    /**
     * Constructs an empty SimpleAttributeSet.
     */
    public SimpleAttributeSet() {
        super();
        hashtable = new SparseArray();
        // -1 marks no level; removeAttributes(this) restores it.
        level = -1;
    }

    /** {@inheritDoc} */
    @Override
    public final AttributeSet2 copyAttributes() {
        return AttributeSetCache.obtainCopyOf(this);
    }

    /** {@inheritDoc} */
    @Override
    public final void addAttribute(int name, Object value) {
        this.hashtable.put(name, value);
    }

    /**
     * Checks whether a given attribute name is defined.
     * 
     * @param name the attribute name
     * @return true if the attribute is defined
     */
    @Override
    public final boolean isDefined(int name) {
        // A name mapped to null counts as undefined.
        return this.hashtable.get(name) != null;
    }

    /** {@inheritDoc} */
    @Override
    public final boolean containsAttributes(AttributeSet2 attributes) {
        // Only a SimpleAttributeSet other than EMPTY_ATTRIBUTES can be contained; for such a set
        // the test is delegated to the map's containsAll.
        return attributes != EMPTY_ATTRIBUTES && attributes instanceof SimpleAttributeSet ? this.hashtable.containsAll(((SimpleAttributeSet) attributes).hashtable) : false;
    }

    /** {@inheritDoc} */
    @Override
    public final AttributeSet2 getResolveParent() {
        // Flat set: there is never a parent, and setResolveParent below ignores its argument.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public final Object getAttribute(int name) {
        return this.hashtable.get(name);
    }

    /** {@inheritDoc} */
    @Override
    public final void setResolveParent(AttributeSet2 parent) {
    }

    /**
     * Returns the number of attributes in this set.
     * 
     * @return the number of attributes
     */
    public final int getAttributeCount() {
        return this.hashtable.size();
    }

    /** {@inheritDoc} */
    @Override
    public final Object getLocalAttribute(int name) {
        return this.hashtable.get(name);
    }

    /** {@inheritDoc} */
    @Override
    public final void addAttributes(AttributeSet2 attributes) {
        // The source's level replaces this set's level even when the source has no entries.
        this.level = attributes.getLevel();

        int[] names = attributes.getAttributeNames();
        if (names != null && names.length != 0) {
            for (int name : names) {
                // Entries are read through a MutableAttributeSet cast, so a non-empty source of
                // another type throws ClassCastException. Names already present are overwritten.
                this.hashtable.put(name, ((MutableAttributeSet) attributes).getAttribute(name));
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void removeAttribute(int name) {
        this.hashtable.remove(name);
    }

    /** {@inheritDoc} */
    @Override
    public final void removeAttributes(AttributeSet2 attrs) {
        if (attrs == this) {
            this.hashtable.clear();
            this.level = -1;
        } else {
            int[] names = attrs.getAttributeNames();
            if (names != null) {
                for (int name : names) {
                    // Removes a name only when both sets hold equal values for it. With this {1:a,
                    // 2:b} and attrs {1:a, 2:c}, only 1 is removed.
                    if (attrs.getAttribute(name).equals(getAttribute(name))) {
                        removeAttribute(name);
                    }
                }
            }
        }
    }

    /**
     * Equality here means each set holds all of the other's entries.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof AttributeSet2) {
            return containsAttributes((AttributeSet2) obj) && ((AttributeSet2) obj).containsAttributes(this);
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public final int[] getAttributeNames() {
        int size = this.hashtable.size();
        int[] names = new int[size];
        // Returns a fresh array on each call, of length 0 for an empty set.
        for (int i = 0; i < size; i++)
            names[i] = this.hashtable.keyAt(i);
        return names;
    }

    /** {@inheritDoc} */
    @Override
    public final void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int hashCode() {
        // Built from the entries, as equals compares them; an empty set hashes like
        // EMPTY_ATTRIBUTES (0).
        int hash = 0;
        // Summing makes the result independent of entry order.
        for (int i = 0; i < this.hashtable.size(); i++)
            hash += this.hashtable.keyAt(i) ^ java.util.Objects.hashCode(this.hashtable.valueAt(i));
        return hash;
    }

    /** {@inheritDoc} */
    @Override
    public final int getLevel() {
        return this.level;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < this.hashtable.size(); i++) {
            int x = this.hashtable.keyAt(i);
            Object y = this.hashtable.get(x);
            String line = TextAttributes.getAttributeName(x) + "(" + x + ")";
            // Nested sets print as name(id) followed by their hash in hex and " @", with no
            // newline. Other values print as name(id)=value followed by a newline.
            if (y instanceof AttributeSet2) {
                sb.append(line);
                sb.append(Integer.toHexString(y.hashCode()));
                sb.append(" @");
            } else {
                sb.append(line);
                sb.append("=");
                sb.append(y);
                sb.append("\n");
            }
        }
        return sb.toString();
    }

}
