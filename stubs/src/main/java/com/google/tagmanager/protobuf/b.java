package com.google.tagmanager.protobuf;

import java.io.IOException;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: base of every builder.
 */
public abstract class b implements ag {
    /** Reads a message from input and merges it into this builder. */
    public abstract b a(j input, l registry) throws IOException;

    /** A copy of this builder. */
    public abstract b d();
}
