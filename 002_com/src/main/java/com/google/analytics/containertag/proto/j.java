package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.MessageLiteOrBuilder;

/**
 * Declares no members of its own; i implements it.
 */
public interface j
    extends MessageLiteOrBuilder {
}
