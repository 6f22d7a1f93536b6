package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by the builder for Serving$Property; declares nothing beyond MessageLiteOrBuilder.
 */
public interface Serving$PropertyOrBuilder extends MessageLiteOrBuilder {
}
