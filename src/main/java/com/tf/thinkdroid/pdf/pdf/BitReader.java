/*
 * Reads fixed-width bit fields from a PdfStream, most significant bit first, keeping the unread
 * low bits of the last fetched byte in bitBuffer and their count in bitsLeft; the constructor
 * rewinds the stream.
 */
package com.tf.thinkdroid.pdf.pdf;

final class BitReader
{
    PdfStream stream;
    private int bitBuffer;
    private int bitsLeft;
    
    BitReader(final PdfStream stream) {
        this.stream = stream;
        this.stream.rewind();
        this.bitBuffer = 0;
        this.bitsLeft = 0;
    }
    
    // Reads the given number of bits, most significant first; null at end of stream.
    final Long readBits(int bitsLeft) {
        long n;
        if (this.bitsLeft < bitsLeft) {
            n = 0L;
            if (this.bitsLeft > 0) {
                // Buffered bits are used first; e.g. 3 bits buffered and a 5-bit request takes
                // those 3, then 2 from the next byte, leaving 6 buffered.
                n = ((1 << this.bitsLeft) - 1 & this.bitBuffer);
                bitsLeft -= this.bitsLeft;
                this.bitsLeft = 0;
            }
            while (bitsLeft > 0) {
                if ((this.bitBuffer = this.stream.read()) == -1) {
                    this.bitsLeft = 0;
                    return null;
                }
                if (bitsLeft >= 8) {
                    n = (n << 8 | this.bitBuffer);
                    bitsLeft -= 8;
                }
                else {
                    n = (n << bitsLeft | this.bitBuffer >> 8 - bitsLeft);
                    this.bitsLeft = 8 - bitsLeft;
                    bitsLeft = 0;
                }
            }
        }
        else {
            // Enough bits are buffered, so the wanted ones are shifted down from the top of the
            // unread bits.
            n = ((1 << bitsLeft) - 1 & this.bitBuffer >> this.bitsLeft - bitsLeft);
            this.bitsLeft -= bitsLeft;
        }
        return new Long(0xFFFFFFFFL & n);
    }
    
    final void reset() {
        this.bitBuffer = 0;
        this.bitsLeft = 0;
    }
}
