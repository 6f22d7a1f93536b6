/*
 * Serves a read-only binary from a file through a RandomAccessFile. The file is opened on the
 * first byteAt or copyToBytes, and stays open until close. A read after close opens it again.
 * openStream builds a separate SeekableFileInputStream on the file, so it does not share the
 * random-access position. I/O failures from opening, seeking and reading surface as
 * RuntimeException.
 */
package com.seltatec.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import com.tf.base.DebugLog;
import com.tf.io.SeekableFileInputStream;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FileRoBinary extends RoBinary {
    private File srcFile = null;
    private RandomAccessFile raf = null;

    public FileRoBinary(File file) {
        if (DebugLog.isDebugEnabled()) DebugLog.printLine("FileRoBinary created for " + file);
        this.srcFile = file;
        // Only the path is taken here; the file is not opened until the first byteAt or
        // copyToBytes.
        path = file.getAbsolutePath();
    }

    /** The file this binary reads. */
    public final File getFile() {
        return srcFile;
    }

    private void open() {
        try {
            raf = new RandomAccessFile(srcFile, "r");
        } catch (FileNotFoundException e) {
            // A missing or unreadable file shows up at the first read, not at construction.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final byte byteAt(int i) {
        if (raf == null) open();
        try {
            if (DebugLog.verbose) DebugLog.printStackTrace("calling RandomAccessFile.seek(" + i + ")");
            // Every byteAt does its own seek and one-byte read, so reading byte by byte costs one
            // call pair per byte.
            raf.seek(i);
            // At end of file read returns -1, which this cast turns into the byte value 0xFF.
            return (byte) raf.read();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void close() {
        if (raf != null) {
            try {
                raf.close();
                // The handle is cleared only when close succeeds; if close throws, the error is
                // printed and the handle is kept.
                raf = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final byte[] copyToBytes(int offset, int length) {
        if (DebugLog.verbose) DebugLog.printStackTrace("copyToBytes(" + offset + "," + length + ")");
        if (raf == null) open();
        byte[] out = new byte[length];
        try {
            raf.seek(offset);
            // The read count is not checked, so bytes past end of file stay zero in the returned
            // array.
            raf.read(out, 0, length);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return out;
    }

    @Override
    public final InputStream openStream() {
        if (DebugLog.isDebugEnabled()) DebugLog.printLine("FileRoBinary.createInputStream() on " + srcFile);
        return new SeekableFileInputStream(srcFile);
    }

    @Override
    public final byte[] getBytes() {
        if (DebugLog.verbose) DebugLog.printStackTrace("calling copyToBytes()");
        return getAllBytes();
    }

    @Override
    public final int length() {
        // The file size is read anew on each call and narrowed from long to int.
        return (int) srcFile.length();
    }

    public final File resolveMemoryMode() {
        // Gives back the backing file; nothing is loaded into memory.
        return srcFile;
    }

    public final String computeMd4() {
        return srcFile.getAbsolutePath();
    }
}
