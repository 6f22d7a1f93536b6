package com.google.tagmanager.protobuf;

import java.io.IOException;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: a message builder.
 */
public interface ag extends ah, Cloneable {
    /** Reads a message from input and merges it into this builder. */
    ag b(j input, l registry) throws IOException;

    /** Builds without checking required fields. */
    af e();

    /** Builds; throws UninitializedMessageException when a required field is missing. */
    af f();
}
