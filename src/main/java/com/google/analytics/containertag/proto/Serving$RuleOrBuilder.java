package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.MessageLiteOrBuilder;

/**
 * Declares no members of its own; Serving$Rule$Builder implements it.
 */
public interface Serving$RuleOrBuilder
    extends MessageLiteOrBuilder {
}
