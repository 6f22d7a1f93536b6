package com.google.tagmanager.protobuf;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: the registry of extensions a
 * parser may meet. The app registers none, so extension fields are kept as unknown fields.
 */
public final class ExtensionRegistryLite {
    private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

    private ExtensionRegistryLite() {
    }

    public static ExtensionRegistryLite getEmptyRegistry() {
        return EMPTY;
    }
}
