package com.tf.cvcalc.doc;

/**
 * A named value which can be compared.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class NamedValue implements Comparable {

    String name;

    /**
     * Constructs a named value.
     *
     * @param name the name of the item
     * @param value the object item
     */
    public NamedValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns the value of the item this entry refers to.
     *
     * @return value the object item
     */
    public final Object getValue() {
        return value;
    }

    /**
     * Returns the name of the item this entry refers to.
     *
     * @return the item name
     */
    public final String getName() {
        return name;
    }

    /**
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public final int compareTo(Object other) {
        NamedValue o = (NamedValue) other;
        return ((Comparable) value).compareTo(o.value);
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(Object target) {
        if (target instanceof NamedValue) {
            return ((NamedValue) target).name.equals(name) ? true
                    : false;
        }
        return false;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        return name;
    }

    Object value;
}
