package com.tf.show.doc.text;

import java.io.Serializable;

/**
 * Each method may edit the given set in place or return a new copy, so callers must keep the
 * returned set.
 */
public class StyleContext implements Serializable {
    /**
     * EMPTY_ATTRIBUTES and sets that are not mutable are copied before editing, so the shared
     * empty instance is never changed; a mutable set is edited in place.
     */
    private static MutableAttributeSet toMutable(AttributeSet2 attr) {
        if (!(attr instanceof MutableAttributeSet) || attr == SimpleAttributeSet.EMPTY_ATTRIBUTES) {
            attr = AttributeSetCache.obtainCopyOf(attr);
        }
        return (MutableAttributeSet) attr;
    }

    /**
     * Removes an attribute from the given set, and returns
     * the new resulting set.
     * @param old the old set of attributes
     * @param key the attribute key
     * @return the updated attribute set
     */
    public final AttributeSet2 removeAttribute(AttributeSet2 old, int key) {
        MutableAttributeSet attr = toMutable(old);
        attr.removeAttribute(key);
        return attr;
    }

    /**
     * Adds an attribute to the given set, and returns
     * the new resulting set.
     * @param old the old set of attributes
     * @param key the attribute key
     * @param value the attribute value
     * @return the updated attribute set
     */
    public final AttributeSet2 addAttribute(AttributeSet2 old, int key, Object value) {
        MutableAttributeSet attr = toMutable(old);
        attr.addAttribute(key, value);
        return attr;
    }

    /**
     * Adds a set of attributes to the given set.
     * 
     * @param old the old set of attributes
     * @param attr the attributes to add
     * @return the updated attribute set
     */
    public final AttributeSet2 addAttributes(AttributeSet2 old, AttributeSet2 attr) {
        MutableAttributeSet a = toMutable(old);
        a.addAttributes(attr);
        return a;
    }

    /**
     * Removes an attribute set and resets the level.
     * @param old the old set of attributes
     * @param attrs the attributes to remove
     * @return the updated attribute set
     */
    public final AttributeSet2 removeAttributes(AttributeSet2 old, AttributeSet2 attrs) {
        MutableAttributeSet set = toMutable(old);
        set.removeAttributes(attrs);
        // The level is reset to -1 whatever attrs held.
        set.setLevel(-1);
        return set;
    }
}
