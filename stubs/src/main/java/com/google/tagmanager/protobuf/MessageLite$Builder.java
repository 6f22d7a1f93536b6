package com.google.tagmanager.protobuf;

import java.io.IOException;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: a message builder.
 */
public interface MessageLite$Builder extends MessageLiteOrBuilder, Cloneable {
    /** Reads a message from input and merges it into this builder. */
    MessageLite$Builder b(CodedInputStream input, ExtensionRegistryLite registry) throws IOException;

    /** Builds without checking required fields. */
    MessageLite buildPartial();

    /** Builds; throws UninitializedMessageException when a required field is missing. */
    MessageLite build();
}
