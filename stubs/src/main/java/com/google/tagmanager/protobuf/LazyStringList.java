package com.google.tagmanager.protobuf;

import java.util.List;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: the list type of repeated
 * string fields.
 */
public interface LazyStringList extends List<String> {
}
