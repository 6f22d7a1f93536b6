package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by builder c for Serving$FunctionCall; declares nothing beyond MessageLiteOrBuilder.
 */
public interface d extends MessageLiteOrBuilder {
}
