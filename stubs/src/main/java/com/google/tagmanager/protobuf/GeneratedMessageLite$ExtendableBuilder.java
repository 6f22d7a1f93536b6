package com.google.tagmanager.protobuf;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: base of the builders of
 * messages that take extensions, kept in extensions; extensionsIsMutable is true while that set is
 * this builder's own copy, which it may change.
 */
public abstract class GeneratedMessageLite$ExtendableBuilder extends GeneratedMessageLite$Builder {
    protected FieldSet extensions = FieldSet.emptySet();
    protected boolean extensionsIsMutable;

    protected GeneratedMessageLite$ExtendableBuilder() {
    }

    /** A copy of this builder. */
    public abstract GeneratedMessageLite$ExtendableBuilder g();
}
