package com.tf.io;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.io.custom.CustomLocalFile;
import com.tf.io.custom.FileObject;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.FileUtils;
import com.seltatec.io.RoBinary;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipFile;

/**
 * File and path helpers, plus the entry point for locking and releasing files.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FileUtil {

    /** The default token manager. */
    private static TokenManager defaultManager = new DefaultTokenManager();
    
    /** The manager. */
    private static TokenManager manager = defaultManager;
    
    /** The pending. */
    private static Map pending = Collections.synchronizedMap(new HashMap());
    
    /** The locks. */
    static Map locks = Collections.synchronizedMap(new HashMap());
    
    /**
     * Gets the token manager in use.
     *
     * @return the token manager
     */
    public static TokenManager getManager() {
        return manager;
    }

    /**
     * To ro binary.
     *
     * @param fileObject-         assumed always non-null
     * @param session the session
     * @return the ro binary
     */
    public static RoBinary toRoBinary(XFile fileObject, DocumentSession session) { 
        RoBinary entity=null;
        FileObject fb = fileObject.getFileObject();
        // Local custom files are wrapped straight from their path. Other file objects are copied
        // through the session and their stream is closed afterwards.
        if(fb instanceof CustomLocalFile) {
            CustomLocalFile cf = (CustomLocalFile) fb;                                
            File f = new File (cf.getLocalPath());
            entity = RoBinary.fromFile(f);    
        }else {
            try{
                InputStream in = fileObject.openInputStream();
                try {
                    entity = RoBinary.copyFromSession(in, session, null);                
                } finally {
                    in.close();
                }
            } catch(IOException e) {                
                // The checked IOException is wrapped in a RuntimeException.
                throw new RuntimeException(e);
            }
        }    
        
        return entity;
    }
        

    /**
     * Open stream.
     *
     * @param xf the xf
     * @return the input stream
     */
    public static InputStream openStream(XFile xf) throws IOException {
        return xf.openInputStream();
    }

    /**
     * Open zip.
     *
     * @param bin the bin
     * @param session the session
     * @return the zip file
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static ZipFile openZip(RoBinary bin, DocumentSession session) {
        try {
            File f;
            // A FileRoBinary already has a backing file. Any other binary is copied into a session
            // temp file because ZipFile needs a File.
            if (bin instanceof FileRoBinary) {
                f = ((FileRoBinary) bin).resolveMemoryMode();
            } else {
                InputStream in = bin.openStream();
                try {
                    f = session.tempFileFor("zip");
                    FileOutputStream fo = new FileOutputStream(f);
                    try {
                        FileUtils.copyStream(in, fo);
                    } finally {
                        fo.close();
                    }
                } finally {
                    in.close();
                }
            }
            return new ZipFile(f);
        } catch (Throwable t) {
            // Every failure, including IOException, is rethrown unchanged and unwrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * Copy stream.
     *
     * @param in the in
     * @param out the out
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        int i;
        byte[] buf = new byte[40 * 1024];
        // Copies until end of stream. Neither stream is closed; the caller owns both.
        while ((i = in.read(buf)) >= 0) {
            out.write(buf, 0, i);
        }
    }

    /**
     * Release.
     *
     * @param owner the owner
     * @param jsPath the js path
     */
    public static void release(Object owner, String jsPath) throws IOException {
        // The owner is not passed on, so the log names "Common", and the release always runs
        // synchronously.
        manager.release(null, jsPath, false);
    }

    /**
     * Release sync.
     *
     * @param owner the owner
     * @param jsPath the js path
     * @param noFlush the no flush
     * @param sync the sync
     */
    public static void releaseSync(Object owner, String jsPath, boolean noFlush, boolean sync) {
        // Always runs synchronously with isExport false, whatever the flags passed in.
        manager.releaseSync(owner, jsPath, false, true);
    }

    /**
     * Unlock path.
     *
     * @param p the p
     */
    public static void unlockPath(String p) {
        // Canonicalized so the key matches the one stored at lock time.
        String path = canonicalPath(p);
        synchronized (pending) {
            pending.remove(path);
        }
    }

    /**
     * Checks if is locked file.
     *
     * @param of the of
     * @return true, if is locked file
     */
    public static final boolean isLockedFile(OpenableResource of) {
        // The resource must be a FileObject, otherwise the cast throws ClassCastException.
        String filePath = canonicalPath(((FileObject)of).getAbsolutePath());        
        return locks.containsKey(filePath);
    }
  
    /**
     * This method is doing something close to moving a file, and the method is including rename (move) too.
     * (All the content is copied to the destination file and the original file is deleted.)<br>
     * It is acting as rename to local files and acting as move of a file (send, delete) for the other types.
     *
     * @param source - The file that is going to move.
     * @param destination - The destination file.
     *
     * @return If the file is moved successfully it will return true, otherwise false.
     *         A source that is still a directory after the rename attempt gives false.
     */
    public static boolean moveFile(File source, File destination) {
        // Rename is tried first; the copy-and-delete path runs only if it fails.
        boolean renamed = source.renameTo(destination);
        if (source.isDirectory()) {
            return false;
        }
        if (renamed) {
            return true;
        } else {
            /* copy the source to the destination, then delete the source file */
            boolean success = false;
            boolean exists = source.exists();
            boolean canSrcRead = source.canRead();
            boolean canDesRead = true;
            if (destination.exists()) {
                // The destination only has to be writable if it already exists. The source needs
                // read and write access.
                canDesRead = destination.canWrite();
            }
            boolean canSrcWrite = source.canWrite();
            if (exists && canSrcRead && canDesRead && canSrcWrite) {
                InputStream in = null;
                OutputStream out = null;
                BufferedInputStream bin = null;
                BufferedOutputStream bout = null;
                try {
                    /* the input/output streams to read and write from/to the files */
                    if (source instanceof FileObject) {
                        in = ((FileObject) source).openInputStream();
                        bin = new BufferedInputStream(in, 40960);
                    } else {
                        in = new FileInputStream(source);
                        bin = new BufferedInputStream(in, 40960);
                    }
                    if (destination instanceof FileObject) {
                        out = ((FileObject) destination).openOutputStream();
                        bout = new BufferedOutputStream(out, 40960);
                    } else {
                        out = new FileOutputStream(destination);
                        bout = new BufferedOutputStream(out, 40960);
                    }

                    byte[] buffer = new byte[32768];
                    int bufferReadCount;

                    /* stream the source to the destination */
                    while ((bufferReadCount = bin.read(buffer)) > 0) {
                        bout.write(buffer, 0, bufferReadCount);
                    }
                    // The buffered wrappers are closed first so their buffers are flushed before
                    // the raw streams close.
                    bin.close();
                    bout.close();
                    if (in != null) {
                        in.close();
                        in = null;
                    }
                    if (out != null) {
                        out.close();
                        out = null;
                    }

                    // Deletion goes through plain File objects built from the absolute paths, not
                    // through the FileObject subclasses.
                    File realSrc = new File(source.getAbsolutePath());
                    File realDes = new File(destination.getAbsolutePath());
                    // If the source cannot be deleted, the copy is removed, with deleteOnExit as a
                    // fallback, so the result is false and only the source remains.
                    if (!realSrc.delete()) {
                        realDes.delete();
                        realDes.deleteOnExit();
                    } else {
                        success = true;
                    }
                } catch (Exception e) {
                    TFLog.debug(Category.IO, e.getMessage(), e);

                    try {
                        if (bin != null) {
                            bin.close();
                        }
                        if (bout != null) {
                            bout.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException noIne) {
                        TFLog.debug(Category.IO, noIne.getMessage(), noIne);
                    }
                } catch (Throwable t) {
                    try {
                        if (bin != null) {
                            bin.close();
                        }
                        if (bout != null) {
                            bout.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException noIne) {
                        TFLog.debug(Category.IO, noIne.getMessage(), noIne);
                    }
                    throw t;
                }
            }
            return success;
        }
    }
    
    /**
     * Locks a XFile object.
     * 
     * @param id
     *          some id identifying the locking process, for example
     *          "com.tf.tpf.seltatec.server.process.ExportProcess@28d4a8c5".
     * @param xf
     *          the underlying XFile object.
     * @return true, if the file was locked
     */
    public static boolean lock(Object id, XFile xf) throws IOException {
        return manager.lock(id, xf);
    }
    
    /**
     * Read all.
     *
     * @param in the in
     * @return the byte[]
     * @throws IOException Signals that an I/O exception has occurred.
     * @deprecated
     */
    @Deprecated
    public static byte[] readAll(InputStream in) throws IOException {
    	byte[] buffer = new byte[40960];
    	ByteArrayOutputStream bao = new ByteArrayOutputStream();
    	try {    		
	    	int read ;
	    	while((read=in.read(buffer))!=-1) {    	    		    		
				bao.write(buffer, 0, read);
	    	}	    	
		} finally {
			// Only the byte array stream is closed; the input stays open for the caller.
			bao.close();
		}
    	return bao.toByteArray();
    }

    /**
     * Read fully.
     *
     * @param in the in
     * @param size the size
     * @return the byte[]
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static byte[] readFully(InputStream in, int size) throws IOException {
        byte[] data = new byte[size];
        int read = 0;
        // Stops early at end of stream, and the unread tail stays zero-filled, so the caller
        // cannot tell a short read from zero data. A negative size throws
        // NegativeArraySizeException.
        while (read < size) {
            int r = in.read(data, read, size - read);
            if (r == -1) {
                break;
            }
            read += r;
        }
        return data;
    }

    /**
     * Gets the output stream.
     *
     * @param xf the xf
     * @return the output stream
     */
    public static OutputStream getOutputStream(XFile xf) throws IOException {
        return xf.openOutputStream();
    }
    
    /**
     * Normalizes a path: strips the user info from URLs and turns
     * "file:" paths into absolute local paths.
     *
     * @param path the path
     * @return the string
     */
    public static final String normalizePath(String path) {
        // User info is stripped from URLs so credentials do not end up in path keys.
        if (HttpUtils.isUrl(path)) {
            path = HttpUtils.stripUserInfo(path);
        } else if (path.startsWith("file:")) {
            final String prefix = "file:";
            final int length = path.length();
            
            char[] chars = path.toCharArray();
            // Slashes after "file:" are skipped, and the rest is made absolute with File against
            // the working directory.
            for(int i = prefix.length(); i < length; ++i) {
                if (chars[i] == '/')
                    continue;
                
                path = new File(path.substring(i)).getAbsolutePath();
                break;
            }
        }
        
        return path;
    }
    
    /**
     * Create an executor.
     *
     * @return the executor service
     */
    public static ExecutorService createExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    /**
     * Returns a locking capable item, or null.
     *
     * @param xf the xf
     * @return the lockable
     */
    public static OpenableResource getLockable(XFile xf) {
        // Null when the file object cannot be locked; lock then returns false.
        return xf.getFileObject() instanceof OpenableResource ? (OpenableResource) xf.getFileObject() : null;
    }
    

    /**
     * Checks if is path locked.
     *
     * @param path the path
     * @return true, if is path locked
     */
    public static final boolean isPathLocked(String path) {
        String filePath = canonicalPath(path);
        return locks.containsKey(filePath);
    }

    /**
     * Canonical path.
     *
     * @param p the p
     * @return the string
     */
    public static String canonicalPath(String p) {
        // Produces the key used by the locks and pending maps; lock, release, isLockedFile,
        // isPathLocked and unlockPath all go through it, so the same file always maps to the same
        // key.
        String res = p;
        // Remove the first three parts of the path from a full URL.
        if(HttpUtils.isUrl(p)) {
            String[] sPart = p.split("/");
            if(sPart.length > 3) {
                res = "/" + p.substring(sPart[0].length() + sPart[1].length() + sPart[2].length() + 3);
            } 
        } else {
            // A path without a leading '/' gets '/' swapped for the platform separator; on
            // '/'-separator systems it is left as is.
            if (!p.startsWith("/")) {
                // it's a windows path
                res = p.replace("/", new String(new char[] {File.separatorChar}));
            } else {
                res = p;
            }
        }
        
        /* decode the URL encoded path */
        try {
            // Decoding happens after the URL is cut, so "%20" becomes a space and '+' also becomes
            // a space. On a malformed escape the error is only logged and the undecoded path is
            // kept.
            res = URLDecoder.decode(res, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            TFLog.debug(Category.IO, e.getMessage(), e);
        } catch (Exception e) {
            TFLog.debug(Category.IO, e.getMessage(), e);
        }

        /* Because the Server ID is added automatically as a first entity value right after "webdav" like "/webdav/~workserver/", 
         * the server ID in a path should be cut off.
         */
        if(res.startsWith("/webdav/")) {
            String tempEntity ="";
            String[] sPart = res.split("/");
            // The third segment keeps only the text after its last ';': "/webdav/x;home/doc" gives
            // "home". split drops trailing empty segments, so "/webdav/x;home/doc/" is rebuilt as
            // "/webdav/home/doc".
            if(sPart.length > 2) {
                tempEntity = sPart[2];
                int tempIdx = tempEntity.lastIndexOf(";");
                if(tempIdx >= 0) {
                    tempIdx++; 
                    tempEntity = tempEntity.substring(tempIdx, tempEntity.length());
                }
            }

            String tempPath = "";
            for(int i = 1; i < sPart.length; i++) {
                String part = sPart[i];
                if(i == 2) {
                    tempPath += "/" + tempEntity; //remove the Sever-ID
                } else {
                    tempPath += "/" + part;
                }
            }
            // Only "/webdav/" keys are lowercased, so only they match regardless of case.
            res = tempPath.toLowerCase();            
        }        

        return res;
    }
    


    /**
     * Encode url.
     *
     * @param wholeUrl the whole url
     * @return the string
     */
    public static final String encodeUrl(String wholeUrl) {
        try {
            String host = "";
            String queryString = "";
            
            if (wholeUrl.startsWith("http://") || wholeUrl.startsWith("https://") || wholeUrl.startsWith("file://")) {
                /* removes the username and password from the URL */
                wholeUrl = HttpUtils.stripUserInfo(wholeUrl);
                
                try {
                    // save the host part of the whole URL
                    URL url = new URL(wholeUrl);
                    // Port 80 is left out, and so is an absent port (-1). Any other explicit port
                    // is kept.
                    host = url.getProtocol() + "://" + url.getHost() + (url.getPort() > 0 && url.getPort() != 80 ? ":" + url.getPort() : "");
                    
                    // save the path part of the whole URL
                    wholeUrl = url.getPath();
                    
                    // save the query part of the whole URL
                    if ( url.getQuery() != null ) {
                        queryString = url.getQuery();
                    }
                    
                    // Makes sure the host and the path are joined by exactly one '/'.
                    host = wholeUrl.startsWith("/") ? host : host + "/";
                    
                } catch (MalformedURLException e) {
                    // On a malformed URL the host stays empty, and the whole stripped string is
                    // encoded as if it were a path.
                    TFLog.debug(Category.IO, e.getMessage(), e);
                }
            }          
            
            // The tokenizer skips empty segments, so "a//b" comes out as "a/b". The leading and
            // trailing slashes are put back below.
            StringTokenizer st = new StringTokenizer(wholeUrl, "/");
            StringBuffer sb = new StringBuffer();
            
            if (wholeUrl.startsWith("/")) {
                sb.append("/");
            }
            
            while(st.hasMoreTokens()) {
                String token = st.nextToken();
                // Tokens that already contain '%' are taken as encoded and left alone, which
                // prevents double encoding.
                if(token.indexOf("%")<0) { //if token is not encoded string, encode it.
                    token = URLEncoder.encode(token, "UTF-8");
                }                     
                sb.append(token);   
                if(st.hasMoreTokens()){
                    sb.append("/");
                }
            }
                    
            String encodedUrl = sb.toString();
            
            if (wholeUrl.endsWith("/")){
                if (!encodedUrl.endsWith("/")){
                    encodedUrl = encodedUrl + "/";
                }
            }
            
            if (encodedUrl.indexOf("+")>0) {
                encodedUrl = encodedUrl.replaceAll("\\+", "%20");
            }
            
            /* fix to use plus(+) as a URL postfix */
            if (encodedUrl.indexOf("%2B")>0) {
                encodedUrl = encodedUrl.replaceAll("%2B", "\\+");
            }          
            
            // The query string is appended as received, without encoding.
            return host + ((queryString == null || queryString.equals("")) ? encodedUrl : encodedUrl + "?" + queryString);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, and sneakyThrow passes the checked exception on
            // unwrapped.
            throw sneakyThrow(e);
        }    
    }

    
    /**
     * Returns the parent and child path in an array;
     *
     * @param jsPath the js path
     * @return the string[]
     */
    public static final String[] splitPath(String jsPath) {
        // Everything after the last '/' or '\' is the child, and the parent keeps that slash:
        // "a/b/c.txt" gives ["a/b/", "c.txt"], "a/b/" gives ["a/b/", ""], and a name with no slash
        // gives ["", name].
        StringBuffer parent = new StringBuffer(jsPath.length());
        StringBuffer child = new StringBuffer(jsPath.length());
        
        int slash = jsPath.length()-1;
        boolean atSlash = false;
        
        for (; slash >= 0; slash--) {
            char c = jsPath.charAt(slash);
            if (! atSlash && (c == '/' || c == '\\')) {
                atSlash = true;
            }
            if (! atSlash) {
                child.insert(0, c);
            } else {
                parent.insert(0, c);
            }
        }       
        
        return new String[] { parent.toString(), child.toString() };
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException, and the cast is erased, so the original Throwable
        // propagates as is. The return type lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }

}
