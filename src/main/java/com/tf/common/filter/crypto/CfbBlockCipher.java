package com.tf.common.filter.crypto;

/**
 * implements a Cipher-FeedBack (CFB) mode on top of a simple cipher.
 */
public final class CfbBlockCipher implements BlockCipher
{
    /**
     * shiftRegister holds the last block-size bytes of ciphertext, starting as the IV. keyStream
     * receives its encryption.
     */
    private byte[] IV;
    private byte[] shiftRegister;
    private byte[] keyStream;
    private BlockCipher cipher = null;
    private boolean forEncryption;
    private int feedbackSize;
    /**
     * Basic constructor.
     *
     * @param cipher the block cipher to be used as the basis of the
     * feedback mode.
     * @param bitBlockSize not used; the feedback size is always one byte.
     */
    public CfbBlockCipher(
        BlockCipher cipher,
        int         bitBlockSize)
    {
        this.cipher = cipher;

        // Feedback is always one byte, whatever bitBlockSize says. Each processBlock call handles
        // a single byte and runs the underlying cipher once.
        this.feedbackSize = 1;
        this.IV = new byte[cipher.getBlockSize()];
        this.shiftRegister = new byte[cipher.getBlockSize()];
        this.keyStream = new byte[cipher.getBlockSize()];
    }

   /**
    * initialise the underlying cipher.
    *
    * @param encrypting true if we are encrypting, false otherwise.
    * @param params the key and other data required by the cipher.
    */
    @Override
    public void init(boolean encrypting, CipherParameters params) {
        forEncryption = encrypting;

        if (params instanceof SeededDigest) {
            SeededDigest ivParam = ((SeededDigest)params);

            byte[]  iv = ivParam.seed;

            // A short IV is right-aligned and zero-filled in front. For example, an 8-byte IV in a
            // 16-byte block fills bytes 8..15 and zeroes bytes 0..7. A longer IV is cut to the
            // block size.
            if (iv.length < IV.length)
            {
                System.arraycopy(iv, 0, IV, IV.length - iv.length, iv.length);
                for (int i = 0; i < IV.length - iv.length; i++)
                {
                    IV[i] = 0;
                }
            }
            else
            {
                System.arraycopy(iv, 0, IV, 0, IV.length);
            }

            reset();

            // The underlying cipher always encrypts, even when this mode decrypts, because it only
            // produces the keystream.
            cipher.init(true, ivParam.inner);
        } else {
            reset();

            cipher.init(true, params);
        }
    }

    /**
     * return the algorithm name and mode.
     *
     * @return the name of the underlying algorithm followed by "/CFB"
     * and the block size in bits.
     */
    @Override
    public String getAlgorithmName() {
        // With one-byte feedback the name always ends in "/CFB8".
        return cipher.getAlgorithmName() + "/CFB" + (feedbackSize * 8);
    }


    /**
     * return the block size we are operating at (in bytes).
     *
     * @return the block size we are operating at (in bytes).
     */
    @Override
    public int getBlockSize() {
        return feedbackSize;
    }

    /**
     * Process one block of input from the array in and write it to
     * the out array.
     *
     * @param in the array containing the input data.
     * @param inOff offset into the in array the data starts at.
     * @param out the array the output data will be copied into.
     * @param outOff the offset into the out array the output will start at.
     * @return the number of bytes processed and produced.
     * @exception DataLengthException if there isn't enough data in in, or
     * space in out.
     */
    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        if (forEncryption) {
            if ((inOff + feedbackSize) > in.length) {
                throw new DataLengthException("input buffer too short");
            }

            if ((outOff + feedbackSize) > out.length) {
                throw new DataLengthException("output buffer too short");
            }

            cipher.processBlock(shiftRegister, 0, keyStream, 0);
            for (int i = 0; i < feedbackSize; i++) {
                out[outOff + i] = (byte)(keyStream[i] ^ in[inOff + i]);
            }
            // Shift the register left by one byte and append the ciphertext byte just written.
            System.arraycopy(shiftRegister, feedbackSize, shiftRegister, 0, shiftRegister.length - feedbackSize);
            System.arraycopy(out, outOff, shiftRegister, shiftRegister.length - feedbackSize, feedbackSize);
        } else {
            if ((inOff + feedbackSize) > in.length) {
                throw new DataLengthException("input buffer too short");
            }

            if ((outOff + feedbackSize) > out.length) {
                throw new DataLengthException("output buffer too short");
            }

            cipher.processBlock(shiftRegister, 0, keyStream, 0);
            // On decryption, the incoming ciphertext byte enters the register before out is
            // written. This keeps the feedback correct even if in and out share storage.
            System.arraycopy(shiftRegister, feedbackSize, shiftRegister, 0, shiftRegister.length - feedbackSize);
            System.arraycopy(in, inOff, shiftRegister, shiftRegister.length - feedbackSize, feedbackSize);
            for (int i = 0; i < feedbackSize; i++) {
                out[outOff + i] = (byte)(keyStream[i] ^ in[inOff + i]);
            }
        }

        return feedbackSize;
    }

    /**
     * reset the chaining vector back to the IV and reset the underlying
     * cipher.
     */
    @Override
    public void reset()
    {
        System.arraycopy(IV, 0, shiftRegister, 0, IV.length);
        cipher.reset();
    }
}
