package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.Internal$EnumLite;

/**
 * The cache level of a Serving$CacheOption; getNumber() is its number on the wire.
 */
public enum Serving$CacheOption$CacheLevel implements Internal$EnumLite {
    NO_CACHE(1);

    private final int number;

    Serving$CacheOption$CacheLevel(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }

    /** The level with that number, or null for a number this version does not know. */
    public static Serving$CacheOption$CacheLevel valueOf(int number) {
        for (Serving$CacheOption$CacheLevel level : values()) {
            if (level.number == number) {
                return level;
            }
        }
        return null;
    }
}
