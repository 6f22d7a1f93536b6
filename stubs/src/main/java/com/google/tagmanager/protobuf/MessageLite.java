package com.google.tagmanager.protobuf;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: a message that can be written
 * and read back.
 */
public interface MessageLite extends MessageLiteOrBuilder {
    /** The parser that reads messages of this type. */
    Parser getParserForType();

    /** Writes the set fields and then the unknown fields kept from parsing. */
    void writeTo(CodedOutputStream out);

    byte[] toByteArray();
}
