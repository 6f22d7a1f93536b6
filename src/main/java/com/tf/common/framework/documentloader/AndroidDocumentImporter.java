/*
 * Android importer that plugs into the hooks DocumentImporter.importDocument calls in order:
 * create the session, fill the document context, copy non-local content, then decrypt DRM files.
 * It is built from a Context that must also be a TFActivity, and it reads that activity's
 * originalUri once. The content for non-local files and the display name for opened files come
 * from that Uri through the ContentResolver, not from realPath. Sessions are ContentUriSession
 * objects stamped with a start time. Decryption uses the ThinkdroidDRMHandler singleton, and
 * afterwards the document context is marked as DRM and restricted.
 */
package com.tf.common.framework.documentloader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tf.base.TFLog;
import com.tf.common.drm.DRMException;
import com.tf.common.drm.DRMFileHandler;
import com.tf.common.drm.DRMPermissions;
import com.tf.common.api.Element;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.util.DocFormatUtil;
import com.tf.io.XFile;
import com.tf.thinkdroid.common.app.ContentUriSession;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.drm.ThinkdroidDRMHandler;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.FileUtils;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;

public class AndroidDocumentImporter extends DocumentImporter {
    private Context context;
    private Uri originalUri;
    
    /**
     * parent is cast to both Context and TFActivity, so any other object throws
     * ClassCastException. originalUri keeps the reference the activity held at construction time,
     * and a later reassignment of that field on the activity is not seen here.
     */
    public AndroidDocumentImporter(Object parent) {
        super();
        context = (Context) parent;
        originalUri = ((TFActivity) context).originalUri;
    }
    
    @Override
    protected DocumentSession createDocumentSession(String realPath) {
        DocumentSession session = null;

        if (realPath != null) {
            String fileUriStr = null;

            try {
                // Local paths become file URIs through XFile using toString, so non-ASCII
                // characters are not escaped. The base class uses toASCIIString instead. Non-local
                // paths only have each space replaced by %20.
                fileUriStr = DocFormatUtil.isLocalPath(realPath) ? new XFile(realPath).toURL().toURI().toString() : realPath.replaceAll(" ", "%20");
            } catch (MalformedURLException e) {
                TFLog.verbose(TFLog.Category.COMMON, "cound not create a fileURI.", e);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            
            session = new ContentUriSession(context, fileUriStr);
            ((ContentUriSession)session).setStart(System.currentTimeMillis());
        } else {
            // realPath is null when creating an empty document.
            final long start = System.currentTimeMillis();
            // The same start value produces the URI and the session's start time, so the two stay
            // consistent for an empty document.
            final String fileUri = DocumentSession.uriFor(start);
            session = new ContentUriSession(context, fileUri);
            ((ContentUriSession)session).setStart(start);
        }
        
        return session;
    }
    
    @Override
    protected RoBinary createLocalRoBinaryForNonLocalFile(String realPath, DocumentSession session) {
        ContentResolver resolver = context.getContentResolver();
        // The name is the resolver's file name for originalUri, reduced to its last path segment.
        // For example, a name of a/b/report.doc gives report.doc. realPath plays no part here.
        final String fileName = localFileName(IntentUtils.getFileName(resolver, originalUri));
        
        // read from file descriptor if a file is not local.
        // copy contents uri to local file storage.
        InputStream in = null;
        
        // The asset file descriptor is tried first, and openInputStream is the fallback only on
        // FileNotFoundException. Other IOExceptions are just printed. If both attempts fail, in
        // stays null and the check below throws.
        try {
            in = resolver.openAssetFileDescriptor(originalUri, "r").createInputStream();
        } catch (FileNotFoundException e) {
            Log.d("IntentUtils", "could not create a asset file descriptor from " + resolver.toString() + " at " + originalUri);
            Log.d("IntentUtils", "try to ContentResolver.openInputStream.");
            
            try {
                in = resolver.openInputStream(originalUri);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (in == null) {
            throw new IllegalStateException("could not open an input stream for " + originalUri);
        }
        
        // The copy is written into the session's transient directory under the cleaned file name.
        // The stream is closed in finally whether or not copyToFile succeeds.
        final String path = session.getTransientPath();
        final File file = new File(path, fileName);
        final RoBinary binary;
        try {
            binary = RoBinary.copyToFile(in, file, -1);
        } finally {
            FileUtils.close(in);
        }
        
        return binary;
    }
    
    /**
     * File.getName drops any directory part. Empty names, "." and ".." are rejected, so the copy
     * cannot target the transient directory itself or its parent. For example, ../x.doc becomes
     * x.doc, while .. throws IllegalArgumentException.
     */
    private static String localFileName(String name) {
        final String baseName = new File(name).getName();
        if (baseName.length() == 0 || ".".equals(baseName) || "..".equals(baseName)) {
            throw new IllegalArgumentException("invalid file name: " + name);
        }
        return baseName;
    }
    
    @Override
    protected RoBinary decryptDRMFile(Element doc, DocumentSession session, RoBinary binary) {
        // Only a FileRoBinary can compute the MD4 used to check DRM support and to create the file
        // handler.
        if (!(binary instanceof FileRoBinary)) {
            throw new IllegalArgumentException("binary must be FileRoBinary instance.");
        }
        
        final String md4 = ((FileRoBinary) binary).computeMd4();

        final ThinkdroidDRMHandler drmHandler = ThinkdroidDRMHandler.getInstance();
        FileRoBinary returnBinary = null;
        
        // Decryption happens only when the handler exists, is available for this context and
        // supports the MD4. Otherwise null is returned and importDocument keeps the original
        // binary.
        if (drmHandler != null && drmHandler.isAvailable(context) && drmHandler.isSupported(md4)) {
            try {
                final DRMFileHandler handler = drmHandler.createFileHandler(md4);
                DocumentContext docContext = DocumentContext.get(doc);
                returnBinary = handler.decrypt(session);

                // Edit permission comes from the handler. Write, send and clipboard access are set
                // to false for every decrypted file.
                docContext.setDrmFile(true);
                
                boolean editable = handler.isEditable();
                docContext.setDrmEditPermission(editable);
                
                final DRMPermissions perms = handler.permissions;
                docContext.setDrmWritePermission(false);
                docContext.setDrmSendPermission(false);
                docContext.setClipboardEnabled(false);

                // The session records the decrypted binary's MD4 under "session.filepath" and
                // takes the decrypted binary. importDocument then sets the same binary on the
                // session again.
                session.put((Object) "session.filepath", (Object) returnBinary.computeMd4());
                session.setBinary(returnBinary);
            } catch (DRMException e) {
                System.out.println("BookReader.handleDRMFile() throw DRMException");
                throw e;
            }
        }
        
        return returnBinary;
    }
    
    @Override
    protected String getDocumentName(Element doc, String realPath, boolean isTemplate, String docName) {
        String documentName = null;
        
        // New or template documents are named from the activity id: 1 gives "Book", 2 gives
        // "Document" and 3 gives "Presentation". Any other id returns null.
        if (realPath == null || isTemplate) {
            final int docType = ((TFActivity)context).getId();
            
            // 1: calc, 2: write, 3: show.
            switch (docType) {
            case 1:
                documentName = "Book";
                break;

            case 2:
                documentName = "Document";
                break;

            case 3:
                documentName = "Presentation";
                break;
            }
        } else {
            // Opened files take the resolver's name for originalUri, so the realPath argument does
            // not affect the name.
            documentName = IntentUtils.getFileName(context.getContentResolver(), originalUri);
        }
        
        return documentName;
    }
    
    @Override
    protected void setDocumentContext(Element doc, DocumentSession session, String realPath, String docName, boolean isTemplate, String templatePath) {
        // The base call creates the DocumentContext, so it must run before DocumentContext.get
        // below.
        super.setDocumentContext(doc, session, realPath, docName, isTemplate, templatePath);
        
        final Intent intent = ((TFActivity)context).getIntent();
        
        if (intent != null) {
            final DocumentContext docContext = DocumentContext.get(doc);
            // Missing extras default to false. When there is no intent, both flags are left as the
            // base class set them.
            docContext.setBoardFile(intent.getBooleanExtra("isBoardFile", false));
            docContext.setOnlineFile(intent.getBooleanExtra("isOnlineFile", false));
        }
    }
}
