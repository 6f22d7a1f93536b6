/*
 * Collects block writers in insertion order and writes them inside one wx:pBdrGroup element.
 * addElement and addChild both append to the same vector. setOption forwards a flag to every
 * collected writer, and the three-argument write hands section properties only to the last writer.
 */
package com.tf.write.filter.xmlmodel.wx;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;
import com.tf.write.filter.xmlmodel.wordml.ElementWriter;
import com.tf.write.filter.xmlmodel.wordml.SectionProperties;

import java.util.Vector;

/**
 * wx:pBdrGroup: consecutive paragraphs that share one set of paragraph borders.
 */
public final class BdrGroup implements ElementWriter {
    private final Vector elements = new Vector();

    public final void addElement(ElementWriter element) {
        elements.addElement(element);
    }

    public final void addChild(ElementWriter element) {
        elements.addElement(element);
    }

    /**
     * Returns the live vector, not a copy, so a caller that changes it changes what write emits.
     */
    public final Vector getElements() {
        return elements;
    }

    @Override
    public final void setOption(boolean flag) {
        for (int i = 0; i < elements.size(); i++) {
            ((ElementWriter) elements.elementAt(i)).setOption(flag);
        }
    }

    @Override
    public final void write(DocumentContext context, TagTrackingSerializer writer) {
        // Delegates with null properties, so every element gets the plain two-argument write.
        write(context, writer, null);
    }

    /** The section properties, when given, go with the last element of the group. */
    @Override
    public final void write(DocumentContext context, TagTrackingSerializer writer, SectionProperties properties) {
        writer.beginTag("wx:pBdrGroup");
        for (int i = 0; i < elements.size(); i++) {
            ElementWriter element = (ElementWriter) elements.elementAt(i);
            // When properties are given, only the last element receives them; the earlier elements
            // get the plain write. An empty group still writes an empty wx:pBdrGroup.
            if (properties != null && i == elements.size() - 1) {
                element.write(context, writer, properties);
            } else {
                element.write(context, writer);
            }
        }
        writer.closeLastTag();
    }
}
