package com.tf.common.filter.crypto;

/**
 * Runs a block cipher over byte runs of any length, holding back a partial block until more
 * input or doFinal arrives. No padding is added or removed.
 */
public final class BufferedBlockCipher implements BufferedCipher {
    private final BlockCipher cipher;
    private final byte[] buf;
    private int bufOff;

    public BufferedBlockCipher(BlockCipher cipher) {
        this.cipher = cipher;
        this.buf = new byte[cipher.getBlockSize()];
    }

    @Override
    public void init(boolean forEncryption, CipherParameters param) {
        bufOff = 0;
        cipher.init(forEncryption, param);
    }

    @Override
    public int getOutputSize(int len) {
        return len + bufOff;
    }

    @Override
    public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) {
        if (len < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }
        int blockSize = buf.length;
        if (outOff + (len + bufOff) / blockSize * blockSize > out.length) {
            throw new DataLengthException("output buffer too short");
        }
        int produced = 0;
        while (len > 0) {
            int n = Math.min(len, blockSize - bufOff);
            System.arraycopy(in, inOff, buf, bufOff, n);
            bufOff += n;
            inOff += n;
            len -= n;
            if (bufOff == blockSize) {
                produced += cipher.processBlock(buf, 0, out, outOff + produced);
                bufOff = 0;
            }
        }
        return produced;
    }

    /** A partial block left over is an error, as the cipher has no padding. */
    @Override
    public int doFinal(byte[] out, int outOff) {
        try {
            if (bufOff != 0) {
                throw new DataLengthException("data not block size aligned");
            }
            return 0;
        } finally {
            bufOff = 0;
            cipher.reset();
        }
    }
}
