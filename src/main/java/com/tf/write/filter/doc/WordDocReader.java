/*
 * Opens the compound file from the context, checks its header, optionally decrypts it, and loads
 * the WordDocument, table and Data streams into in-memory readers. The constructor fixes the
 * order. readFib reads the header from WordDocument and creates the RC4 cipher when the header is
 * marked encrypted. readTableStream then obtains the password and sets cryptoApi to choose between
 * CryptoAPI and RC4. Only after that are WordDocument and Data read, since both decrypt according
 * to that choice. Failures are reported as DocException with a numeric code.
 */
package com.tf.write.filter.doc;

import com.tf.common.filter.crypto.DocumentEncryption;
import com.tf.common.filter.crypto.OleDocumentDecryptor;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.util.ContextProvider;
import com.tf.io.SeekableInputStream;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.Named;
import com.tf.write.filter.doc.structure.FibReader;
import com.tf.write.model.TextDocument;
import com.tf.write.model.struct.BinaryReader;
import com.tf.write.model.struct.StructReader;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Doc(MS Word Binary File) file의 데이터를 변환해서 가지고 있는 class.
 */
public final class WordDocReader {

    /** doc file의 모든 stream, storage 정보를 가지고 있다. */
    private IOleFileSystem fileSystem = null;
    /** root storage */
    private StorageEntry root = null;
    /** doc file header */
    public FibReader fib = null;
    /** WordDocument stream */
    StructReader wordStream = null;
    /** Table stream */
    StructReader tableStream = null;
    /** Data stream */
    BinaryReader dataStream = null;
    /** OLE Object들의 정보 */
    private Hashtable objectTable = null;

    private Rc4Md5Cipher decryptor = null;
    private boolean encrypted = false;    // 해당 doc파일이 encrypted된 것인 지 아닌 지 check하기 위해

    /**
     * CryptoAPI 암호화 체계를 사용하는지 여부.
     */
    private boolean cryptoApi = false;

    /**
     * 저장된 암호가 없을 때 암호를 받아 오기 위해 사용.
     */
    private Named passwordProvider = null;
    private String password = null;

    public PropertySet summaryInfo = null;
    public PropertySet docSummaryInfo = null;

    TextDocument model;
    private DocumentSession binarySource;

    public WordDocReader(ContextProvider contextProvider, DocumentSession documentSession, TextDocument model,
        Named passwordProvider) {
        this.model = model;
        binarySource = documentSession;

        fileSystem = contextProvider.getFileSystem();
        // Each missing piece stops construction with its own code: 2 for no file system, 4 for no
        // root, and 7 when a required stream is absent or is not a stream.
        if (fileSystem == null) { throw new DocException(2); }

        root = fileSystem.getRoot();
        if (root == null) { throw new DocException(4); }
        // The two summary property sets are fetched before any stream is read.
        summaryInfo = root.getPropertySet(fileSystem, "\005SummaryInformation"); // $NON-NLS-1$
        docSummaryInfo = root.getPropertySet(fileSystem, "\005DocumentSummaryInformation"); // $NON-NLS-1$

        // The cast requires the session's binary to be a FileRoBinary; any other type throws
        // ClassCastException.
        FileRoBinary fileBinary = (FileRoBinary)binarySource.getBinary();
        this.passwordProvider = passwordProvider;
        this.password = fileBinary.computeMd4();

        // WordDocument stream 부터 먼저 읽어야 한다. 이유는 해당 Doc의 암호화 여부에 대한 정보를 WordDocument 스트림에서 가져오기 때문에.

        //Word Document Stream (WordDocument)
        StreamEntry docEntry = (StreamEntry)root.getEntry("WordDocument"); // $NON-NLS-1$
        if (docEntry == null || !docEntry.isStream()) { throw new DocException(7); }

        RoBinary wordBinary = docEntry.getBinary();
        // The header has to be parsed first because the value of fib.isHidden() is prefixed to
        // "Table" to form the table stream's entry name.
        readFib(wordBinary);
        //Table Stream 읽기
        StreamEntry tableEntry = (StreamEntry)root.getEntry(fib.isHidden() + "Table"); // $NON-NLS-1$
        if (tableEntry == null || !tableEntry.isStream()) { throw new DocException(7); }

        RoBinary tableBinary = tableEntry.getBinary();
        // The nested finally blocks close the table entry right after it is read and the
        // WordDocument entry after both reads, even if decryption throws. The table stream comes
        // first because it sets cryptoApi and checks the password that the WordDocument read
        // relies on.
        try {
            try {
                readTableStream(tableBinary);
            } finally {
                tableEntry.close();
            }

            //WordDocument Stream
            readWordStream(wordBinary);
        } finally {
            docEntry.close();
        }

        //Data Stream 읽기
        StreamEntry dataEntry = (StreamEntry)root.getEntry("Data"); // $NON-NLS-1$
        // The Data stream is optional; when it is absent, dataStream stays null.
        if (dataEntry != null && dataEntry.isStream()) {
            RoBinary dataBinary = dataEntry.getBinary();
            try {
                readDataStream(dataBinary);
            } finally {
                dataEntry.close();
            }
        }
    }

    /**
     * File Header 읽기
     */
    private void readFib(RoBinary binary) {
        int magic = 0;

        // Only the first 1474 bytes are read for the header; a shorter stream leaves the rest of
        // the array zero, because readFully stops at end of stream.
        byte[] bytes = new byte[1474];
        InputStream stream = null;
        try {
            stream = binary.openStream();
            readFully(stream, bytes);
        } catch (IOException e) {
            // A read failure maps to code 4; a failure when closing maps to code 5.
            e.printStackTrace();
            throw new DocException(4);
        } finally {
            if (stream != null) { try {
                stream.close();
            } catch (IOException e) {
                throw new DocException(5);
            } }
        }

        FibReader fibReader = new FibReader(bytes);

        // -----------------------------------------------------------------------------
        // doc 확인 와 복호화
        // -----------------------------------------------------------------------------
        int wIdent = fibReader.readUnsignedShort(2);
        // The unsigned 16-bit value at offset 2 must be at least 0x3f, otherwise the file is
        // rejected with code 0.
        if (wIdent < 0x3f) {
            throw new DocException(0);
        }
        // When isVisible reports the flag as set, the 32-bit value at offset 14 decides the
        // outcome: only 0x34 and 0xc6 set magic, and every other value, listed or not, falls
        // through to code 12.
        if (DocUtil.isValidFlag(fibReader.isVisible())) {
            encrypted = true; // 일단 암호화 유무 체크 후 암호화가 되어 있다면 암호화 체계를 check 해야 하기 때문에.
            int vfcCheck = (int)fibReader.readUnsignedInt(14);
            // 0x34, 0xc6 인 경우만 복호화를 진행한다.
            switch (vfcCheck) {
                case 0x9d77ce88:
                case 0x00b8:
                case 0x00be:
                case 0x00c2:
                case 0x00c4:
                case 0x00e2:
                case 0x00ea:
                case 0x00ec:
                    break;
                case 0x0034:
                case 0x00c6:
                    magic = 1;
                    break;
                default:
                    if (FilterTrace.enabled) {
                        FilterTrace.checkMessageTrace(false, "invalid value: " + vfcCheck, true);
                    }
                    break;
            }
            // Any path that leaves magic at 0 throws before fib is assigned, so a rejected header
            // leaves fib null.
            if (magic == 1) {
                decryptor = new Rc4Md5Cipher();
            } else {
                throw new DocException(12);
            }
        }
        // -----------------------------------------------------------------------------

        this.fib = fibReader;
    }

    /**
     * Document의 암호화 방식 판단 flag.<br> 임시 변수에 값을 읽었다가 확인하고 다시 reset()함수를
     * 통해서 첫번째로 값을 읽었던 부분으로 스트림의 위치 이동.
     * 
     * @param is
     * @return boolean(CryptoAPI를 사용했다면 true, 사용하지 않았거나 읽지 못했다면 false)
     */
    private static boolean checkEncryptionFlag(InputStream is) {
        // Reads two 4-byte groups from the start of the stream. The first is compared with the
        // bytes 1,0,1,0, and the second is assembled as a little-endian int. CryptoAPI is reported
        // only when the first test fails and bit 2 of the flag is set. For example, 2,0,2,0
        // followed by 0x24,0,0,0 gives flag 0x24, where bit 2 is set, so the result is true.
        boolean isEncrypted = false;
        int flag = 0;
        byte[] bytes = new byte[4];
        try {
            is.read(bytes, 0, 4);
            // RC4 (version 1.1) has no flags: its salt follows the version
            boolean rc4 = bytes[0] == 1 && bytes[1] == 0 && bytes[2] == 1 && bytes[3] == 0;
            is.read(bytes, 0, 4);
            // 0x00000004 체크를 위해
            flag = (bytes[0] & 0xff) | ((bytes[1] & 0xff) << (8)) | ((bytes[2] & 0xff) << (16))
                | ((bytes[3] & 0xff) << (24));
            isEncrypted = !rc4 && (((flag & 0x00000004) >> 2) == 1);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    // For the ByteArrayInputStream passed in by readTableStream, reset returns to
                    // position 0 and close has no effect, so the caller can keep using the stream.
                    is.reset();
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return isEncrypted;
    }

    /**
     * Table Stream의 데이터를 읽음.
     */
    private void readTableStream(RoBinary binary) {
        if (DebugLog.DEBUG) {
            boolean pass = (fib.isHidden() == 0 || fib.isHidden() == 1) ? true : false;
            DebugLog.checkMessageTrace(pass, "Invalid fWhichTblStm...", true);
        }
        byte[] bytes = null;
        InputStream stream = null;

        try {
            // Crypto API Decryptor
            OleDocumentDecryptor dec = null;

            int length = binary.length();
            stream = binary.openStream();
            // The whole stream is loaded into memory before any decryption.
            bytes = new byte[length];

            readFully(stream, bytes);

            // An encrypted document needs a password provider, otherwise code 11 is thrown.
            if (encrypted) {
                // Crypto API 와 RC4의 구분이 필요하기 때문에 체크하기 위해 flag를 설정.

                if (passwordProvider == null) { throw new DocException(11); }

                DocumentContext docContext = DocumentContext.get(this.model);
                // A password already stored in the DocumentContext is used first, then the
                // provider's getName. The chosen value is saved back into the context, and null
                // from both sources ends with code 11.
                String savedPassword = docContext.getPassword();
                if (savedPassword == null) {
                    savedPassword = passwordProvider.getName();
                }
                if (savedPassword == null) {
                    throw new DocException(11);
                }
                docContext.setPassword(savedPassword);

                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                // The result is kept in cryptoApi so the later WordDocument and Data reads decrypt
                // the same way; bais is back at its start when loadEncryptionFrom reads it.
                cryptoApi = checkEncryptionFlag(bais);
                if (cryptoApi) {
                    // CryptoAPI
                    dec = new OleDocumentDecryptor(fileSystem, binarySource, true);
                    boolean isLoaded = dec.loadEncryptionFrom(savedPassword, bais); // 읽어온 암호를 가지고
                    if (!isLoaded) { throw new DocException(10); }
                    // loadEncryptionFrom has consumed part of bais, so it is rewound before
                    // decryptStream processes the whole stream with a block value of 512.
                    bais.reset();
                    bytes = dec.decryptStream(bais, 512);
                } else {
                    // RC4 Decryptor
                    boolean isVerify = decryptor.verifyPassword(savedPassword, bytes);
                    // The RC4 path checks the password against the still-encrypted table bytes
                    // before decrypting them; a wrong password ends with code 10.
                    if (!isVerify) {
                        throw new DocException(10);
                    }
                    bytes = decryptor.crypt(bytes);
                }
            }
        } catch (IOException e) {
            throw new DocException(4);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    throw new DocException(5);
                }
            }
        }

        tableStream = new StructReader(bytes);
    }

    /**
     * Word Stream의 데이터를 읽음.
     */
    private void readWordStream(RoBinary binary) {
        InputStream stream = null;
        byte[] bytes = null;

        try {
            stream = binary.openStream();
            bytes = new byte[binary.length()];

            readFully(stream, bytes);

            if (encrypted) {
                // Crypto API
                if (cryptoApi) {
                    // The CryptoAPI path rewinds the original stream and decrypts it through the
                    // shared OleDocumentDecryptor instance. If the stream is not seekable or the
                    // instance has another type, the bytes stay as they were read.
                    if (stream instanceof SeekableInputStream) {
                        SeekableInputStream sis = (SeekableInputStream)stream;
                        sis.setPosition(0);
                        DocumentEncryption dec = OleDocumentDecryptor.getInstance();
                        if (dec instanceof OleDocumentDecryptor) { // assert interface implements class
                            bytes = ((OleDocumentDecryptor)dec).decryptStream(stream, 512);
                        }
                    }
                } else {
                    // RC4
                    bytes = decryptor.crypt(bytes);
                }
                // WordStream에서도 decrypted된 데이터를 fib에 복사해 줌
                byte[] fibData = fib.data;
                // Copies the stream's bytes from offset 40 on into fib.data, so fib keeps its own
                // first 40 bytes while later fib reads see decrypted values. The copy needs a
                // stream at least as long as fib.data.
                System.arraycopy(bytes, 40, fibData, 40, fibData.length - 40);
            }
        } catch (IOException e) {
            throw new DocException(4);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    throw new DocException(5);
                }
            }
        }
        // The plain or decrypted bytes become the WordDocument reader.
        wordStream = new StructReader(bytes);
    }

    /**
     * Data Stream의 데이터를 읽음.
     */
    private void readDataStream(RoBinary binary) {
        InputStream stream = null;
        byte[] bytes = null;

        try {
            int length = binary.length();
            stream = binary.openStream();
            bytes = new byte[length];

            readFully(stream, bytes);

            // Decrypts the same way as readWordStream, but nothing is copied into fib.
            if (encrypted) {
                // Crypto API
                if (cryptoApi) {
                    if (stream instanceof SeekableInputStream) {
                        SeekableInputStream sis = (SeekableInputStream)stream;
                        sis.setPosition(0);
                        DocumentEncryption dec = OleDocumentDecryptor.getInstance();
                        if (dec instanceof OleDocumentDecryptor) { // assert interface implements class
                            bytes = ((OleDocumentDecryptor)dec).decryptStream(stream, 512);
                        }
                    }
                } else {
                    // RC4
                    bytes = decryptor.crypt(bytes);
                }
            }
        } catch (IOException e) {
            throw new DocException(4);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    throw new DocException(5);
                }
            }
        }
        // Wrapped in a BinaryReader over a byte-array binary rather than in a StructReader.
        dataStream = new BinaryReader(new ByteArrayRoBinary(bytes));
    }

    /**
     * id에 해당하는 OLE Object 정보를 찾음.
     */
    public final ObjectIdHolder getObject(String id) {
        // Returns null while no object table is set; otherwise returns whatever is stored under
        // id, which is null for an unknown id.
        if (objectTable == null) { return null; }
        return (ObjectIdHolder)objectTable.get(id);
    }

    private static void readFully(InputStream stream, byte[] bytes) throws IOException {
        int off = 0;
        // Loops because a single read may return fewer bytes than asked. It stops at end of stream
        // (-1) without reporting it, leaving the rest of the array zero.
        while (off < bytes.length) {
            int n = stream.read(bytes, off, bytes.length - off);
            if (n < 0) {
                break;
            }
            off += n;
        }
    }
}
