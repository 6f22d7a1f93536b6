package com.google.tagmanager.protobuf;

import java.util.ArrayList;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: a changeable list of strings.
 * EMPTY is the shared empty, read-only list.
 */
public class LazyStringArrayList extends ArrayList<String> implements LazyStringList {
    public static final LazyStringList EMPTY = new UnmodifiableLazyStringList(new LazyStringArrayList());

    public LazyStringArrayList() {
    }

    public LazyStringArrayList(LazyStringList from) {
        super(from);
    }
}
