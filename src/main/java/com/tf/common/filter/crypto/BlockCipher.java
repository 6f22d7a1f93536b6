package com.tf.common.filter.crypto;

/**
 * A cipher that transforms one block at a time.
 */
public interface BlockCipher {
    void init(boolean forEncryption, CipherParameters params);

    String getAlgorithmName();

    int getBlockSize();

    /** Processes one block; returns the number of bytes produced. */
    int processBlock(byte[] in, int inOff, byte[] out, int outOff);

    void reset();
}
