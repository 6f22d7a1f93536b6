package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.filter.BiffRichStringReader;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads BIFF records one at a time from a stream: m_bBuf holds the 4-byte header (type, length)
 * followed by the body, and m_nOffset starts at the body. When m_decryptSource is set it holds
 * the decrypted stream, and record bodies are taken from it at their stream position.
 */
public abstract class BiffRecordReader extends BiffRichStringReader {
    protected InputStream m_istream;
    protected byte[] m_decryptSource;
    /** Bytes read from m_istream so far. */
    private int streamPosition;

    /** Reads the next record; at the end of the stream it throws EOFException. */
    public void readRecord() {
        try {
            if (m_bBuf == null || m_bBuf.length < 4) {
                m_bBuf = new byte[8228];
            }
            readFully(m_bBuf, 0, 4);
            int type = (m_bBuf[0] & 0xff) | ((m_bBuf[1] & 0xff) << 8);
            int length = (m_bBuf[2] & 0xff) | ((m_bBuf[3] & 0xff) << 8);
            if (m_bBuf.length < length + 4) {
                byte[] grown = new byte[length + 4];
                System.arraycopy(m_bBuf, 0, grown, 0, 4);
                m_bBuf = grown;
            }
            int bodyPosition = streamPosition;
            readFully(m_bBuf, 4, length);
            if (m_decryptSource != null && bodyPosition + length <= m_decryptSource.length) {
                System.arraycopy(m_decryptSource, bodyPosition, m_bBuf, 4, length);
            }
            m_nRecordType = type;
            m_nRecordLength = length;
            m_nOffset = 4;
        } catch (IOException e) {
            throw BiffRecordReader.<RuntimeException>sneakyThrow(e);
        }
    }

    private void readFully(byte[] buf, int off, int len) throws IOException {
        while (len > 0) {
            int n = m_istream.read(buf, off, len);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
            len -= n;
            streamPosition += n;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
