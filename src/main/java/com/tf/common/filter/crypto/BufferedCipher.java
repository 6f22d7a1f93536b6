package com.tf.common.filter.crypto;

/**
 * a cipher that processes its input in buffered blocks.
 */
public interface BufferedCipher
{
    /**
     * initialise the cipher.
     *
     * @param forEncryption if true the cipher is initialised for
     *  encryption, if false for decryption.
     * @param param the key and other data required by the cipher.
     */
    public void init(
        boolean             forEncryption,
        CipherParameters    param);

    /**
     * returns the size of the output buffer required for an update
     * an input of len bytes.
     *
     * @param len the length of the input.
     * @return the space required to accommodate a call to update
     * and doFinal with len bytes of input.
     */
    public int getOutputSize(
        int     len);

    /**
     * process an array of bytes, producing output if neccessary.
     *
     * @param in the input byte array.
     * @param inOff the offset at which the input data starts.
     * @param len the number of bytes to be copied out of the input array.
     * @param out the space for any output that might be produced.
     * @param outOff the offset from which the output will be copied.
     * @return the number of output bytes copied to out.
     */
    public int processBytes(
        byte[]  in,
        int     inOff,
        int     len,
        byte[]  out,
        int     outOff);

    /**
     * Process the last block in the buffer.
     *
     * @param out the array the output bytes will be copied into.
     * @param outOff the offset from which the output will be copied.
     * @return the number of output bytes copied to out.
     */
    public int doFinal(
        byte[]  out,
        int     outOff);
}
