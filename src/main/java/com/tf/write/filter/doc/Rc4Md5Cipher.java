/*
 * Checks a password against a salted, encrypted verifier and then decrypts data with RC4, using a
 * self-contained MD5 built on longs masked to 32 bits. verifyPassword packs the password into one
 * MD5 block and hands it to verifyDigest. verifyDigest hashes that block, mixes the hash with the
 * salt into a key digest stored in md5Context, and RC4-decrypts the verifier and its hash. It then
 * compares the MD5 of the decrypted verifier with the decrypted hash. crypt reads the same stored
 * digest through rc4Init, so verifyPassword must run on an instance before crypt gives output
 * keyed to that password.
 */
package com.tf.write.filter.doc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * RC4 cipher keyed through MD5, used for password verification and
 * decryption of protected documents.
 */
public final class Rc4Md5Cipher {

    /**
     * MD5 padding source: 0x80 (stored as -128) followed by zeros; md5Final feeds between 1 and 64
     * bytes of it.
     */
    static final byte PADDING[];
    /**
     * Holds the key digest left by verifyDigest; rc4Init reads its first 5 bytes on every rekey,
     * for both the verifier check and crypt.
     */
    private Md5Context md5Context;

    /**
     * Widens a signed byte to 0–255, e.g. -1 becomes 255.
     */
    private static int toUnsigned(byte byteValue) {
        return byteValue < 0 ? byteValue + 256 : byteValue;
    }

    /**
     * Rotates a 32-bit value held in a long; the mask drops bits shifted above bit 31, e.g.
     * rotateLeft(0x80000001, 1) gives 0x3.
     */
    private static long rotateLeft(long value, long shift) {
        return ((value << (int) shift) | (value >> (int) (32L - shift))) & 0xffffffffL;
    }

    // Derives the RC4 key for the given block number from the first 5 bytes of the key digest.
    private void rc4Init(int initState, Rc4State state) {
        // Cycles 0–15 so the 16-byte key repeats across the 256 key-schedule steps.
        int bufferIndex = 0;
        Md5Context tempContext = new Md5Context();
        byte[] buffer = new byte[64];
        fillBytes(buffer, 0, (byte) 0, 64);
        copyInto(buffer, 0, md5Context.digest, 0, 5);
        // Block number goes little-endian after the 5 digest bytes, e.g. block 1 puts 01 00 00 00
        // at indexes 5–8.
        buffer[5] = (byte) (initState & 0xff);
        buffer[6] = (byte) ((initState >> 8) & 0xff);
        buffer[7] = (byte) ((initState >> 16) & 0xff);
        buffer[8] = (byte) ((initState >> 24) & 0xff);
        // The 0x80 marker ends the 9-byte message and 72 at index 56 is its length in bits (9 ×
        // 8), so the block is laid out already padded.
        buffer[9] = (byte) 0x80;
        buffer[56] = 72;
        md5Init(tempContext);
        md5Update(tempContext, buffer, 64);
        md5Final(tempContext);
        // The 16-byte MD5 of that block is the RC4 key for this block number.
        byte[] md5State = tempContext.digest;
        byte[] sbox = state.sbox;
        for (int i = 0; i < 256; i++) {
            sbox[i] = (byte) i;
        }

        // Resetting i and j makes the keystream restart for each new block key.
        state.i = 0;
        state.j = 0;
        int j = 0;
        for (int i = 0; i < 256; i++) {
            // The + binds tighter than &, so the whole sum is reduced mod 256 and signed byte
            // values still yield an index in 0–255.
            j = j + (md5State[bufferIndex] + sbox[i]) & 0xff;
            swapBytes(sbox, i, j);
            bufferIndex++;
            bufferIndex %= 16;
        }
    }

    /**
     * Resets the length count and loads the four MD5 initial chaining words; the buffer contents
     * are left as they are.
     */
    private static void md5Init(Md5Context md5Context) {
        long[] count = md5Context.count;
        md5Context.count[1] = 0L;
        count[0] = 0L;
        md5Context.state[0] = 0x67452301;
        // The L suffix keeps these values positive; as int literals they would be negative and
        // sign-extend into the upper 32 bits of the long.
        md5Context.state[1] = 0xefcdab89L;
        md5Context.state[2] = 0x98badcfeL;
        md5Context.state[3] = 0x10325476;
    }

    /**
     * Buffers input until a 64-byte block is complete and runs md5Transform on each complete
     * block.
     */
    private static void md5Update(Md5Context md5Context, byte[] input, int inLen) {
        int i = 0;
        int index = 0;
        // Number of bytes already waiting in the buffer, taken from the bit count as (count >> 3)
        // mod 64.
        int partLen = (int) ((md5Context.count[0] >> 3) & 0x3f);
        // count[1] is bumped when the low word wraps, and the masks after it keep both words
        // within 32 bits.
        if (((md5Context.count[0] += (long) inLen << 3) & 0xffffffffL) < (((long) inLen << 3) & 0xffffffffL)) {
            md5Context.count[1]++;
        }
        md5Context.count[0] += (long) inLen << 3;
        md5Context.count[0] = md5Context.count[0] & 0xffffffffL;
        md5Context.count[1] += (long) inLen >> 29;
        md5Context.count[1] = md5Context.count[1] & 0xffffffffL;
        // Free space left in the buffer.
        int partLen2 = 64 - partLen;
        // Example: 10 bytes buffered and inLen 100 gives partLen2 54; the buffer is completed and
        // hashed, no further whole block fits, and the last 46 bytes go to the buffer start.
        if (inLen >= partLen2) {
            copyBytes(md5Context.buffer, partLen, input, 0, partLen2);
            md5Transform(md5Context.state, md5Context.buffer, 0);
            // Hashes whole 64-byte blocks straight from input while at least 64 bytes remain after
            // i.
            for (i = partLen2; i + 63 < inLen; i += 64) {
                md5Transform(md5Context.state, input, i);
            }
            // index marks the first unhashed input byte; the remainder is copied to the start of
            // the buffer.
            index = i;
            i = 0;
        } else {
            // Input too short to fill the buffer: it is appended after the bytes already waiting
            // there, starting at input index 0.
            i = partLen;
        }
        // The bytes carried into the buffer always number fewer than 64.
        copyBytes(md5Context.buffer, i, input, index, inLen - index);
    }

    /**
     * No bounds checks here or in the other copy helpers; a range past the array end throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void fillBytes(byte[] array, int off, byte valueToFill, int lenToFill) {
        for (int i = off; i < off + lenToFill; i++) {
            array[i] = valueToFill;
        }
    }

    /**
     * Equal indexes leave the array unchanged.
     */
    private static void swapBytes(byte[] inputArray, int iIndex, int jIndex) {
        byte temp = inputArray[iIndex];
        inputArray[iIndex] = inputArray[jIndex];
        inputArray[jIndex] = temp;
    }

    /**
     * XORs the first len bytes in place with the RC4 keystream and saves i and j, so consecutive
     * calls continue one stream; the same call encrypts and decrypts.
     */
    private static void rc4Block(byte[] inputArray, int len, Rc4State state) {
        byte[] sbox = state.sbox;
        int i = state.i;
        int j = state.j;
        for (int k = 0; k < len; k++) {
            i++;
            i &= 0xff;
            // As in rc4Init, the mask reduces the sum mod 256 even when the sbox byte is negative.
            j = j + sbox[i] & 0xff;
            swapBytes(sbox, i, j);
            // t picks the keystream byte for this position.
            int t = sbox[i] + sbox[j] & 0xff;
            byte byteC = inputArray[k];
            inputArray[k] = (byte) (byteC ^ sbox[t]);
        }

        state.i = i;
        state.j = j;
    }

    /**
     * Copies lenToCopy bytes forward, one at a time.
     */
    private static void copyBytes(byte[] copyToArray, int toOff, byte[] copyFromArray, int fromOff, int lenToCopy) {
        for (int i = 0; i < lenToCopy; i++) {
            copyToArray[toOff + i] = copyFromArray[fromOff + i];
        }
    }

    /**
     * Writes the low 32 bits of each long as 4 little-endian bytes, byteArrLen / 4 longs in all;
     * e.g. 0x67452301 becomes 01 23 45 67.
     */
    private static void longsToBytes(byte[] byteArray, long[] longArray, int byteArrLen) {
        int j = 0;
        for (int i = 0; i < byteArrLen; i += 4) {
            byteArray[i] = (byte) (longArray[j] & 0xff);
            byteArray[i + 1] = (byte) ((longArray[j] >> 8) & 0xff);
            byteArray[i + 2] = (byte) ((longArray[j] >> 16) & 0xff);
            byteArray[i + 3] = (byte) ((longArray[j] >> 24) & 0xff);
            j++;
        }

    }

    /**
     * Sets a = b + rotl(a + F(b,c,d) + x + ac, s) mod 2^32, with F = (b & c) | (~b & d); the mask
     * after the logic drops the upper bits that ~ sets.
     */
    private static void stepF(long state[], int a, int b, int c, int d, long x, long s, long ac) {
        long t = state[a];
        long u = state[b];
        long v = state[c];
        long w = state[d];
        state[a] = t + (((u & v | ~u & w) & 0xffffffffL) + x + ac);
        // The sum of four 32-bit terms fits in a long, so masking once before the rotate is
        // enough.
        state[a] = rotateLeft(state[a] & 0xffffffffL, s);
        state[a] += state[b];
        state[a] &= 0xffffffffL;
    }

    /**
     * Decodes 64 bytes at offset into 16 little-endian words and runs 64 steps, 16 per round with
     * F, G, H and I, on a copy of state. It then adds the copy back into state mod 2^32.
     */
    private static void md5Transform(long state[], byte inputBlock[], int offset) {
        int i = 0;
        long[] tempState = new long[4];
        System.arraycopy(state, 0, tempState, 0, 4);
        long[] tempBlock = new long[16];
        int indexOfTempBlock = 0;
        for (int j = 0; j < 64; j += 4) {
            // toUnsigned keeps negative bytes from sign-extending across the OR.
            tempBlock[indexOfTempBlock] = (long) toUnsigned(inputBlock[offset + j]) | ((long) toUnsigned(inputBlock[offset + j + 1]) << 8) | ((long) toUnsigned(inputBlock[offset + j + 2]) << 16) | ((long) toUnsigned(inputBlock[offset + j + 3]) << 24);
            indexOfTempBlock++;
        }

        // i stays 0, so indexes are 0–3; the argument order rotates (a,b,c,d) to (d,a,b,c) each
        // step so the four words are updated in turn.
        stepF(tempState, i, i + 1, i + 2, i + 3, tempBlock[0], 7L, 3614090360L);
        stepF(tempState, i + 3, i, i + 1, i + 2, tempBlock[1], 12L, 3905402710L);
        stepF(tempState, i + 2, i + 3, i, i + 1, tempBlock[2], 17L, 606105819L);
        stepF(tempState, i + 1, i + 2, i + 3, i, tempBlock[3], 22L, 3250441966L);
        stepF(tempState, i, i + 1, i + 2, i + 3, tempBlock[4], 7L, 4118548399L);
        stepF(tempState, i + 3, i, i + 1, i + 2, tempBlock[5], 12L, 1200080426L);
        stepF(tempState, i + 2, i + 3, i, i + 1, tempBlock[6], 17L, 2821735955L);
        stepF(tempState, i + 1, i + 2, i + 3, i, tempBlock[7], 22L, 4249261313L);
        stepF(tempState, i, i + 1, i + 2, i + 3, tempBlock[8], 7L, 1770035416L);
        stepF(tempState, i + 3, i, i + 1, i + 2, tempBlock[9], 12L, 2336552879L);
        stepF(tempState, i + 2, i + 3, i, i + 1, tempBlock[10], 17L, 4294925233L);
        stepF(tempState, i + 1, i + 2, i + 3, i, tempBlock[11], 22L, 2304563134L);
        stepF(tempState, i, i + 1, i + 2, i + 3, tempBlock[12], 7L, 1804603682L);
        stepF(tempState, i + 3, i, i + 1, i + 2, tempBlock[13], 12L, 4254626195L);
        stepF(tempState, i + 2, i + 3, i, i + 1, tempBlock[14], 17L, 2792965006L);
        stepF(tempState, i + 1, i + 2, i + 3, i, tempBlock[15], 22L, 1236535329L);
        // Round 2 takes message words 1, 6, 11, 0, … stepping by 5 mod 16.
        stepG(tempState, i, i + 1, i + 2, i + 3, tempBlock[1], 5L, 4129170786L);
        stepG(tempState, i + 3, i, i + 1, i + 2, tempBlock[6], 9L, 3225465664L);
        stepG(tempState, i + 2, i + 3, i, i + 1, tempBlock[11], 14L, 643717713L);
        stepG(tempState, i + 1, i + 2, i + 3, i, tempBlock[0], 20L, 3921069994L);
        stepG(tempState, i, i + 1, i + 2, i + 3, tempBlock[5], 5L, 3593408605L);
        stepG(tempState, i + 3, i, i + 1, i + 2, tempBlock[10], 9L, 38016083L);
        stepG(tempState, i + 2, i + 3, i, i + 1, tempBlock[15], 14L, 3634488961L);
        stepG(tempState, i + 1, i + 2, i + 3, i, tempBlock[4], 20L, 3889429448L);
        stepG(tempState, i, i + 1, i + 2, i + 3, tempBlock[9], 5L, 568446438L);
        stepG(tempState, i + 3, i, i + 1, i + 2, tempBlock[14], 9L, 3275163606L);
        stepG(tempState, i + 2, i + 3, i, i + 1, tempBlock[3], 14L, 4107603335L);
        stepG(tempState, i + 1, i + 2, i + 3, i, tempBlock[8], 20L, 1163531501L);
        stepG(tempState, i, i + 1, i + 2, i + 3, tempBlock[13], 5L, 2850285829L);
        stepG(tempState, i + 3, i, i + 1, i + 2, tempBlock[2], 9L, 4243563512L);
        stepG(tempState, i + 2, i + 3, i, i + 1, tempBlock[7], 14L, 1735328473L);
        stepG(tempState, i + 1, i + 2, i + 3, i, tempBlock[12], 20L, 2368359562L);
        // Round 3 takes words 5, 8, 11, 14, … stepping by 3 mod 16.
        stepH(tempState, i, i + 1, i + 2, i + 3, tempBlock[5], 4L, 4294588738L);
        stepH(tempState, i + 3, i, i + 1, i + 2, tempBlock[8], 11L, 2272392833L);
        stepH(tempState, i + 2, i + 3, i, i + 1, tempBlock[11], 16L, 1839030562L);
        stepH(tempState, i + 1, i + 2, i + 3, i, tempBlock[14], 23L, 4259657740L);
        stepH(tempState, i, i + 1, i + 2, i + 3, tempBlock[1], 4L, 2763975236L);
        stepH(tempState, i + 3, i, i + 1, i + 2, tempBlock[4], 11L, 1272893353L);
        stepH(tempState, i + 2, i + 3, i, i + 1, tempBlock[7], 16L, 4139469664L);
        stepH(tempState, i + 1, i + 2, i + 3, i, tempBlock[10], 23L, 3200236656L);
        stepH(tempState, i, i + 1, i + 2, i + 3, tempBlock[13], 4L, 681279174L);
        stepH(tempState, i + 3, i, i + 1, i + 2, tempBlock[0], 11L, 3936430074L);
        stepH(tempState, i + 2, i + 3, i, i + 1, tempBlock[3], 16L, 3572445317L);
        stepH(tempState, i + 1, i + 2, i + 3, i, tempBlock[6], 23L, 76029189L);
        stepH(tempState, i, i + 1, i + 2, i + 3, tempBlock[9], 4L, 3654602809L);
        stepH(tempState, i + 3, i, i + 1, i + 2, tempBlock[12], 11L, 3873151461L);
        stepH(tempState, i + 2, i + 3, i, i + 1, tempBlock[15], 16L, 530742520L);
        stepH(tempState, i + 1, i + 2, i + 3, i, tempBlock[2], 23L, 3299628645L);
        // Round 4 takes words 0, 7, 14, 5, … stepping by 7 mod 16.
        stepI(tempState, i, i + 1, i + 2, i + 3, tempBlock[0], 6L, 4096336452L);
        stepI(tempState, i + 3, i, i + 1, i + 2, tempBlock[7], 10L, 1126891415L);
        stepI(tempState, i + 2, i + 3, i, i + 1, tempBlock[14], 15L, 2878612391L);
        stepI(tempState, i + 1, i + 2, i + 3, i, tempBlock[5], 21L, 4237533241L);
        stepI(tempState, i, i + 1, i + 2, i + 3, tempBlock[12], 6L, 1700485571L);
        stepI(tempState, i + 3, i, i + 1, i + 2, tempBlock[3], 10L, 2399980690L);
        stepI(tempState, i + 2, i + 3, i, i + 1, tempBlock[10], 15L, 4293915773L);
        stepI(tempState, i + 1, i + 2, i + 3, i, tempBlock[1], 21L, 2240044497L);
        stepI(tempState, i, i + 1, i + 2, i + 3, tempBlock[8], 6L, 1873313359L);
        stepI(tempState, i + 3, i, i + 1, i + 2, tempBlock[15], 10L, 4264355552L);
        stepI(tempState, i + 2, i + 3, i, i + 1, tempBlock[6], 15L, 2734768916L);
        stepI(tempState, i + 1, i + 2, i + 3, i, tempBlock[13], 21L, 1309151649L);
        stepI(tempState, i, i + 1, i + 2, i + 3, tempBlock[4], 6L, 4149444226L);
        stepI(tempState, i + 3, i, i + 1, i + 2, tempBlock[11], 10L, 3174756917L);
        stepI(tempState, i + 2, i + 3, i, i + 1, tempBlock[2], 15L, 718787259L);
        stepI(tempState, i + 1, i + 2, i + 3, i, tempBlock[9], 21L, 3951481745L);
        // Feed-forward: each working word is added back into the caller's state and masked to 32
        // bits.
        for (i = 0; i < 4; i++) {
            state[i] = state[i] + tempState[i] & 0xffffffffL;
        }

    }

    // Builds the key digest from the password digest and salt, then checks the decrypted verifier against its hash.
    private boolean verifyDigest(byte[] toDigest, byte[] salt, byte[] encryptedVerifier, byte[] verifierHash) {
        // passwordContext hashes the packed password block; verifierContext hashes the decrypted
        // verifier.
        Md5Context passwordContext = new Md5Context();
        Md5Context verifierContext = new Md5Context();
        Rc4State rc4State = new Rc4State();
        int digested = 0;
        int digLen = 5;
        int currentIndex = 0;
        int bytesToDigestLen = 64;
        md5Init(passwordContext);
        md5Update(passwordContext, toDigest, bytesToDigestLen);
        md5Final(passwordContext);
        // md5Context is reset on every call, so each verification replaces the key digest that
        // crypt will use.
        md5Init(md5Context);
        // Streams 16 units of (first 5 bytes of the password hash, then the 16-byte salt), 336
        // bytes in all, through md5Context 64 bytes at a time. A unit that crosses a block edge is
        // split; e.g. at 63 only 1 hash byte fits, the block is hashed, and the other 4 bytes from
        // hash index 1 start the next block.
        do {
            // After five full blocks, the sixteenth salt copy sits in toDigest[0..15] with
            // digested at 16, which ends the loop.
            if (digested == 16) {
                break;
            }
            if (bytesToDigestLen - digested < 5) {
                digLen = bytesToDigestLen - digested;
            }
            copyInto(toDigest, digested, passwordContext.digest, currentIndex, digLen);
            digested += digLen;
            if (digested == bytesToDigestLen) {
                md5Update(md5Context, toDigest, bytesToDigestLen);
                digested = 0;
                // Resume the split hash prefix where it stopped; digLen becomes the bytes still
                // owed, 0 when the prefix fitted exactly.
                currentIndex = digLen;
                digLen = 5 - digLen;
            } else {
                // The whole prefix fitted, so the next unit starts again at hash index 0 after
                // this salt copy.
                digLen = 5;
                currentIndex = 0;
                copyInto(toDigest, digested, salt, 0, 16);
                digested += 16;
            }
        } while (true);
        // Tail block: 0x80 after the 16 leftover bytes, zeros, and bytes 56–57 = 0x80, 0x0A, i.e.
        // 0x0A80 = 2688 bits = 336 bytes × 8.
        toDigest[16] = (byte) 0x80;
        fillBytes(toDigest, 17, (byte) 0, 47);
        toDigest[56] = (byte) 0x80;
        toDigest[57] = 10;
        md5Update(md5Context, toDigest, 64);
        // md5Context.digest now holds the key digest used by rc4Init here and later by crypt.
        md5Final(md5Context);
        rc4Init(0, rc4State);
        // One continuous keystream under the block-0 key: the verifier uses stream bytes 0–15 and
        // its hash bytes 16–31, so the order of these two calls matters.
        rc4Block(encryptedVerifier, 16, rc4State);
        rc4Block(verifierHash, 16, rc4State);
        // Pads the decrypted verifier in place as a 16-byte message, with 0x80 at 56 meaning 128
        // bits; this needs the 64-byte array verifyPassword allocates.
        encryptedVerifier[16] = (byte) 0x80;
        fillBytes(encryptedVerifier, 17, (byte) 0, 47);
        encryptedVerifier[56] = (byte) 0x80;
        md5Init(verifierContext);
        md5Update(verifierContext, encryptedVerifier, 64);
        md5Final(verifierContext);
        byte[] verifierHash2 = verifierContext.digest;
        // Any mismatch among the 16 digest bytes rejects the password.
        for (int i = 0; i < 16; i++) {
            if (verifierHash2[i + 0] != verifierHash[i + 0]) {
                return false;
            }
        }

        return true;
    }

    /**
     * The count is captured before padding because the padding updates it. The data is then padded
     * to 56 mod 64, e.g. 56 bytes when index is 0 and 60 when it is 60. The 8 count bytes and the
     * final state follow as the 16-byte digest.
     */
    private static void md5Final(Md5Context md5ContextLocal) {
        byte[] byteArr = new byte[8];
        longsToBytes(byteArr, md5ContextLocal.count, 8);
        int index = (int) ((md5ContextLocal.count[0] >> 3) & 0x3fL);
        int paddingToAdd = (index < 56) ? (56 - index) : (120 - index);
        md5Update(md5ContextLocal, PADDING, paddingToAdd);
        md5Update(md5ContextLocal, byteArr, 8);
        longsToBytes(md5ContextLocal.digest, md5ContextLocal.state, 16);
    }

    /**
     * Same forward byte copy as copyBytes.
     */
    private static void copyInto(byte[] byteArrayDest, int offDest, byte[] byteArraySource, int offSource, int lenToCopy) {
        for (int i = 0; i < lenToCopy; i++) {
            byteArrayDest[offDest + i] = byteArraySource[offSource + i];
        }

    }

    /**
     * Same shape as stepF with G = (b & d) | (c & ~d).
     */
    private static void stepG(long state[], int a, int b, int c, int d, long x, long s, long ac) {
        long t = state[a];
        long u = state[b];
        long v = state[c];
        long w = state[d];
        state[a] = t + (((u & w | v & ~w) & 0xffffffffL) + x + ac);
        state[a] = rotateLeft(state[a] & 0xffffffffL, s);
        state[a] += state[b];
        state[a] &= 0xffffffffL;
    }

    /**
     * Same shape with H = b ^ c ^ d; no ~ is involved, but the sum is still masked before
     * rotating.
     */
    private static void stepH(long state[], int a, int b, int c, int d, long x, long s, long ac) {
        state[a] += ((state[b] ^ state[c] ^ state[d]) & 0xffffffffL) + x + ac;
        state[a] = rotateLeft(state[a] & 0xffffffffL, s);
        state[a] += state[b];
        state[a] &= 0xffffffffL;
    }

    /**
     * Same shape with I = c ^ (b | ~d); the mask clears the upper bits that ~d sets.
     */
    private static void stepI(long state[], int a, int b, int c, int d, long x, long s, long ac) {
        long t = state[a];
        long u = state[b];
        long v = state[c];
        long w = state[d];
        state[a] = t + ((((u | ~w) ^ v) & 0xffffffffL) + x + ac);
        state[a] = rotateLeft(state[a] & 0xffffffffL, s);
        state[a] += state[b];
        state[a] &= 0xffffffffL;
    }

    /**
     * Reads 4 bytes that are then ignored, a 16-byte salt, a 16-byte encrypted verifier and a
     * 16-byte verifier hash from buf. When the password fits, it sets this instance's key digest
     * as a side effect.
     */
    public final boolean verifyPassword(String pwd, byte[] buf) {
        int i = 0;
        char[] password = pwd.toCharArray();
        byte[] plainData = new byte[64];
        byte[] salt = new byte[16];
        byte[] encryptedVerifier = new byte[64];
        byte[] hashedVerifier = new byte[16];
        byte[] versionDLLId = new byte[4];
        ByteArrayInputStream bis = new ByteArrayInputStream(buf);
        bis.read(versionDLLId, 0, 4);
        bis.read(salt, 0, 16);
        bis.read(encryptedVerifier, 0, 16);
        bis.read(hashedVerifier, 0, 16);

        // Password as UTF-16LE, followed by MD5 padding and its bit length
        if (2 * password.length + 1 > 56) {
            // At most 27 characters fit: 28 would need 56 bytes plus the marker, running into the
            // length byte at 56.
            return false;
        }
        // Each char is written as two bytes, low byte first.
        for (; i < password.length; i++) {
            plainData[2 * i] = (byte) (password[i] & 0xff);
            plainData[2 * i + 1] = (byte) ((password[i] >> 8) & 0xff);
        }
        plainData[2 * i] = (byte) 0x80;
        // Length in bits is i × 16; e.g. "abc" puts the marker at 6 and 48 (0x30) at 56.
        plainData[56] = (byte) (i << 4);
        return verifyDigest(plainData, salt, encryptedVerifier, hashedVerifier);
    }

    /**
     * XORs data 16 bytes at a time with the keystream built from the stored key digest, and starts
     * from block 0 on every call.
     */
    public final byte[] crypt(byte[] data) throws IOException {
        int intBlockSize = 512;
        int blockCount = 0;
        Rc4State rc4State = new Rc4State();
        int len = data.length;
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        byte[] buf = new byte[16];
        ByteArrayOutputStream baos = new ByteArrayOutputStream(len);
        rc4Init(blockCount, rc4State);
        int size = 0;
        while (size < len) {
            bais.read(buf);
            rc4Block(buf, buf.length, rc4State);
            baos.write(buf);
            size += buf.length;
            // The cipher is rekeyed for every 512-byte block
            if (size % intBlockSize == 0) {
                // 512 is a multiple of 16, so after every 32 chunks size lands exactly on a
                // boundary; e.g. at 512 the key for block 1 is loaded, at 1024 block 2.
                blockCount++;
                rc4Init(blockCount, rc4State);
            }
        }
        baos.close();
        return baos.toByteArray();
    }

    static {
        PADDING = new byte[64];
        PADDING[0] = -128;
        for (int i = 1; i < PADDING.length; i++) {
            PADDING[i] = 0;
        }

    }

    /**
     * Each instance has its own context, so the key set by verifyPassword applies only to crypt on
     * that instance.
     */
    public Rc4Md5Cipher() {
        md5Context = new Md5Context();
    }
}
