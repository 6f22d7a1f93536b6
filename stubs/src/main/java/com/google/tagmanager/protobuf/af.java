package com.google.tagmanager.protobuf;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: the message type that builders
 * build and hand out as default instance.
 */
public interface af extends MessageLite {
}
