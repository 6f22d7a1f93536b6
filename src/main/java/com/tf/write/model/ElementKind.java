package com.tf.write.model;

/**
 * Kind of a document element, identified by a namespace and a name.
 */
public class ElementKind {

    /**
     * The namespace of this kind
     */
    final XmlNamespace namespace;

    /**
     * The actual name of the kind
     */
    public final String name;

    /**
     * The string representation of the kind
     */
    private final String qualifiedName;

    ///
    /// Creates a kind from a namespace and a name.
    /// The string form is the namespace prefix, a colon and the name.
    ///
    private ElementKind(XmlNamespace ns, String name) {
        // Null namespace or name is rejected, so the string form always has a prefix. For example,
        // prefix w with name p gives w:p.
        if (ns == null || name == null) {
            throw new IllegalArgumentException();
        }

        this.namespace = ns;
        this.name = name;
        this.qualifiedName = (ns != null? ns.getPrefix() + ":" : "") + name;
    }

    /**
     * The byte argument is ignored. It opens the private constructor to package code.
     */
    ElementKind(XmlNamespace ns, String name, byte b) {
        this(ns, name);
    }

    ///
    /// <p>
    /// Determines whether both the given uri and name match
    /// this ElementKinds's respective strings.
    /// </p>
    ///
    public final boolean matches(String uri, String name) {
        // Matches on namespace URI, not prefix. Null arguments throw IllegalArgumentException.
        if (uri == null || name == null) {
            throw new IllegalArgumentException();
        }
        return uri.equals(this.namespace.getUri()) && name.equals(this.name);
    }

    ///
    /// Returns the hashcode for the fragment type
    ///
    @Override
    public int hashCode() {
        // Derived from the qualified name, so kinds with the same prefix and name hash alike.
        return qualifiedName.hashCode();
    }

    ///
    /// Returns the fragment type as a string
    ///
    @Override
    public String toString() {
        return qualifiedName;
    }
}
