package com.google.tagmanager.protobuf;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: reads messages of one type.
 */
public abstract class Parser {
    /** Reads one message up to the end of input (or an end-group tag), required fields unchecked. */
    public abstract Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException;

    /** Reads a whole message from data; it must end cleanly and have its required fields. */
    public Object parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        CodedInputStream input = data.newCodedInput();
        MessageLite message = (MessageLite) parsePartialFrom(input, registry);
        try {
            input.checkLastTagWas(0);
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(message);
        }
        if (!message.isInitialized()) {
            throw new InvalidProtocolBufferException("a required field of the message is missing").setUnfinishedMessage(message);
        }
        return message;
    }
}
