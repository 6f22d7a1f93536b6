/*
 * Represents a remote file addressed by an HTTP URL, which is probed lazily and read over a fresh
 * connection. The first call to exists, lastModified, length or openInputStream runs
 * initConnection. That method encodes the path, sends a HEAD request with Basic credentials built
 * by createConnection, and records in exists whether the status was 2xx. The isInit flag stops
 * later calls from probing again. openInputStream then replaces the shared uc field with a GET
 * connection. Path getters derive from fullPath; openOutputStream returns null and renameTo
 * returns false.
 */
package com.tf.io.custom.provider.http;

import com.tf.base.TFLog;
import com.tf.io.custom.CustomFileObject;
import com.tf.io.custom.CustomFileSystemInfo;
import com.tf.io.custom.FileObject;
import com.tf.io.HttpUtils;
import com.tf.io.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * HTTP 로 다운로드 받을 수 있는 주소를 가진 파일에 대한 구현이다. 
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class HttpFileObject extends CustomFileObject {
    private static final long serialVersionUID = 4964119549876380569L;
    
    /** 초기화 여부  */
    protected boolean isInit;
    
    /** 응답 여부 */
    protected boolean exists;
    
    /** URLConnection */
    protected HttpURLConnection uc;
    
    /** URL */
    protected URL url;
    
    /** 경로 */
    protected String fullPath;

    /**
     * 생성자
     */
    public HttpFileObject(FileObject parent, String name) {
        this(parent.getAbsolutePath()+name);
        this.parent = parent;
    }
    
    /**
     * 생성자
     */
    public HttpFileObject(String path) {
        super(path);
        fullPath = path;
    }
    
    /**
     * 커넥션을 만든다. get 이 false 이면 HEAD 요청을 사용한다.
     */
    private HttpURLConnection createConnection(URL url, boolean get, String id, String pw) throws IOException {
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        conn.setUseCaches(false);
        conn.addRequestProperty("User-Agent", "Mozilla/4.0 (Seltatec/Online)");
        // A null or blank credential is looked up by this object's absolute path with backslashes
        // turned into forward slashes; a non-blank argument is used as given.
        if(id == null || id.trim().equals("")) {
            id = CustomFileSystemInfo.findUsername(getAbsolutePath().replace('\\', '/'));
        }
        
        if(pw == null || pw.trim().equals("")) {
            pw = CustomFileSystemInfo.findPassword(getAbsolutePath().replace('\\', '/'));
        }
        String auth = "";
        // The credential string becomes id:pw, or id: when only a user name is present, or :pw
        // when only a password is present; no header is added when both are blank.
        if(id != null && !id.trim().equals("")) {
            auth += id + ":";
        }
        if(pw != null && !pw.trim().equals("")) {
            if(auth.equals(""))
                auth = ":" + pw;
            else
                auth += pw;
        }
        if(!auth.equals("")) {
            // The value after Basic is whatever HttpUtils.encode returns for the credential
            // string.
            conn.addRequestProperty("Authorization", "Basic " + HttpUtils.encode(auth));
        }
        if(!get) {
            // Only the method is set here; opening a URLConnection sends nothing until a response
            // is read.
            conn.setRequestMethod("HEAD");
        }
        return conn;
    }

    /**
     * 커넥션을 초기화한다.
     * @throws IOException
     */
    private void initConnection() throws IOException {
        try {
            // Runs at most once per object after a success. If anything throws before isInit is
            // set, the flag stays false and the next call probes again.
            if(!isInit) {
                // False selects a HEAD request, so the probe fetches headers without the body.
                boolean getLocalConnection = false;
                exists = false;
                String url = FileUtil.encodeUrl(fullPath);
                this.url = new URL(url);
                
                String userName = CustomFileSystemInfo.findUsername(getAbsolutePath().replace('\\', '/'));
                String pw = CustomFileSystemInfo.findPassword(getAbsolutePath().replace('\\', '/'));
                uc = createConnection(this.url, getLocalConnection, userName, pw);
                int responseCode;
                try {
                    responseCode = uc.getResponseCode();
                }
                catch(NullPointerException e) {
                    TFLog.debug(TFLog.Category.IO, e.getMessage(), e);
                    // A NullPointerException from getResponseCode is logged at debug level and
                    // treated as 404, so exists stays false.
                    responseCode = 404;
                }
                if(responseCode >= 200 && responseCode < 300) {
                    exists = true;
                }
            }
            // Set even when the status was not 2xx, so a missing file is not probed again; the
            // metadata getters then read headers from this HEAD connection.
            isInit = true;
        } catch(Throwable ex) {
            // Any Throwable, including unchecked ones, is rethrown unchanged despite the
            // declaration naming only IOException.
            throw sneakyThrow(ex);
        }
    }
    
    /**
     * @see FileObject
     */
    @Override
    public final InputStream openInputStream() {
        try {
            // Must run first because url is only built inside initConnection.
            initConnection();
            // A separate GET connection is opened with null credentials, so createConnection looks
            // them up again. It overwrites uc, so later lastModified or length calls read this GET
            // connection's headers.
            uc = createConnection(this.url, true, null, null);
            return uc.getInputStream();
        } catch(Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * @see FileObject
     */
    @Override
    public boolean canRead() {
        return true;
    }

    /**
     * @see FileObject
     */
    @Override
    public boolean canWrite() {
        return false;
    }

    /**
     * @see FileObject
     */
    @Override
    public int compareTo(File file) {
        if (file instanceof HttpFileObject) {
        	HttpFileObject httpFileObj = (HttpFileObject)file;
            String otherPath = httpFileObj.getPath();
            // The other path is compared to this one, which reverses natural order; any file that
            // is not an HttpFileObject, or null, gives -1.
            return otherPath.compareTo(getPath());
        }
        return -1;
    }

    /**
     * @see FileObject
     */
    @Override
    public final OutputStream openOutputStream() {
        return null;
    }
    
    /**
     * @see FileObject
     */
    @Override
    public boolean exists() {
        boolean isExit = false;
        try {
			initConnection();
			isExit = exists;
		} catch (IOException e) {
			// Only IOException maps to false; an unchecked exception thrown by initConnection
			// propagates to the caller.
			isExit = false;
		}
        return isExit;
    }

    /**
     * @see FileObject
     */
    @Override
    public String getAbsolutePath() {
        String p = fullPath.replaceAll("\t", "");
        if(p == null) p = fullPath;
        p = p.replaceAll(" ", "%20");
        p = p.replaceAll("\\+", "%20");
        return p;
    }
    
    /**
     * @see FileObject
     */
    @Override
    public File getCanonicalFile() {
        return this;
    }

    /**
     * @see FileObject
     */
    @Override
    public String getCanonicalPath() {
        return getAbsolutePath();
    }
    
    /**
     * @see FileObject
     */
    @Override
    public String getParent() {
        String absPath = getAbsolutePath();
        
        String[] paths = absPath.split("/");
        if(paths.length == 3) {
            if(!absPath.endsWith("/")) absPath += "/";
        } else {
            if(absPath.endsWith("/")){
                absPath = absPath.substring(0, absPath.length() - 1);
            }
            absPath = absPath.substring(0, absPath.lastIndexOf("/"));
        }
        return absPath;
    }
    
    /**
     * @see FileObject
     */
    @Override
    public File getParentFile() {
        // Returns null even though getParent returns a path string.
        return null;
    }

    /**
     * @see FileObject
     */
    @Override
    public boolean isAbsolute() {
        return true;
    }

    /**
     * @see FileObject
     */
    @Override
    public boolean isDirectory() {
        return false;
    }

    /**
     * @see FileObject
     */
    @Override
    public boolean isFile() {
        return true;
    }

    /**
     * @see FileObject
     */
    @Override
    public boolean isHidden() {
        return false;
    }

    /**
     * @see FileObject
     */
    @Override
    public long lastModified() {
        long last = 0;
        try {
            initConnection();
            // getLastModified yields 0 when the header is absent, and any exception also gives 0.
            last = uc.getLastModified();
        } catch (Exception e) {
            last = 0;
        }
        return last;
    }

    /**
     * @see FileObject
     */
    @Override
    public long length() {
        long len = 0;
        try {
            initConnection();
            // getContentLength is -1 when the length is unknown, and that -1 is returned as is;
            // only an IOException maps to 0.
            len = uc.getContentLength();
        } catch (IOException e) {
            len = 0;
        }
        return len;
    }
    
    /**
     * @see FileObject
     */
    @Override
    public boolean renameTo(File dest) {
        return false;
    }

    /**
     * 체크 예외를 선언 없이 그대로 던진다.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so any Throwable leaves without being declared; the return
        // type only allows throw sneakyThrow(...) at call sites.
        throw (T) thrown;
    }
}
