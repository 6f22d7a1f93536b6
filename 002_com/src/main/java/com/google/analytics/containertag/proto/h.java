package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.ah;

/**
 * Implemented by builder g for Serving$Resource; declares nothing beyond ah.
 */
public interface h extends ah {
}
