package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.ah;

/**
 * Implemented by builder a for Serving$CacheOption; declares nothing beyond ah.
 */
public interface b extends ah {
}
