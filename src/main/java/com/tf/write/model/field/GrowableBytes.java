package com.tf.write.model.field;

/**
 * This class represents a growable byte array.
 * <p/>
 * When it runs out of room, its capacity is at least doubled to prevent
 * O(n<sup>2</sup>) behavior when growing it.
 */
public final class GrowableBytes {

    /**
     * The byte storage. Bytes at indices greater than or equal to {@code size} in this array are ignored.
     */
    private byte[] bytes;

    /**
     * The number of bytes held.
     */
    private int size;

    /**
     * Creates a builder holding a copy of the given bytes.
     */
    public GrowableBytes(byte[] initInfo) {
        // The capacity equals the input length, so an empty array is rejected with
        // IllegalArgumentException. A null array throws NullPointerException here on .length.
        this(initInfo, initInfo.length);
    }

    /**
     * Creates a builder of the given capacity holding a copy of the given bytes.
     */
    private GrowableBytes(byte[] initInfo, int initCapacity) {
        if (initInfo == null) {
            throw new NullPointerException();
        }
        if (initCapacity <= 0) {
            throw new IllegalArgumentException();
        }

        bytes = new byte[initCapacity];
        // At most initCapacity bytes are copied. Through the public constructor this is always the
        // whole input.
        size = Math.min(initCapacity, initInfo.length);

        System.arraycopy(initInfo, 0, bytes, 0, size);
    }

    /**
     * Reads some elements of the byte array from this builder and writes them to the given
     * destination array.
     *
     * @param srcBegin - the index of the first byte to copy from this builder
     * @param srcEnd - the index after the last byte to copy from this builder
     * @param dst - the destination array to copy the data into
     * @param dstBegin - the index in the destination array where the data should be written
     * @throws ArrayIndexOutOfBoundsException if {@code srcEnd < 0 || srcEnd > size}
     */
    private synchronized void copyOut(int srcBegin, int srcEnd, byte[] dst, int dstBegin) {
        // srcEnd must lie within 0..size, so bytes beyond the held data are never read.
        if (srcEnd < 0 || srcEnd > size) {
            throw new ArrayIndexOutOfBoundsException(srcEnd);
        }
        if (srcEnd < 0) {
            throw new ArrayIndexOutOfBoundsException("srcBegin > srcEnd");
        }
        System.arraycopy(bytes, srcBegin, dst, dstBegin, srcEnd - srcBegin);
    }

    /**
     * Appends the given bytes to this builder, growing the storage if needed.
     *
     * @return this builder
     */
    public final synchronized GrowableBytes append(byte[] input) {
        int sizeOfInput = input.length;

        int sizeNeeded = size + sizeOfInput;
        if (sizeNeeded > bytes.length) {
            // Adding one before doubling makes growth at least double even for small arrays. For
            // example, capacity 10 becomes 22.
            int newCapacity = (bytes.length + 1) * 2;
            // If doubling overflows int the result is negative, so the capacity is capped at
            // Integer.MAX_VALUE instead.
            if (newCapacity < 0) {
                newCapacity = Integer.MAX_VALUE;
            }
            else if (sizeNeeded > newCapacity) {
                newCapacity = sizeNeeded;
            }
            byte[] newBytes = new byte[newCapacity];
            // Only the first size bytes are meaningful, so only those are carried over.
            System.arraycopy(bytes, 0, newBytes, 0, size);
            bytes = newBytes;
        }
        System.arraycopy(input, 0, bytes, size, sizeOfInput);
        size = sizeNeeded;

        return this;
    }

    /**
     * Returns a copy of the bytes held by this builder.
     *
     * @return a new array with the data of this builder
     */
    public final synchronized byte[] toByteArray() {
        // The copy holds exactly size bytes; spare capacity is left out.
        byte[] newBytes = new byte[size];
        copyOut(0, size, newBytes, 0);
        return newBytes;
    }

}
