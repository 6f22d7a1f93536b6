package com.google.tagmanager.protobuf;

import java.io.IOException;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: base of every builder.
 */
public abstract class AbstractMessageLite$Builder implements MessageLite$Builder {
    /** Reads a message from input and merges it into this builder. */
    public abstract AbstractMessageLite$Builder a(CodedInputStream input, ExtensionRegistryLite registry) throws IOException;

    /** A copy of this builder. */
    public abstract AbstractMessageLite$Builder d();
}
