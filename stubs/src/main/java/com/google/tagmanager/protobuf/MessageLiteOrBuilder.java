package com.google.tagmanager.protobuf;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: what a message and its builder
 * both answer.
 */
public interface MessageLiteOrBuilder {
    /** The default instance of the message type. */
    MessageLite getDefaultInstanceForType();

    /** Whether every required field (and every nested message's) is set. */
    boolean isInitialized();
}
