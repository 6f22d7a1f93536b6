package com.tf.common.util;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.StorageEntry;
import com.tf.io.CachedZipFile;

import java.io.IOException;
import java.io.InputStream;

/**
 * A document binary together with the container it was opened as (an OLE2 file system or a zip
 * archive) and the file type code the importers are chosen by: 101 Word 97-2003, 103 RTF, 104
 * WordprocessingML 2003, 111 Office Open XML, 131 HTML, 141 OpenDocument text, -5 an encrypted
 * Office Open XML package (OLE2 with EncryptionInfo and EncryptedPackage), -1 plain text. A zip or
 * OLE2 file that cannot be opened throws an IllegalStateException.
 */
public class ContextProvider {
    private final RoBinary binary;
    private Object storage;
    private int fileType = -1;

    public ContextProvider(RoBinary binary) {
        this.binary = binary;
    }

    public RoBinary getBinary() {
        return binary;
    }

    public int getFileType() {
        return fileType;
    }

    /** The opened container: a CachedZipFile, an IOleFileSystem, or null for other formats. */
    public Object getStorage() {
        return storage;
    }

    public IOleFileSystem getFileSystem() {
        return storage instanceof IOleFileSystem ? (IOleFileSystem) storage : null;
    }

    /** Sets the session the document is loaded in and opens the binary's container in it. */
    public void setSession(DocumentSession session) {
        detectFormat(session);
    }

    /** Opens the binary's container, if any, and returns the detected file type code. */
    public int detectFormat(DocumentSession session) {
        fileType = detect(session);
        return fileType;
    }

    private int detect(DocumentSession session) {
        if (startsWith(0xD0, 0xCF, 0x11, 0xE0, 0xA1, 0xB1, 0x1A, 0xE1) && OleFileSystemFactory.getShared() != null) {
            try {
                IOleFileSystem fs = OleFileSystemFactory.getShared().openFileSystem(binary, session);
                storage = fs;
                StorageEntry root = fs.getRoot();
                if (root.getEntry("EncryptionInfo") != null && root.getEntry("EncryptedPackage") != null) {
                    return -5;
                }
                if (root.getEntry("WordDocument") != null) {
                    return 101;
                }
            } catch (IOException e) { // a damaged OLE file fails the import ("could not be opened")
                throw new IllegalStateException(e);
            }
            return -1;
        }
        if (startsWith('P', 'K', 3, 4)) {
            try {
                CachedZipFile zip = CachedZipFile.open(binary);
                storage = zip;
                if (zip.hasEntry("word/document.xml") || zip.hasEntry("[Content_Types].xml")) {
                    return 111;
                }
                if (zip.hasEntry("mimetype") && readHead(zip.openStream("mimetype")).startsWith("application/vnd.oasis.opendocument.text")) {
                    return 141;
                }
            } catch (IOException | IllegalStateException e) { // a damaged zip (BinaryZipArchive wraps the read error) fails the import
                throw new IllegalStateException(e);
            }
            return -1;
        }
        String head = readHead(binary.openStream()).trim();
        if (head.startsWith("{\\rtf")) {
            return 103;
        }
        if (head.startsWith("<?xml") && head.contains("wordDocument")) {
            return 104;
        }
        String lower = head.toLowerCase();
        if (lower.startsWith("<!doctype html") || lower.startsWith("<html")) {
            return 131;
        }
        return -1;
    }

    private boolean startsWith(int... bytes) {
        if (binary.length() < bytes.length) {
            return false;
        }
        for (int i = 0; i < bytes.length; i++) {
            if ((binary.byteAt(i) & 0xff) != bytes[i]) {
                return false;
            }
        }
        return true;
    }

    /** The first bytes of a stream as ISO-8859-1 text, empty if it cannot be read. */
    private static String readHead(InputStream in) {
        if (in == null) {
            return "";
        }
        try {
            byte[] buf = new byte[512];
            int n = 0;
            for (int r; n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0;) {
                n += r;
            }
            in.close();
            return new String(buf, 0, n, "ISO-8859-1");
        } catch (IOException e) {
            return "";
        }
    }
}
