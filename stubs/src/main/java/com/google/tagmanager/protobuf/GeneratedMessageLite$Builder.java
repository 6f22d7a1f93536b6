package com.google.tagmanager.protobuf;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: base of the builders of
 * generated messages. Field unknownFields holds the unknown fields merged so far.
 */
public abstract class GeneratedMessageLite$Builder extends AbstractMessageLite$Builder {
    protected ByteString unknownFields = ByteString.EMPTY;

    protected GeneratedMessageLite$Builder() {
    }

    /** Merges the set fields of message into this builder. */
    public abstract GeneratedMessageLite$Builder a(GeneratedMessageLite message);

    /** The default instance of the built type. */
    public abstract GeneratedMessageLite b();

    /** A copy of this builder. */
    public abstract GeneratedMessageLite$Builder c();

    /** The unknown fields a built message takes over. */
    public final ByteString unknownFields() {
        return unknownFields;
    }
}
