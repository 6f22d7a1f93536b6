/*
 * Keeps a registry of styles keyed by integer id in a sparse array. addStyle builds a
 * MasterStyleContext$NamedStyle bound to this context and its resolve parent, getStyle looks one
 * up by id, and clone yields a new context with a cloned map.
 */
package com.tf.show.doc.text;

import com.tf.common.util.algo.SparseArray;

import java.io.Serializable;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MasterStyleContext implements Serializable, Cloneable {
    private SparseArray styles = new SparseArray();
    private String name;

    public MasterStyleContext(String n) {
        super();
        name = n;
    }

    public final TextAttributeListener getStyle(int sid) {
        return (TextAttributeListener) styles.get(sid);
    }

    public final TextAttributeListener addStyle(int name, TextAttributeListener parent) {
        TextAttributeListener data = null;

        MasterStyleContext$NamedStyle style = new MasterStyleContext$NamedStyle(this, name, parent);
        // An id of -1 yields a style that is returned but never registered, so getStyle cannot
        // find it.
        if (name != -1) {
            styles.put(name, style);
        }
        data = style;

        return data;
    }

    public final void clear() {
        if (styles != null) {
            styles.clear();
            // After clear the map is empty, so getStyle, addStyle and clone keep working.
            styles = new SparseArray();
        }
    }

    @Override
    public Object clone() {
        MasterStyleContext copy = new MasterStyleContext("clone");
        copy.styles = this.styles.clone();
        return copy;
    }
}
