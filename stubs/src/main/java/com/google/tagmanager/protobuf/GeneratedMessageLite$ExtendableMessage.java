package com.google.tagmanager.protobuf;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: base of the messages that take
 * extensions, kept in a FieldSet.
 */
public abstract class GeneratedMessageLite$ExtendableMessage extends GeneratedMessageLite implements GeneratedMessageLite$ExtendableMessageOrBuilder {
    private final FieldSet extensions;

    protected GeneratedMessageLite$ExtendableMessage() {
        this.extensions = FieldSet.emptySet();
    }

    /** Takes over the builder's extensions; the builder copies them before its next change. */
    protected GeneratedMessageLite$ExtendableMessage(GeneratedMessageLite$ExtendableBuilder builder) {
        this.extensions = builder.extensions;
        builder.extensionsIsMutable = false;
    }

    /** The extensions of message. */
    public static FieldSet getExtensions(GeneratedMessageLite$ExtendableMessage message) {
        return message.extensions;
    }

    protected boolean extensionsAreInitialized() {
        return extensions.isInitialized();
    }
}
