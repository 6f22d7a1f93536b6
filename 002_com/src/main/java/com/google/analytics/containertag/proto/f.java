package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by builder e for Serving$Property; declares nothing beyond MessageLiteOrBuilder.
 */
public interface f extends MessageLiteOrBuilder {
}
