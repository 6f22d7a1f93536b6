/*
 * Keeps effects in insertion order behind addEffect and an iterator, alongside public type and
 * name strings that callers set directly and that start null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLCTEffectContainer extends DrawingMLObject {

    private ArrayList _EG_Effects = new ArrayList();

    public String type = null;
    public String name = null;

    public final Iterator getEffectsIterator() {
        return _EG_Effects.iterator();
    }

    public final void addEffect(DrawingMLEGEffect effect) {
        _EG_Effects.add(effect);        
    }

}
