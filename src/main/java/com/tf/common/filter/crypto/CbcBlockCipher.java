package com.tf.common.filter.crypto;

import java.util.Arrays;

/**
 * implements Cipher-Block-Chaining (CBC) mode on top of a simple cipher.
 */
public final class CbcBlockCipher implements BlockCipher
{
    /**
     * IV is the value reset() restores, cbcV is the running chaining value, and cbcNextV holds the
     * next one during decryption. All three are blockSize bytes long.
     */
    private byte[] IV;
    private byte[] cbcV;
    private byte[] cbcNextV;
    
    private BlockCipher cipher = null;
    private boolean forEncryption;
    private int blockSize;

    /**
     * Basic constructor.
     *
     * @param cipher the block cipher to be used as the basis of chaining.
     */
    public CbcBlockCipher(BlockCipher cipher)
    {
        this.cipher = cipher;
        // The block size is fixed here, and all three buffers are sized from it.
        this.blockSize = cipher.getBlockSize();

        this.IV = new byte[blockSize];
        this.cbcV = new byte[blockSize];
        this.cbcNextV = new byte[blockSize];
    }

    /**
     * initialise the underlying cipher. Parameter can either be a SeededDigest carrying an IV
     * or plain key parameters; without an IV the previously set IV (initially zero) is used.
     * 
     * @param encrypting `true` if we are encrypting, `false` otherwise.
     * @param params the key and other data required by the cipher.
     */
    @Override
    public void init(
        boolean         encrypting,
        CipherParameters   params)
    {
      this.forEncryption = encrypting;

        if (params instanceof SeededDigest)
        {
            SeededDigest ivParam = ((SeededDigest)params);

            byte[]  iv = ivParam.seed;

            // The IV must be exactly one block long. It is never padded or truncated, unlike in
            // CfbBlockCipher.
            if (iv.length != this.blockSize)
            {
                throw new IllegalArgumentException("initialisation vector must be the same length as block size");
            }

            System.arraycopy(iv, 0, IV, 0, iv.length);

            // Reset after copying, so the chain restarts from the new IV. Without an IV, reset()
            // restarts from the stored one.
            reset();

            cipher.init(encrypting, ivParam.inner);
        }
        else
        {
            reset();

            cipher.init(encrypting, params);
        }
    }

    /**
     * return the algorithm name and mode.
     *
     * @return the name of the underlying algorithm followed by "/CBC".
     */
    @Override
    public String getAlgorithmName()
    {
        return cipher.getAlgorithmName() + "/CBC";
    }

    /**
     * return the block size of the underlying cipher.
     *
     * @return the block size of the underlying cipher.
     */
    @Override
    public int getBlockSize()
    {
        return cipher.getBlockSize();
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
     * @exception DataLengthException if there isn't enough data in in.
     */
    @Override
    public int processBlock(
        byte[]      in,
        int         inOff,
        byte[]      out,
        int         outOff)
    {
        int retValue = 0;

        if (forEncryption)
        {
            // Only the input length is checked here. Output bounds are left to the underlying
            // cipher.
            if ((inOff + blockSize) > in.length)
            {
                throw new DataLengthException("input buffer too short");
            }

            for (int i = 0; i < blockSize; i++)
            {
                // The plaintext is XORed into the chaining value in place, and the result is
                // encrypted. The ciphertext then becomes the next chaining value.
                cbcV[i] ^= in[inOff + i];
            }

            retValue = cipher.processBlock(cbcV, 0, out, outOff);

            // move on the IV
            System.arraycopy(out, outOff, cbcV, 0, cbcV.length);
        }
        else
        {
            if ((inOff + blockSize) > in.length)
            {
                throw new DataLengthException("input buffer too short");
            }

            // The ciphertext is saved before decrypting, because in and out may be the same array.
            System.arraycopy(in, inOff, cbcNextV, 0, blockSize);

            retValue = cipher.processBlock(in, inOff, out, outOff);

            for (int i = 0; i < blockSize; i++)
            {
                out[outOff + i] ^= cbcV[i];
            }

            // change over the input block.
            byte[] tmp = cbcV;
            // The buffers are swapped rather than copied. The saved ciphertext becomes the
            // chaining value, and the old buffer is reused for the next block.
            cbcV = cbcNextV;
            cbcNextV = tmp;
        }

        return retValue;
    }

    /**
     * reset the chain back to the initial IV.
     */
    @Override
    public void reset()
    {
        System.arraycopy(IV, 0, cbcV, 0, IV.length);
        Arrays.fill(cbcNextV, (byte)0);

        cipher.reset();
    }
}
