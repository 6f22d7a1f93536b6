package com.tf.io.custom;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;

/**
 * Helpers of the file object providers.
 */
public final class FileObjectUtils {
    public static final boolean DEBUG = Boolean.getBoolean("tfo.common.filesystem.debug");

    private FileObjectUtils() {
    }

    /** Composed (NFC) form of a path or name, so decomposed names from the file system compare equal; null stays null. */
    public static String normalize(String path) {
        return path == null ? null : Normalizer.normalize(path, Normalizer.Form.NFC);
    }

    /** Whether the peer names an existing file, whose canonical path then identifies it. */
    public static boolean hasSharedPeer(FileObject fo, File peer) {
        return peer != null && peer.exists();
    }

    /** The canonical path of the peer, or its absolute path when it cannot be resolved. */
    public static String getPeerKey(FileObject fo, File peer) {
        try {
            return normalize(peer.getCanonicalPath());
        } catch (IOException e) {
            return normalize(peer.getAbsolutePath());
        }
    }
}
