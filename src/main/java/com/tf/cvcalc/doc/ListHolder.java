/*
 * Wraps an ArrayList so that clone gives a new holder over a shallow copy of the list, with the
 * elements shared between both holders.
 */
package com.tf.cvcalc.doc;

import java.util.ArrayList;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ListHolder implements Cloneable {

    private ArrayList items;

    public ListHolder() {
        items = new ArrayList();
    }

    private ListHolder(ArrayList items) {
        this.items = items;
    }

    @Override
    public final Object clone() {
        return new ListHolder((ArrayList) items.clone());
    }    
}
