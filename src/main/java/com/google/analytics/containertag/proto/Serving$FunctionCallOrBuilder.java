package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by the builder for Serving$FunctionCall; declares nothing beyond MessageLiteOrBuilder.
 */
public interface Serving$FunctionCallOrBuilder extends MessageLiteOrBuilder {
}
