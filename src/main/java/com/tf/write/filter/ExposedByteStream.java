package com.tf.write.filter;

import java.io.ByteArrayOutputStream;

/**
 * This class exposes the direct byte buffer instead of copy of the buffer itself.
 * 
 */
public final class ExposedByteStream extends ByteArrayOutputStream {

    /**
     * @see java.io.ByteArrayOutputStream#toByteArray()
     */
    @Override
    public final synchronized byte toByteArray()[] {
        return buf;
    }
}
