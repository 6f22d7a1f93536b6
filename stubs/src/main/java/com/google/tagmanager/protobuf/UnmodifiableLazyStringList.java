package com.google.tagmanager.protobuf;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: a read-only view of a string
 * list.
 */
public class UnmodifiableLazyStringList extends AbstractList<String> implements LazyStringList, RandomAccess {
    private final LazyStringList list;

    public UnmodifiableLazyStringList(LazyStringList list) {
        this.list = list;
    }

    @Override
    public String get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
