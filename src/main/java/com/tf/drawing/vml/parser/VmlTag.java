package com.tf.drawing.vml.parser;

/**
 * A VML element name with its namespace prefix, e.g. "v:shape"; toString gives the qualified name
 * as it is written.
 */
public class VmlTag {
    private final String prefix;
    private final String localName;

    public VmlTag(String prefix, String localName) {
        this.prefix = prefix;
        this.localName = localName;
    }

    public final String getLocalName() {
        return localName;
    }

    public final String getQualifiedName() {
        return prefix == null ? localName : prefix + ":" + localName;
    }

    @Override
    public String toString() {
        return getQualifiedName();
    }
}
