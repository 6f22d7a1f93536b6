package com.google.tagmanager.protobuf;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: base of the builders of
 * messages that take extensions. b holds the extensions; c is true while b is this builder's own
 * copy, which it may change.
 */
public abstract class GeneratedMessageLite$ExtendableBuilder extends GeneratedMessageLite$Builder {
    protected FieldSet b = FieldSet.emptySet();
    protected boolean c;

    protected GeneratedMessageLite$ExtendableBuilder() {
    }

    /** A copy of this builder. */
    public abstract GeneratedMessageLite$ExtendableBuilder g();
}
