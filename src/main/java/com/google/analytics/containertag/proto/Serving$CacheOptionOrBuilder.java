package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by the builder for Serving$CacheOption; declares nothing beyond MessageLiteOrBuilder.
 */
public interface Serving$CacheOptionOrBuilder extends MessageLiteOrBuilder {
}
