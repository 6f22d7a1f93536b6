/*
 * Holds cipher key bytes as a copy of the caller's array, made by the private constructor, so
 * later changes to that array do not alter the stored key.
 */
package com.tf.common.filter.crypto;

/**
 * key material for a cipher.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class KeyParameter
    implements CipherParameters
{
    byte[]  key;
    
    public KeyParameter(
        byte[]  key) {
    	this(key, 0, key.length);
    }
    private KeyParameter(
        byte[]  key,
        int     keyOff,
        int     keyLen) {
    	super();
        this.key = new byte[keyLen];
        System.arraycopy(key, keyOff, this.key, 0, keyLen);
    }
}
