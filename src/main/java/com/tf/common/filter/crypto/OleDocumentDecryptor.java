/*
 * Decrypts an OLE compound file once a password has been checked against its encryption info. A
 * constructor keeps the root storage and stores the instance in the static `current` slot.
 * loadEncryption then opens the info stream: the "EncryptionInfo" entry, or in legacy mode a
 * record located by walking the "Current User" stream. verifyPassword reads its version and builds
 * an agile or standard info object. That object's decrypt context is used by getDecryptedPackage,
 * decryptStream, decrypt, decryptAt and getSummarySets, so these belong after a successful load.
 * In legacy mode the walk also sets `streamOffset`, which openStream later skips.
 */
package com.tf.common.filter.crypto;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.thinkdroid.common.dex.ole2.PropertySetReader;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileUtils;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.IOleFileSystemFactory;
import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

@edu.umd.cs.findbugs.annotations.SuppressWarnings public final class OleDocumentDecryptor implements DocumentEncryption {
    /**
     * Sessions whose password was verified, mapped to their decryptor; both load methods add
     * entries while holding the map's lock, and this class only ever adds to it.
     */
    private static HashMap<DocumentSession, OleDocumentDecryptor> instances = new HashMap<DocumentSession, OleDocumentDecryptor>();

    /**
     * Set by every constructor call, whatever the session, so getInstance returns the most
     * recently built decryptor.
     */
    static DocumentEncryption current;

    DocumentSession key;
    private StorageEntry root;
    boolean legacy;
    boolean verified;
    /**
     * Null until verifyPassword builds it; readBinary returns null while it is null, and the
     * decrypt methods go through its context.
     */
    AbstractCryptoFilter encryptionInfo;
    /**
     * Stays 0 unless the legacy record walk reads it; openStream skips this many bytes before
     * handing a stream back.
     */
    long streamOffset;


    public OleDocumentDecryptor(RoBinary strm, DocumentSession key) {
        this(strm, key, false);
    }

    /**
     * Opening the file system can throw a RuntimeException that wraps the IOException from the
     * factory.
     */
    public OleDocumentDecryptor(RoBinary strm, DocumentSession key, boolean legacy) {
        this(openFileSystem(strm, key), key, legacy);
    }

    public OleDocumentDecryptor(IOleFileSystem fileSystem, DocumentSession key) {
        this(fileSystem, key, false);
    }

    @SuppressFBWarnings("ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD")
    public OleDocumentDecryptor(IOleFileSystem fileSystem, DocumentSession key, boolean legacy) {
        this.key = key;
        this.root = fileSystem.getRoot();
        current = this;
        this.legacy = legacy;
    }

    /**
     * Any IOException during decryption is dropped, so the caller gets null just as when no info
     * object exists yet.
     */
    private RoBinary readBinary(InputStream in) {
        RoBinary out = null;
        if (this.encryptionInfo != null) {
            try {
                out = encryptionInfo.getContext().decryptStream(in);
            } catch (IOException ignored) {
            }
        }
        return out;
    }

    /**
     * Uses a file system of its own and disposes it in the finally block; any failure, including
     * the wrapped open error, is logged only when debugging is on and yields false.
     */
    public static boolean isEncryptedDocument(RoBinary encFile, DocumentSession key) {
        IOleFileSystem fileSystem = null;
        try {
            fileSystem = openFileSystem(encFile, key);
            return hasEncryptionStreams(fileSystem.getRoot());
        } catch (Exception e) {
            if (DebugLog.isDebugEnabled()) {
                TFLog.d(TFLog.Category.d, e.getMessage(), e);
            }
            return false;
        } finally {
            if (fileSystem != null) {
                fileSystem.dispose();
            }
        }
    }

    public static boolean hasEncryptionStreams(StorageEntry root) {
        StreamEntry infoEntry = (StreamEntry) root.getEntry("EncryptionInfo");
        StreamEntry packageEntry = (StreamEntry) root.getEntry("EncryptedPackage");
        // A file counts as encrypted only when both the info stream and the package stream are
        // present.
        return infoEntry != null && packageEntry != null;
    }

    /**
     * Little endian 32-bit encoding of the low four bytes of value.
     */
    byte[] toUInt32Bytes(long value) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (value >> 24 & 0xFF);
        bytes[2] = (byte) (value >> 16 & 0xFF);
        bytes[1] = (byte) (value >> 8 & 0xFF);
        bytes[0] = (byte) (value & 0xFF);
        return bytes;
    }

    /**
     * Reads the low byte first, so the bytes 0x14, 0x2F give 0x2F14; read() returns -1 at end of
     * stream, which makes the OR negative.
     */
    private static int readUInt16(InputStream strm) throws IOException {
        int ch1 = strm.read();
        int ch2 = strm.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }

        return ((0 << 24) + (0 << 16) + (ch1 << 0) + (ch2 << 8));
    }

    /**
     * Little-endian: {0x34, 0x12} gives 0x1234; the result always lies in 0..0xFFFF.
     */
    public static long readUInt16At(byte[] bytes, int offset) {
        return ((0 << 24) + (0 << 16) + (bytes[offset + 0] & 0xFF) << 0) + ((bytes[offset + 1] & 0xFF) << 8);
    }

    /**
     * The IOException is wrapped in an unchecked exception, so constructors need no throws clause
     * and callers see a RuntimeException instead.
     */
    private static IOleFileSystem openFileSystem(RoBinary encFile, DocumentSession key) {
        IOleFileSystemFactory sys = OleFileSystemFactory.getShared();
        try {
            return sys.openFileSystem(encFile, key);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the major and minor version as two little-endian shorts; 4.4 builds the agile info,
     * reading on from the raw stream after four more bytes are filled, and other versions except
     * 1.1 build the standard info from the reader. Any exception is printed and the result stays
     * false.
     */
    private boolean verifyPassword(String password, InputStream strm) {
        boolean result = false;
        LittleEndianReader reader = new LittleEndianReader(this, strm, 8228);
        try {
            reader.fill(4);
            int majorVersion = reader.readShort();
            int minorVersion = reader.readShort();
            if ((majorVersion == 4) && (minorVersion == 4)) {
                reader.fill(4);
                encryptionInfo = new AgileEncryptionInfo(this, strm);
            } else if ((majorVersion != 1) || (minorVersion != 1)) {
                encryptionInfo = new StandardEncryptionInfo(this, reader);
            }
            result = encryptionInfo.verifyPassword(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Little endian data read.
     */
    private static long readUInt32(InputStream strm) throws IOException {
        long ch1 = strm.read();
        long ch2 = strm.read();
        long ch3 = strm.read();
        long ch4 = strm.read();
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }

        return ((ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24));
    }

    public static long readUInt32At(byte[] bytes, int offset) {
        // Computed in int arithmetic before widening, so a top byte of 0x80 or more gives a
        // negative long; {0x10, 0, 0, 0} gives 16.
        return ((0 << 16) + (bytes[offset + 0] & 0xFF) << 0) + ((bytes[offset + 1] & 0xFF) << 8) + ((bytes[offset + 2] & 0xFF) << 16) + ((bytes[offset + 3] & 0xFF) << 24);
    }

    /**
     * Returns null when the entry is absent; the caller owns and must close the returned stream.
     */
    private InputStream openEntry(String name) {
        StreamEntry entry = (StreamEntry) root.getEntry(name);
        return entry != null ? entry.getBinary().openStream() : null;
    }

    /**
     * Streams here can only skip forward, so the named stream is reopened to start again from byte
     * 0 for each of the three lookups. Current User: skip 8 bytes and one uint32, then check the
     * header token against two accepted values and read the record offset. Then read streamOffset
     * at that offset plus 20, skip 12 and read a count; then read the info offset at count*4 +
     * streamOffset + 8 (count 3, streamOffset 100 gives 120); then check the record header there.
     */
    private InputStream openPowerPointStream(String streamName) {
        InputStream strm = null;
        InputStream userStream = null;
        try {
            userStream = openEntry("Current User");
            if (userStream != null) {
                userStream.skip(8);
                readUInt32(userStream);
                int ch1 = userStream.read();
                int ch2 = userStream.read();
                int ch3 = userStream.read();
                int ch4 = userStream.read();
                if ((ch1 | ch2 | ch3 | ch4) < 0) {
                    throw new EOFException();
                }
                // computed in int arithmetic, so the header token is sign-extended
                long headerToken = (ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24);
                if ((headerToken == -204356385L) || (headerToken == -476987297L)) {
                    long ppt_offset = readUInt32(userStream);
                    userStream.close();
                    userStream = null;

                    strm = openEntry(streamName);
                    strm.skip(ppt_offset + 20);

                    streamOffset = readUInt32(strm);
                    strm.skip(12);
                    long count = readUInt32(strm);
                    strm.close();
                    strm = openEntry(streamName);

                    strm.skip(count * 4 + (streamOffset + 8));
                    long offset = readUInt32(strm);
                    strm.close();
                    strm = openEntry(streamName);
                    strm.skip(offset);
                    // The low four bits of the first uint16 must all be set and the second must
                    // equal 0x2F14; four more bytes are skipped so the caller starts at the record
                    // body.
                    if (((readUInt16(strm) & 0xF) == 0xF) && (readUInt16(strm) == 0x2F14)) {
                        strm.skip(4);
                        return strm;
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (userStream != null) {
                try {
                    userStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached on any mismatch or read error, so a partly read stream is closed and null tells
        // the caller no info was found.
        FileUtils.closeQuietly(strm);
        return null;
    }

    public static DocumentEncryption getInstance() {
        return current;
    }

    /**
     * Legacy mode finds the info inside the named document stream instead of a separate entry.
     */
    private InputStream openEncryptionInfo() {
        return legacy ? openPowerPointStream("PowerPoint Document") : openEntry("EncryptionInfo");
    }

    @Override
    public final RoBinary getDecryptedPackage() {
        RoBinary decrypted = null;
        // Legacy files have no package stream, so null is returned in that mode.
        if (!legacy) {
            InputStream strm = null;
            try {
                strm = openEntry("EncryptedPackage");
                decrypted = readBinary(strm);
            } finally {
                FileUtils.closeQuietly(strm);
            }
        }
        return decrypted;
    }

    @Override
    public final boolean isLegacyMode(int version) {
        // The version argument is ignored; the answer depends only on the flag given at
        // construction.
        return legacy;
    }

    /**
     * Returns false when no info stream exists or the password fails; only on success is this
     * decryptor stored under its session. The stream is closed in every case.
     */
    @Override
    public final boolean loadEncryption(String password) {
        InputStream strm = null;
        try {
            strm = openEncryptionInfo();
            if ((strm == null) || (!verifyPassword(password, strm))) {
                return false;
            }
            synchronized (instances) {
                instances.put(key, this);
            }
        } finally {
            if (strm != null) {
                try {
                    strm.close();
                } catch (IOException ignored) {
                }
            }
        }
        return true;
    }

    /**
     * Same as loadEncryption but with a stream supplied by the caller, which this method closes
     * whatever the outcome.
     */
    public final boolean loadEncryptionFrom(String password, InputStream strm) {
        try {
            if ((strm == null) || (!verifyPassword(password, strm))) {
                return false;
            }
            synchronized (instances) {
                instances.put(key, this);
            }
        } finally {
            if (strm != null) {
                try {
                    strm.close();
                } catch (IOException ignored) {
                }
            }
        }
        return true;
    }

    /**
     * Reads available() bytes in one read call, then decrypts in 512-byte blocks, each with its
     * own block key. Example: 1300 bytes give blocks 0, 1 and 2 with lengths 512, 512 and 276. The
     * output has the same length as the input.
     */
    public final byte[] decryptStream(InputStream strm, int objectId) throws IOException {
        BaseDecryptor decryptor = encryptionInfo.getContext();
        byte[] buffer = new byte[strm.available()];
        strm.read(buffer);
        byte[] outBuffer = new byte[buffer.length];
        BufferedCipher cipher = decryptor.info.getCipher();
        int fillLength = buffer.length;
        byte[] inBuffer = new byte[512];

        long i = 0L;
        int offset = 0;
        // decrypt in 512-byte blocks, each with its own block key
        while (fillLength > 0) {
            int len = Math.min(fillLength, 512);
            // The cipher is initialised again for every block, so each block starts fresh with the
            // key derived from its index i.
            cipher.init(false, decryptor.info.keyForBlock(i));
            cipher.processBytes(buffer, offset, len, inBuffer, 0);
            System.arraycopy(inBuffer, 0, outBuffer, offset, len);
            fillLength -= len;
            i++;
            offset += len;
        }
        return outBuffer;
    }

    @Override
    public final byte[] decrypt(byte[] bytes) {
        // Passes 0 as the second argument, where decryptAt passes its offset.
        return encryptionInfo.getContext().decryptWithBlockKey(bytes, 0);
    }

    @Override
    public final byte[] decryptAt(byte[] bytes, int offset) {
        return encryptionInfo.getContext().decryptWithBlockKey(bytes, offset);
    }

    @Override
    public final int getVersion() {
        // 2 means legacy record-based encryption, 1 means the separate info and package streams.
        return legacy ? 2 : 1;
    }

    @Override
    public final InputStream openStream(String name) {
        InputStream strm = null;
        try {
            strm = openEntry(name);

            if (strm != null) {
                // Skips streamOffset, which stays 0 unless the legacy walk set it; on a skip error
                // null is returned.
                strm.skip(streamOffset);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            strm = null;
        }
        return strm;
    }

    /**
     * Reads an 8-byte header, decrypts it and takes an absolute offset and a byte count from it.
     * It then reads and decrypts a descriptor block. Each descriptor supplies a start, length and
     * value for one property set, which is read from a fresh stream, decrypted and parsed. Any
     * exception is printed and the array is returned as filled so far, or null if it was never
     * built.
     */
    @Override
    public final PropertySet[] getSummarySets() {
        InputStream strm = null;
        PropertySet[] propertySetArray = null;
        try {
            strm = openEntry("EncryptedSummary");
            if (strm != null) {
                byte[] headerBytes = new byte[8];
                strm.read(headerBytes);
                byte[] buffer = encryptionInfo.getContext().decryptWithBlockKey(headerBytes, 0);
                long flags = readUInt32At(buffer, 0);
                int byteCount = (int) readUInt32At(buffer, 4);

                // The 8 header bytes were already read, so flags acts as an offset from the stream
                // start; flags 64 skips 56 more bytes.
                strm.skip(flags - 8);
                if (byteCount < 0 || byteCount > strm.available()) {
                    throw new IOException("invalid summary length: " + byteCount);
                }
                buffer = new byte[byteCount];
                strm.read(buffer);
                buffer = encryptionInfo.getContext().decryptWithBlockKey(buffer, 0);

                int i = 0;
                int propertySetCount = (int) readUInt32At(buffer, i);
                // Each entry needs at least four bytes, so a count above length/4 cannot fit and
                // is rejected before the array is sized.
                if (propertySetCount < 0 || propertySetCount > buffer.length / 4) {
                    throw new IOException("invalid property set count: " + propertySetCount);
                }
                propertySetArray = new PropertySet[propertySetCount];
                i += 4;
                for (int j = 0; j < propertySetCount; j++) {
                    long start = readUInt32At(buffer, i);
                    i += 4;
                    long lenData = readUInt32At(buffer, i);
                    // Each entry is 16 fixed bytes: start (4), length (4), a 16-bit value (2), the
                    // name length in characters (1) and 5 further bytes. Entry at i=4 with length
                    // 5: the name is 10 bytes at 20 and the next entry begins at 32.
                    long codePage = readUInt16At(buffer, i += 4);
                    int len = buffer[(i += 2)] & 0xFF;
                    len *= 2;
                    i += 6;
                    // With a zero name length neither a name nor the two trailing bytes are
                    // skipped.
                    if (len > 0) {
                        byte[] nameTmp = new byte[len];
                        System.arraycopy(buffer, i, nameTmp, 0, len);
                        String name = new String(nameTmp);
                        i += 2 + len;
                    }
                    ByteArrayInputStream bin = null;
                    InputStream dataStream = null;
                    try {
                        dataStream = openEntry("EncryptedSummary");
                        dataStream.skip(start);
                        if (lenData > dataStream.available()) {
                            throw new IOException("invalid property set length: " + lenData);
                        }
                        byte[] data = new byte[(int) lenData];
                        dataStream.read(data);
                        // The 16-bit value read for this entry is passed as the second argument of
                        // the block-key decryption.
                        data = encryptionInfo.getContext().decryptWithBlockKey(data, (int) codePage);
                        bin = new ByteArrayInputStream(data);
                        propertySetArray[j] = PropertySetReader.read(bin);
                    } finally {
                        if (bin != null) {
                            bin.close();
                        }
                        if (dataStream != null) {
                            dataStream.close();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (strm != null) {
                try {
                    strm.close();
                } catch (IOException ignored) {
                }
            }
        }
        return propertySetArray;
    }

    @Override
    public final boolean hasEncryptionInfo() {
        // In legacy mode this runs the whole record walk, so it also sets streamOffset as a side
        // effect.
        InputStream strm = openEncryptionInfo();
        FileUtils.closeQuietly(strm);
        return strm != null;
    }
}
