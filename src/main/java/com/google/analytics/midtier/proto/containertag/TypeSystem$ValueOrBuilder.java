package com.google.analytics.midtier.proto.containertag;

import com.google.tagmanager.protobuf.GeneratedMessageLite$ExtendableMessageOrBuilder;

/**
 * Declares no members of its own; TypeSystem$Value$Builder implements it.
 */
public interface TypeSystem$ValueOrBuilder
    extends GeneratedMessageLite$ExtendableMessageOrBuilder {
}
