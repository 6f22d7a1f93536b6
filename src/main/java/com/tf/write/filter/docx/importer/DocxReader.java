/*
 * Imports a WordprocessingML package into a TextDocument. load first decrypts the package when the
 * provider reports an encrypted file type, then opens or reuses the zip storage. It hands the zip
 * to DocxHandler for parsing and finally tells the listener that import has finished. The zip, the
 * target model and the listener are kept in fields so the Importer accessors and notifyElement can
 * serve them after or during load.
 */
package com.tf.write.filter.docx.importer;

import com.tf.base.TFLog;
import com.tf.common.filter.crypto.OleDocumentDecryptor;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.util.ContextProvider;
import com.tf.drawing.DrawingModel;
import com.tf.io.CachedZipFile;
import com.tf.write.filter.ContextKeySet;
import com.tf.write.filter.ImportException;
import com.tf.write.filter.Importer;
import com.tf.write.filter.ListenerAware;
import com.tf.write.filter.Named;
import com.tf.write.model.ModelNode;
import com.tf.write.model.TextDocument;
import com.tf.write.model.event.EventSink;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;

import java.io.IOException;
import java.io.InputStream;

public class DocxReader implements ListenerAware, Importer {

    private TextDocument model;
    private CachedZipFile ioDocument;
    private EventSink listener;
    /**
     * Never reassigned, so getOutput always returns this one instance.
     */
    private ContextKeySet filterOptions = new ContextKeySet();
    private boolean encrypted = false;
    /**
     * Public and not written by the shown code.
     */
    public boolean loaded = false;
    public boolean parseError = false;
    private DocumentSession source;

    public DocxReader(DocumentSession source) {
        this.source = source;
    }

    @Override
    public final ContextKeySet getOutput() {
        return filterOptions;
    }

    /**
     * Import the WordprocessingML file into the given text document.
     */
    @Override
    public final void load(ContextProvider contextProvider, TextDocument model, Named named) throws ImportException {
        // Stored before anything can fail, so getDrawingContext works on this model even when load
        // later throws.
        this.model = model;
        // For a plain package this binary is the one closed in the finally block below; in the
        // encrypted branch it is replaced by the decrypted package.
        RoBinary inputSrc = contextProvider.getBinary();
        // -5 is the file type of an encrypted package
        encrypted = contextProvider.getFileType() == -5;

        if (encrypted) {
            // use a decryptor
            FileRoBinary binary = (FileRoBinary) source.getBinary(); // exposure of Ole file. MUST be FileRoBinary
            // In the encrypted case the provider's storage must be an OLE file system, or the cast
            // throws ClassCastException.
            IOleFileSystem fs = (IOleFileSystem) contextProvider.getStorage();
            
            OleDocumentDecryptor decryptor = new OleDocumentDecryptor(fs, source);
            
            // The password is read from the document context so that a password remembered from an
            // earlier successful decryption is tried first.
            DocumentContext documentContext = DocumentContext.get(model);
            String password = documentContext.getPassword();
            
            if(password == null) {
                // When no password is remembered, the MD4 digest of the source binary is computed
                // and the caller-supplied name becomes the password; a null name aborts with
                // ImportException(3).
                binary.computeMd4();
                password = named.getName();
                if(password == null) {
                    throw new ImportException(3);
                }
            }

            // Decrypt the file
            if (!decryptor.loadEncryption(password)) {
                // A password the decryptor rejects aborts with ImportException(4), and nothing is
                // stored in the document context.
                throw new ImportException(4);
            }

            // get a stream for decrypted package.
            inputSrc = decryptor.getDecryptedPackage();

            // The password is saved to the document context only after decryption produced a
            // package stream, so a failed attempt never replaces a remembered password.
            if (inputSrc == null) {
                // no decrypted package
                throw new ImportException(5);
            }
            
            // if the decryption was successful then we remember the password.
            documentContext.setPassword(password);
            
            // close the cached input stream after decryptor reading finished.
            contextProvider.getBinary().close();
        }

        // initialize new zip file
        CachedZipFile zip;
        // Encrypted input is opened as a new zip from the decrypted stream; plain input reuses the
        // provider's storage, which must already be a CachedZipFile or the cast fails.
        try {
            zip = encrypted ? CachedZipFile.open(inputSrc) : 
                (CachedZipFile) contextProvider.getStorage();
        } catch (IOException e) {
            // An IOException from opening the decrypted zip becomes ImportException(5), the same
            // code as a missing decrypted package; any other I/O failure becomes
            // ImportException(2).
            TFLog.error(TFLog.Category.FILTER, e.getMessage(), e);
            if(encrypted) {
                throw new ImportException(5);
            }
            throw new ImportException(2);
        } finally {
            // close the input binary
            inputSrc.close();
        }
        // Kept only after the zip was obtained, so getFileInfo returns null until load gets this
        // far.
        ioDocument = zip;

        // process
        new DocxHandler(model, zip, source, this).read();

        // A null listener is allowed; the completion event fires only after DocxHandler.read
        // returns normally.
        if (listener != null) {
            listener.importCompleted();
        }
    }

    /**
     * Forwards each imported model node to the listener, and does nothing when none is set.
     */
    public final void notifyElement(ModelNode element) {
        if (listener != null) {
            listener.elementImported(element);
        }
    }

    @Override
    public final void setListener(EventSink listener) {
        this.listener = listener;
    }

    /**
     * Returns the public parseError field, which the shown code only initialises to false.
     */
    public final boolean hasParseError() {
        return parseError;
    }

    public final boolean isEncrypted() {
        return encrypted;
    }

    /**
     * Streams are not offered by this importer; every call throws UnsupportedOperationException.
     */
    @Override
    public final InputStream openStream() {
        throw new UnsupportedOperationException();
    }

    /**
     * Reads the drawing manager of the model given to load, so calling it before load throws
     * NullPointerException.
     */
    @Override
    public final DrawingModel getDrawingContext() {
        return model.drawingManager;
    }

    /**
     * Always reports true, whatever was loaded.
     */
    @Override
    public final boolean isPlainText() {
        return true;
    }

    /**
     * Returns the zip set by load, or null before load or if opening the zip failed.
     */
    @Override
    public final CachedZipFile getFileInfo() {
        return ioDocument;
    }
}
