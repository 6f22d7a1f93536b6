package com.google.analytics.midtier.proto.containertag;

import com.google.tagmanager.protobuf.GeneratedMessageLite$ExtendableMessageOrBuilder;

/**
 * Declares no members of its own; a implements it.
 */
public interface b
    extends GeneratedMessageLite$ExtendableMessageOrBuilder {
}
