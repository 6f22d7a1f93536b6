package com.google.tagmanager.protobuf;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: a kind of message that Internal asks
 * about. No message of the app is one.
 */
public interface AbstractMutableMessageLite extends MessageLite {
    /** Whether such messages need special treatment; this runtime gives them none. */
    static boolean c() {
        return false;
    }
}
