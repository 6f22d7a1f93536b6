package com.google.tagmanager.protobuf;

import java.io.IOException;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: input that is not a valid
 * message. It may carry the message read up to the fault (getUnfinishedMessage()).
 */
public class InvalidProtocolBufferException extends IOException {
    private MessageLite unfinished;

    public InvalidProtocolBufferException(String description) {
        super(description);
    }

    /** Attaches the message read up to the fault; returns this exception. */
    public InvalidProtocolBufferException setUnfinishedMessage(MessageLite message) {
        this.unfinished = message;
        return this;
    }

    /** The message read up to the fault, or null. */
    public MessageLite getUnfinishedMessage() {
        return unfinished;
    }

    static InvalidProtocolBufferException truncated() {
        return new InvalidProtocolBufferException("input ended inside a field, or a length is past the end");
    }
}
