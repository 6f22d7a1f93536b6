/*
 * Supplies document data for a session whose source is an Android content uri. The uri string is
 * both the session identifier handed to the parent and the source that fetchUrl reads through the
 * ContentResolver: it tries an asset file descriptor first and falls back to a plain input stream
 * when that throws FileNotFoundException. Subsessions append a path to the same uri string and
 * share the context. The cache root is computed on the first getRootPath call and reused
 * afterwards. start and close add storage-size logging only when debug output is on.
 */
package com.tf.thinkdroid.common.app;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.common.util.FileUtils;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A document session backed by a content uri.
 */
public final class ContentUriSession extends DocumentSession {

    /** The AndroidContext */
    private Context appContext = null;

    /** The URI */
    private Uri contentUri = null;

    public ContentUriSession(Context ctx, String uri) {
        super(uri);
        appContext = ctx;
        contentUri = Uri.parse(uri);
    }

    // reads the content uri through an asset file descriptor, falling back to an input stream
    @Override
    protected final RoBinary fetchUrl(String path) throws IOException {
        // Every fetch reads the whole uri given to the constructor, whatever path is asked for.
        final ContentResolver cr = appContext.getContentResolver();

        InputStream is = null;

        try {
            is = cr.openAssetFileDescriptor(contentUri, "r").createInputStream();
        } catch (final FileNotFoundException e) {
            Log.d("IntentUtils", "could not create a asset file descriptor from " + cr.toString() + " at " + contentUri);            
            Log.d("IntentUtils", "try to ContentResolver.openInputStream.");         
            is = cr.openInputStream(contentUri);
        }

        // The stream is closed once the copy into the session finishes or fails.
        RoBinary ret;
        try {
            // Passing this session ties the copied binary to it.
            ret = RoBinary.copyFromSession(is, this, null);
        } finally {
            is.close();
        }
        return ret;
    }
    
    private static boolean useExternalStorage = false;

    @Override
    public final void start() {
        super.start();      
        
        if (DebugLog.isDebugEnabled()) {
            // Free space is printed in whole kilobytes by integer division, so 5000 bytes prints
            // as 4 KB.
            long bytes = useExternalStorage ? FileUtils.getAvailableExternalBytes() : FileUtils.getAvailableBytes(appContext);
            System.out.println("[Start]Storage Status: " + bytes / 1024 + " KB");
        }
    }

    @Override
    public final DocumentSession subsession(final String f) {
        final String url = getUri() + "/subsession/" + f + "/"; // NOI18N
        return new ContentUriSession(appContext, url);
    }
    
    @Override
    public final void close() {
        super.close();

        if (DebugLog.isDebugEnabled()) {
            long bytes = useExternalStorage ? FileUtils.getAvailableExternalBytes() : FileUtils.getAvailableBytes(appContext);   
            DebugLog.printLine("[End]Storage Status: " + bytes / 1024 + " KB");
        }
    }
    
    private String sessionDir = null;
    @Override
    public final String getRootPath() {
        // The directory is looked up once per session, and later calls return the cached value.
        if(sessionDir == null) {
            sessionDir = FileUtils.getCachePath(appContext, contentUri, useExternalStorage);
            if (DebugLog.isDebugEnabled()) 
                DebugLog.printLine("[AndroidDocumentSession.getSessionDir] session base dir: " + sessionDir + " " + useExternalStorage);
        }
        
        return sessionDir;
    }
   
}
