package com.tf.common.filter.crypto;

/**
 * base implementation of a message digest that processes its input in 4-byte words.
 */
public abstract class GeneralDigest implements ExtendedDigest
{
    /**
     * xBuf collects a partial 4-byte word between update calls, and xBufOff is how many bytes it
     * holds. byteCount counts every byte, for the length suffix.
     */
    private byte[] xBuf;
    private int xBufOff;

    private long byteCount;

    /**
     * Standard constructor
     */
    protected GeneralDigest()
    {
        xBuf = new byte[4];
        xBufOff      = 0;
    }

    /**
     * update the message digest with a single byte.
     *
     * @param in the input byte to be entered.
     */
    private final void processByte(byte in)
    {
        xBuf[xBufOff++] = in;

        if (xBufOff == xBuf.length)
        {
            processBlock(xBuf, 0);
            xBufOff = 0;
        }

        byteCount++;
    }

    @Override
    public final void update(byte[] in, int inOff, int len) {
        //
        // fill the current word
        //
        while ((xBufOff != 0) && (len > 0))
        {
            processByte(in[inOff]);

            inOff++;
            len--;
        }

        //
        // process whole words.
        //
        while (len > xBuf.length)
        {
            processBlock(in, inOff);

            inOff += xBuf.length;
            len -= xBuf.length;
            byteCount += xBuf.length;
        }

        //
        // load in the remainder.
        //
        while (len > 0)
        {
            processByte(in[inOff]);

            inOff++;
            len--;
        }
    }

    /**
     * pad the message, add its bit length and complete the digest.
     */
    public final void finish() {
        // The bit length is captured before padding, because processByte also counts pad bytes.
        // For example, 5 bytes give 40.
        long    bitLength = (byteCount << 3);

        //
        // add the pad bytes.
        //
        processByte((byte)128);

        // Zeros fill up to the word boundary. For example, after 5 data bytes 0x80 lands at offset
        // 5 and zeros at 6 and 7.
        while (xBufOff != 0)
        {
            processByte((byte)0);
        }

        processLength(bitLength);

        processFinalBlock();
    }

    /**
     * reset the byte count and the word buffer.
     */
    public void reset()
    {
        // The buffered word is cleared too, so no stale bytes carry into the next message.
        byteCount = 0;

        xBufOff = 0;
        for ( int i = 0; i < xBuf.length; i++ )
        {
            xBuf[i] = 0;
        }
    }

    /**
     * process the block of input.
     */
    protected abstract void processBlock(byte[] input, int inOff);

    /**
     * complete the digest after the padding and the length have been added.
     */
    protected abstract void processFinalBlock();

    /**
     * processLength the bit length of the message.
     *
     * @param bitLength the bit length of the original message.
     */
    protected abstract void processLength(
        long    bitLength);
}
