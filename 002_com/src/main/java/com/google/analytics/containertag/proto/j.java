package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.ah;

/**
 * Declares no members of its own; i implements it.
 */
public interface j
    extends ah {
}
