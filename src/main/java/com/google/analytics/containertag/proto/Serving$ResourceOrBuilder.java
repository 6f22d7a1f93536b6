package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by the builder for Serving$Resource; declares nothing beyond MessageLiteOrBuilder.
 */
public interface Serving$ResourceOrBuilder extends MessageLiteOrBuilder {
}
