/*
 * Runs one document import in four checkpointed steps and calls overridable hooks that subclasses
 * such as the Android importer replace. importDocument gets the document from the import source,
 * resolves the path, opens a DocumentSession and fills a DocumentContext. It then obtains a local
 * RoBinary, copying non-local files and decrypting DRM files, and detects the format. Next it
 * builds settings, checks them for a cancel event, and finally imports the binary or creates an
 * empty document. Failures in the binary, detection and import stages become an ImportResult
 * carrying a numeric code instead of being thrown. Load listeners get before, after-binary and
 * after events, and each result listener receives the result. On failure the context is closed and
 * the document disposed.
 */
package com.tf.common.framework.documentloader;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.base.measure.TimeChecker;
import com.tf.common.api.Element;
import com.tf.common.drm.DRMException;
import com.tf.common.drm.DRMFileHandler;
import com.tf.common.drm.DRMHandler;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UsdContext;
import com.tf.common.util.DocFormatUtil;
import com.tf.io.FileUtil;
import com.tf.io.XFile;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DocumentImporter {
    /**
     * Local paths become an ASCII-escaped file URI, while other paths only get spaces replaced by
     * %20. If the URI cannot be built, null is passed to forUri. A null path yields a session
     * identified by the current time.
     */
    protected DocumentSession createDocumentSession(String realPath) {
        DocumentSession session = null;
        
    	if (realPath != null) {
    	    String fileUriStr = null;
    	    
    	    try {
    	        fileUriStr = DocFormatUtil.isLocalPath(realPath) ? new XFile(realPath).toURL().toURI().toASCIIString() : realPath.replaceAll(" ", "%20");
    	    } catch (MalformedURLException e) {
    	        TFLog.verbose(TFLog.Category.COMMON, "cound not create a fileURI.", e);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
    	    
    	    session = DocumentSession.forUri(fileUriStr);
        } else {
            // realPath is null when creating an empty document.
            session = DocumentSession.forId(System.currentTimeMillis());
        }
    	
    	return session;
    }
    
    /**
     * The default treats realPath as a file path even for non-local paths. The Android subclass
     * reads a content Uri instead.
     */
    protected RoBinary createLocalRoBinaryForNonLocalFile(String realPath, DocumentSession session) {
        return FileUtil.toRoBinary(new XFile(realPath), session);
    }
    
    /**
     * Returns the decrypted binary, or null when no handler applies. After a successful decryption
     * the original binary is closed, so callers must switch to the returned one. Read-only mode is
     * set to the opposite of the handler's edit permission.
     */
    protected RoBinary decryptDRMFile(Element doc, DocumentSession session, RoBinary binary) {
        if (!(binary instanceof FileRoBinary)) {
            throw new IllegalArgumentException("binary must be FileRoBinary instance.");
        }
        
        final String md4 = ((FileRoBinary) binary).computeMd4();

        final DRMHandler drmHandler = DRMHandler.getInstance();
        FileRoBinary returnBinary = null;
        
        if (drmHandler != null && drmHandler.isSupported(md4) && drmHandler.isReady()) {
            try {
                final DRMFileHandler handler = drmHandler.createFileHandler(md4);
                final DocumentContext docContext = DocumentContext.get(doc);
                
                returnBinary = handler.decrypt(session);
                binary.close();

                docContext.setDrmFile(true);

                boolean editable = handler.isEditable();
                docContext.setDrmEditPermission(editable);
                docContext.setReadOnly(!editable);
                
                session.put((Object) "session.filepath", (Object) returnBinary.computeMd4());
                // The decrypted binary is also stored under "session.binary", besides its MD4
                // under "session.filepath".
                session.put("session.binary", returnBinary);
            } catch (DRMException e) {
                throw e;
            }
        }
        
        return returnBinary;
    }
    
    /**
     * setDocumentContext passes the template path as docName, so templates are named after it. A
     * null path gives the type's untitled title plus a running counter, for example the write
     * title followed by 1. A path gives its last segment after separators are turned into '/'.
     */
    protected String getDocumentName(Element doc, String realPath, boolean isTemplate, String docName) {
        String documentName = null;
        
        if (isTemplate)
            documentName = UntitledNameGenerator.getInstance().generateName(doc.getDocumentType(), docName);
        else
            documentName = UntitledNameGenerator.getInstance().generateName(doc.getDocumentType(), realPath);
        
        return documentName;
    }
    
    /**
     * Plain open: no preset name, not a template, no template path.
     */
    public final void importDocument(DocumentImportSource importSource, String realPath, List listeners) {
        importDocument(importSource, realPath, listeners, null, false, null);
    }
    
    public final void importDocument(DocumentImportSource importSource, String realPath, List listeners, String docName, boolean isTemplate, String templateRealPath) {
        // A null path or one made only of whitespace creates an empty document.
        final boolean isEmptyDocument = realPath == null || realPath.trim().equals(""); 
        // Empty documents keep the source's format. Non-empty documents have it reset to -1 below
        // so that detection runs.
        int importFilter = importSource.getFormat();
        List docLoadListeners = importSource.getListeners();
        
        /////////////////////////////////
        // Step #1.
        // Get the document from the import source.
        /////////////////////////////////
        if (DebugLog.isDebugEnabled())
            TimeChecker.addCheckpoint("INIT_OPEN", DocumentImporter.class.getName() + ".importDocument.createEmptyDocument-start");
        
        // This call sits outside every try block, so an exception here leaves importDocument
        // without any result being reported.
        final Element doc = importSource.getDocument();
        
        if (DebugLog.isDebugEnabled())
            TimeChecker.addCheckpoint("INIT_OPEN", DocumentImporter.class.getName() + ".importDocument.createEmptyDocument-end");
        
        /////////////////////////////////
        // Step #2.
        // Init document context, and create RoBinary for document content.
        /////////////////////////////////
        if (DebugLog.isDebugEnabled())
            TimeChecker.addCheckpoint("INIT_OPEN", DocumentImporter.class.getName() + ".importDocument.initBinary-start");
        
        ImportResult result = null;
        RoBinary binary = null;
        DocumentSession session = null;
        
        try {
            // The resolved path is used only to build the session. The context, the binary and
            // format detection all receive the raw realPath.
            final String resolvedPath = importSource.resolvePath(realPath);
            
            session = createDocumentSession(resolvedPath);
            
            // This must run first because it creates the DocumentContext that every later
            // DocumentContext.get(doc) call reads.
            setDocumentContext(doc, session, realPath, docName, isTemplate, templateRealPath);

            /*
             * Calling the load listeners before loading.
             */
            if (docLoadListeners != null) {
                for (Iterator iter = docLoadListeners.iterator(); iter.hasNext();)
                    ((DocumentLoadListener) iter.next()).beforeLoad(doc);
            }
            
            // the format of a non-empty document is detected below.
            if (!isEmptyDocument)
                importFilter = -1;
            
            if (docLoadListeners != null) {
                for (Iterator iter = docLoadListeners.iterator(); iter.hasNext();)
                    iter.next();
            }

            /*
             * Initialize RoBinary.
             */
            if (!isEmptyDocument) {
                try {
                    final DocumentContext docc = DocumentContext.get(doc);
                    
                    // For local paths the session already exposes the file's binary. Other paths
                    // go through the copy hook.
                    if (DocFormatUtil.isLocalPath(realPath))
                        binary = session.getBinary();
                    else
                        // a non-local file is copied to a local RoBinary.
                        binary = createLocalRoBinaryForNonLocalFile(realPath, session);
                    
                    // A null return means no DRM decryption happened, so the binary read above is
                    // kept.
                    final RoBinary returnBinary = decryptDRMFile(doc, session, binary);
                    if (returnBinary != null)
                        binary = returnBinary;
                    
                    session.setBinary(binary);
                    // A binary that is not a FileRoBinary throws ClassCastException here, which
                    // the Throwable handler below records as code 10000.
                    docc.setBinaryFilePath(((FileRoBinary)binary).computeMd4());
                    
                } catch (DRMException e) {
                    TFLog.error(TFLog.Category.COMMON, "[DRM] DRMException on DRMHandlerSpi or DRMFileSpi. ", e);
                    
                    result = new ImportResult(false, doc, importFilter, 50000, e);
                } catch(Throwable t) {
                    TFLog.error(TFLog.Category.COMMON, "could not create RoBinary.", t);
                    
                    result = new ImportResult(false, doc, importFilter, 10000, t);
                }
            }

            if (docLoadListeners != null) {
                for (Iterator iter = docLoadListeners.iterator(); iter.hasNext();)
                    ((DocumentLoadListener) iter.next()).afterBinaryLoad(doc);
            }
            
            /*
             * Detect filter id.
             */
            importFilter = (importFilter == -1 ? importSource.detectFormat(realPath, binary, session) : importFilter);
        } catch(Throwable t) {
            // Any throwable from step 2 replaces an earlier result with code 1006.
            TFLog.warning(TFLog.Category.COMMON, t.getMessage(), t);
            result = new ImportResult(false, doc, importFilter, 1006, t);
        }
        
        if (DebugLog.isDebugEnabled())
            TimeChecker.addCheckpoint("INIT_OPEN", DocumentImporter.class.getName() + ".importDocument.initBinary-end");
        
        
        /////////////////////////////////
        // Step #3.
        // Run load method.
        /////////////////////////////////
        if (result == null) {
            // A format still at -1 after detection fails with code 1001.
            if (importFilter != -1) {
                DocumentContext docc = DocumentContext.get(doc);
                boolean isCanceled = false;
                
                docc.setImportFilter(importFilter);
                
                /*
                 * Set import settings when the document is not empty.
                 */
                if (!isEmptyDocument)
                    docc.setImportHint(importSource.createSettings(binary, session, importFilter));

                /* 
                 * Check if cancel was trigger.
                 */
                ImportProperties hint = docc.getImportHint();
                if (hint != null) {
                    // The event must be stored as an Integer, otherwise this cast throws outside
                    // any handler. Events 1000, 1001 and 1002 count as a cancel.
                    Integer event = (Integer) hint.getProperty("dialogCancelEvent");
                    
                    if (event != null) {
                        switch(event) {
                        case 1000:
                        case 1001:
                        case 1002:
                            isCanceled = true;
                            break;
                        }
                    }
                }

                if (!isCanceled) {
                    List options = importSource.getOptions();
                    if (options != null)
                        options = Collections.unmodifiableList(options);

                    try {
                        if (DebugLog.isDebugEnabled())
                            TimeChecker.addCheckpoint("INIT_OPEN", DocumentImporter.class.getName() + ".importDocument.documentImportImpl-start");
                        // A throwable from either import call is logged and becomes code 10000.
                        if (!isEmptyDocument)
                            result = importSource.importBinary(doc, realPath, binary, session, importFilter);
                        else
                            result = importSource.createEmptyDocument(doc, importFilter);
                        if (DebugLog.isDebugEnabled())
                            TimeChecker.addCheckpoint("INIT_OPEN", DocumentImporter.class.getName() + ".importDocument.documentImportImpl-end");
                    } catch(Throwable t) {
                        TFLog.error(TFLog.Category.COMMON, "module implmenents error on document import.", t);
                        result = new ImportResult(false, doc, importFilter, 10000, t);
                    }
                } else {
                    // map the cancel event to an error code.
                    int errCode = -1;
                    ImportProperties cancelHint = docc.getImportHint();
                    if (cancelHint != null) {
                        switch ((Integer)cancelHint.getProperty("dialogCancelEvent")) {
                        case 1000:
                            errCode = 1008;
                            break;
                        case 1001:
                            errCode = 1009;
                            break;
                        case 1002:
                            errCode = 1010;
                            break;
                        }
                    }

                    if (errCode != -1)
                        result = new ImportResult(false, doc, importFilter, errCode, null);
                    else
                        result = new ImportResult(false, doc, importFilter, 10000, null);
                }
            } else {
                result = new ImportResult(false, doc, importFilter, 1001, null);
            }
        }

        /*
         * Calling the load listeners after loaded.
         */
        if (DebugLog.isDebugEnabled())
            TimeChecker.addCheckpoint("INIT_OPEN", DocumentImporter.class.getName() + ".importDocument.loadEnd-start");
        // afterLoad receives the result for both successful and failed imports.
        if (docLoadListeners != null) {
            for (final Iterator iter = docLoadListeners.iterator(); iter.hasNext();)
                ((DocumentLoadListener) iter.next()).afterLoad(doc, result);
        }
        if (DebugLog.isDebugEnabled())
            TimeChecker.addCheckpoint("INIT_OPEN", DocumentImporter.class.getName() + ".importDocument.loadEnd-end");

        
        /////////////////////////////////
        // Step #4.
        // Notify result to listners.
        /////////////////////////////////
        if (DebugLog.isDebugEnabled())
            TimeChecker.addCheckpoint("INIT_OPEN", DocumentImporter.class.getName() + ".importDocument.processed-start");
        
        // listeners must be non-null. An exception from one listener is logged and the remaining
        // listeners are still called.
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            try {
                ((ImportResultListener) iter.next()).onImportResult(result);
            } catch(Throwable t2) {
                TFLog.verbose(TFLog.Category.COMMON, "Exception on IDocumentImportResultListener", t2);
            }
        }
        
        if (DebugLog.isDebugEnabled())
            TimeChecker.addCheckpoint("INIT_OPEN", DocumentImporter.class.getName() + ".importDocument.processed-end");
        
        /*
         * If document import operation is failed, close the document for leaking.
         */
        if (!((com.seltatec.document.OperationResult)result).success) {
            DocumentContext.close(doc);
            doc.dispose();
        }
    }
    
    /**
     * Creates the DocumentContext bound to the session and names it with docName, or a generated
     * name when docName is null. Templates are flagged as templates and not new. A non-null
     * realPath is stored as the file path, and this includes a blank one that importDocument
     * treats as empty. A null realPath marks the document as new.
     */
    protected void setDocumentContext(Element doc, DocumentSession session, String realPath, String docName, boolean isTemplate, String templatePath) {
        /*
         * Set realPath and empty document properties.
         */
        final DocumentContext docContext = DocumentContext.create(doc, session);
        docContext.setDocumentName((docName == null ? getDocumentName(doc, realPath, isTemplate, templatePath) : docName));
        
        if (isTemplate) {
            docContext.setTemplateFile(true);
            docContext.setNewFile(false);
        } else if (realPath != null) {
            docContext.setFilePath(realPath);
        } else {
            docContext.setNewFile(true);
        }
        
        /*
         * Init UsdContext for importing or exporting.
         */
        docContext.setUsd(new UsdContext());
   }
}
