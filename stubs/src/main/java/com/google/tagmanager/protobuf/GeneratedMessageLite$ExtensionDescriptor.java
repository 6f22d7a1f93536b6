package com.google.tagmanager.protobuf;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: describes an extension field
 * by the Java kind of its value.
 */
public final class GeneratedMessageLite$ExtensionDescriptor {
    private final WireFormat.JavaType javaType;

    public GeneratedMessageLite$ExtensionDescriptor(WireFormat.JavaType javaType) {
        this.javaType = javaType;
    }

    public WireFormat.JavaType getLiteJavaType() {
        return javaType;
    }
}
