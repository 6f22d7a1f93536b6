package com.google.tagmanager.protobuf;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: the registry of extensions a
 * parser may meet. The app registers none, so extension fields are kept as unknown fields.
 */
public final class l {
    private static final l EMPTY = new l();

    private l() {
    }

    public static l getEmptyRegistry() {
        return EMPTY;
    }
}
