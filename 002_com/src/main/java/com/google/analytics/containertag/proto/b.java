package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by builder a for Serving$CacheOption; declares nothing beyond MessageLiteOrBuilder.
 */
public interface b extends MessageLiteOrBuilder {
}
