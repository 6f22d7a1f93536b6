package com.google.tagmanager.protobuf;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: thrown when a message is built
 * while a required field is unset.
 */
public class UninitializedMessageException extends RuntimeException {
    public UninitializedMessageException() {
        super("a required field of the message is not set");
    }
}
