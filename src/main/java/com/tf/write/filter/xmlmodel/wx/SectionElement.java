package com.tf.write.filter.xmlmodel.wx;

import com.tf.write.filter.xmlmodel.wordml.ElementWriter;
import com.tf.write.filter.xmlmodel.wordml.SectionProperties;

import java.util.Vector;

/**
 * One wx:sect of a WordML body: its block elements (paragraphs, tables, border groups) and the
 * section properties that close it.
 */
public final class SectionElement {
    /** writes the StartFragment instruction before the section (clipboard fragments) */
    public boolean startFragment;
    public SectionProperties sectionProperties;
    public Vector elements = new Vector();
    /** the wx:pBdrGroup being filled, or null */
    public BdrGroup currentGroup;

    public final boolean isBorderGroupOpen() {
        return currentGroup != null;
    }

    public final void addElement(ElementWriter block) {
        elements.addElement(block);
    }

    public final ElementWriter getFirstBlock() {
        return elements.isEmpty() ? null : (ElementWriter) elements.firstElement();
    }

    public final ElementWriter getLastBlock() {
        return elements.isEmpty() ? null : (ElementWriter) elements.lastElement();
    }
}
