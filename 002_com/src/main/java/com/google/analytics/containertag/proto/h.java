package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by builder g for Serving$Resource; declares nothing beyond MessageLiteOrBuilder.
 */
public interface h extends MessageLiteOrBuilder {
}
