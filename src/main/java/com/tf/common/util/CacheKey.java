/*
 * Identifies a bundle by name together with the class loader that loads it, holding the loader
 * only through a SoftReference. set fills the key and precomputes the hash as the name's hash XOR
 * the loader's hash, or the name's hash alone without a loader. clear resets the key so one
 * instance can be reused, and clone copies it for storing as a map key.
 */
package com.tf.common.util;

import java.lang.ref.SoftReference;

final class CacheKey implements Cloneable {

    private int             hash;
    private String          name;
    private SoftReference   loaderRef;

    CacheKey() {
    }

    public final void clear() {

        set(null, "");
    }

    public final void set(ClassLoader loader, String name) {

        this.name = name;
        hash = name.hashCode();
        if (loader == null) {
            this.loaderRef = null;
        } else {
            this.loaderRef = new SoftReference(loader) ;
            hash = hash ^ loader.hashCode();
        }
    }

    public final Object clone() {

        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    /**
     * Compares hash, then name, then the loaders by identity of their referents. A null argument
     * fails on other.hash and a non-CacheKey fails the cast; both are caught and answered false.
     */
    public final boolean equals(Object obj) {

        if (this == obj) return true;
        try {
            CacheKey other = (CacheKey) obj;
            if (hash != other.hash) {
                return false;
            }
            if (!name.equals(other.name)) {
                return false;
            } else {
                if (loaderRef == null) {
                    return other.loaderRef == null;
                } else {
                    if ((other.loaderRef == null) || (loaderRef.get() != other.loaderRef.get())) return false;
                    else return true;
                }
            }
        } catch (NullPointerException ex) {
            return false;
        } catch (ClassCastException ex) {
            return false;
        }
    }

    public final int hashCode() {

        return hash;
    }
}
