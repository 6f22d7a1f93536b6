package com.tf.show.doc.text;

import com.tf.show.doc.text.event.StyleChangeListener;

import java.io.Serializable;
import java.util.HashSet;

/**
 * A style whose own attributes come from AttributeSetCache; lookups that miss locally fall back to
 * the resolve parent.
 */
public class MasterStyleContext$NamedStyle implements TextAttributeListener, Serializable {
    final MasterStyleContext owner;
    private int name;
    private SimpleAttributeSet attributes;
    /**
     * Transient, so a deserialized style has no parent and resolves only its local attributes.
     */
    private transient AttributeSet2 resolveParent;

    /**
     * Created on the first addListener; null means no listener was ever added.
     */
    HashSet changeListeners;

    /**
     * Creates a new NamedStyle.
     */
    public MasterStyleContext$NamedStyle(MasterStyleContext owner, int name, TextAttributeListener objectData) {
        super();

        this.owner = owner;
        this.attributes = AttributeSetCache.obtain();
        this.changeListeners = null;

        // With -1 the name keeps its default 0.
        if (name != -1)
            this.name = name;
        if (objectData != null)
            this.resolveParent = objectData;
    }

    // --- AttributeSet methods --------------------------------------

    @Override
    public final AttributeSet2 copyAttributes() {
        return this.attributes.copyAttributes();
    }

    @Override
    public final void addAttribute(int a, Object attr) {
        attributes.addAttribute(a, attr);
    }

    @Override
    public final void addListener(StyleChangeListener listener) {
        if (changeListeners == null) {
            changeListeners = new HashSet(1);
        }
        changeListeners.add(listener);
    }

    /**
     * Checks whether a given attribute name is defined.
     * 
     * @param attrName the attribute name
     * @return true if the attribute is defined
     */
    @Override
    public final boolean isDefined(int attrName) {
        return this.attributes.isDefined(attrName);
    }

    @Override
    public final boolean containsAttributes(AttributeSet2 attrs) {
        return this.attributes.containsAttributes(attrs);
    }

    @Override
    public final AttributeSet2 getResolveParent() {
        return resolveParent;
    }

    /**
     * Gets the value of an attribute. If the requested attribute
     * isn't found, the search is forwarded to the resolving parent if there is one.
     * 
     * @param attrName the attribute name
     * @return the attribute value if defined, otherwise <code>null</code>
     */
    @Override
    public final Object getAttribute(int attrName) {
        Object value = this.attributes.getAttribute(attrName);
        if (value == null && resolveParent != null) {
            // Only one step here; the parent's own getAttribute decides whether to search further.
            value = resolveParent.getAttribute(attrName);
        }
        return value;
    }

    @Override
    public final void setResolveParent(AttributeSet2 parent) {
        this.resolveParent = parent;
    }

    @Override
    public final void removeListener(StyleChangeListener listener) {
        if (changeListeners != null) {
            changeListeners.remove(listener);
        }
    }

    /**
     * Gets the value of an attribute locally within the current attribute list.
     * If the requested attribute isn't found, the search is not forwarded to
     * the resolving parent if there is one.
     * 
     * @param attrName the attribute name
     * @return the attribute value if defined, otherwise <code>null</code>
     */
    @Override
    public final Object getLocalAttribute(int attrName) {
        return this.attributes.getAttribute(attrName);
    }

    @Override
    public final void addAttributes(AttributeSet2 attrs) {
        this.attributes.addAttributes(attrs);
    }

    @Override
    public final void removeAttribute(int a) {
        this.attributes.removeAttribute(a);
    }

    @Override
    public final void removeAttributes(AttributeSet2 attrs) {
        this.attributes.removeAttributes(attrs);
        // Passing this style's own set also detaches the resolve parent; any other set leaves the
        // parent in place.
        if (this.attributes == attrs) {
            this.resolveParent = null;
        }
    }

    @Override
    public final int[] getAttributeNames() {
        return this.attributes.getAttributeNames();
    }

    @Override
    public final void setLevel(int l) {
        attributes.setLevel(l);
    }

    @Override
    public final int getLevel() {
        return attributes.getLevel();
    }

    //
    // end of AttributeSet methods
    // ---------------------------------------------------
}
