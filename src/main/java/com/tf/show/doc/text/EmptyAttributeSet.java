/*
 * Singleton attribute set with no entries. Every lookup gives null or false, the level is 0, and
 * equality is identity with INSTANCE, so hashCode is a constant 0.
 */
package com.tf.show.doc.text;

import java.io.Serializable;

/**
 * 空の属性セットです。
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
final class EmptyAttributeSet implements AttributeSet2, Serializable {

    public static final AttributeSet2 INSTANCE = new EmptyAttributeSet();

    private EmptyAttributeSet() {

    }

    /**
     * Deserialization returns INSTANCE, so identity checks keep working.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public final AttributeSet2 copyAttributes() {
        return this;
    }

    @Override
    public final boolean isDefined(int attrName) {
        return false;
    }

    @Override
    public final boolean isEqual(AttributeSet2 attr) {
        return attr == INSTANCE;
    }

    @Override
    public final AttributeSet2 getResolveParent() {
        return null;
    }

    @Override
    public final Object getAttribute(int attrName) {
        return null;
    }

    @Override
    public final Object getLocalAttribute(int attrName) {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == INSTANCE;
    }

    @Override
    public final int[] getAttributeNames() {
        // Gives null rather than an empty array, so callers must check for null.
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final int getLevel() {
        return 0;
    }

}
