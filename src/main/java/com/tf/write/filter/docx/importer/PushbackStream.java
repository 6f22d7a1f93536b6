/*
 * Wraps an InputStream behind a byte array: read() first returns the array's bytes, each as 0 to
 * 255, then falls through to the wrapped stream, which supplies the end-of-stream -1. Marks are
 * not supported, and close drops the array and closes the wrapped stream.
 */
package com.tf.write.filter.docx.importer;

import java.io.IOException;
import java.io.InputStream;

final class PushbackStream extends InputStream
{
    private int pos;

    private byte buf[];

    /** stream */
    private InputStream in;

    protected PushbackStream(byte[] bytes, InputStream inputStream)
    {
        pos = 0;
        buf = bytes;
        in = inputStream;
    }

    @Override
    public final void close()
        throws IOException
    {
        buf = null;
        in.close();
    }

    @Override
    public final boolean markSupported()
    {
        return false;
    }

    @Override
    public final int read()
        throws IOException
    {
        int i;
        if (pos < buf.length)
        {
            // & 0xFF keeps a byte such as 0xFF from being returned as -1, which callers would take
            // as end of stream.
            i = buf[pos] & 0xFF;
            pos++;
        }
        else
        {
            i = in.read();
        }
        return i;
    }
}
