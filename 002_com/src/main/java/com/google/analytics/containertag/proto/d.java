package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.ah;

/**
 * Implemented by builder c for Serving$FunctionCall; declares nothing beyond ah.
 */
public interface d extends ah {
}
