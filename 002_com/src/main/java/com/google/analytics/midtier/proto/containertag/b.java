package com.google.analytics.midtier.proto.containertag;

import com.google.tagmanager.protobuf.s;

/**
 * Declares no members of its own; a implements it.
 */
public interface b
    extends s {
}
