/*
 * Runs AES one block at a time through the platform's Cipher in AES/ECB/NoPadding mode, so each
 * 16-byte block is transformed on its own. init must come before processBlock: it builds a new
 * Cipher from the key bytes, and processBlock checks both buffers, then passes exactly 16 bytes to
 * Cipher.update.
 */
package com.tf.common.filter.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES block transform (128, 192 or 256-bit key from a KeyParameter), done by the platform's
 * AES implementation one block at a time.
 */
public final class AesEngine implements BlockCipher {
    /**
     * Null until init succeeds; processBlock refuses to run while it is null.
     */
    private Cipher cipher;

    @Override
    public void init(boolean forEncryption, CipherParameters params) {
        if (!(params instanceof KeyParameter)) {
            throw new IllegalArgumentException("invalid parameter passed to AES init");
        }
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(((KeyParameter) params).key, "AES"));
        } catch (GeneralSecurityException e) {
            // A key length that the platform's AES rejects also ends up here, as an
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String getAlgorithmName() {
        return "AES";
    }

    @Override
    public int getBlockSize() {
        return 16;
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        if (cipher == null) {
            throw new IllegalStateException("AES engine not initialised");
        }
        // Both checks run before the cipher does, so a buffer that is too short fails with
        // DataLengthException and nothing is written to out.
        if (inOff + 16 > in.length) {
            throw new DataLengthException("input buffer too short");
        }
        if (outOff + 16 > out.length) {
            throw new DataLengthException("output buffer too short");
        }
        try {
            return cipher.update(in, inOff, 16, out, outOff);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void reset() {
    }
}
