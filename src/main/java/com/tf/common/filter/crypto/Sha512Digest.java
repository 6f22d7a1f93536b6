package com.tf.common.filter.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SHA-512 digest, computed by the platform's implementation.
 */
public final class Sha512Digest implements ExtendedDigest {
    private final MessageDigest md;

    public Sha512Digest() {
        try {
            md = MessageDigest.getInstance("SHA-512");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getDigestSize() {
        return 64;
    }

    @Override
    public void update(byte[] in, int inOff, int len) {
        md.update(in, inOff, len);
    }

    /** Writes the digest at outOff and resets for the next message. */
    @Override
    public int doFinal(byte[] out, int outOff) {
        byte[] d = md.digest();
        System.arraycopy(d, 0, out, outOff, d.length);
        return d.length;
    }
}
