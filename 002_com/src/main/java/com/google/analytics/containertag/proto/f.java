package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.ah;

/**
 * Implemented by builder e for Serving$Property; declares nothing beyond ah.
 */
public interface f extends ah {
}
