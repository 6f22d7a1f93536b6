package com.google.tagmanager.protobuf;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: what a message that takes
 * extensions, and its builder, answer.
 */
public interface GeneratedMessageLite$ExtendableMessageOrBuilder extends MessageLiteOrBuilder {
}
