package com.google.analytics.midtier.proto.containertag;

import com.google.tagmanager.protobuf.Internal$EnumLite;

/**
 * The kind of a TypeSystem$Value; getNumber() is its number on the wire.
 */
public enum TypeSystem$Value$Type implements Internal$EnumLite {
    STRING(1);

    private final int number;

    TypeSystem$Value$Type(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }

    /** The kind with that number, or null for a number this version does not know. */
    public static TypeSystem$Value$Type valueOf(int number) {
        for (TypeSystem$Value$Type type : values()) {
            if (type.number == number) {
                return type;
            }
        }
        return null;
    }
}
