/*
 * Defines the File-like operations XFile hands off to its file object: existence and permission
 * checks, path and name queries, length, URL conversion, and opening input and output streams.
 * CustomFileObject gets most of these from java.io.File or overrides them with fixed answers.
 */
package com.tf.io.custom;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * File 과 같은 방식으로 접근할 수 있는 파일 객체 Interface.
 */
public interface FileObject {

    public boolean canRead();
    public boolean canWrite();
    public boolean delete();
    public boolean exists();
    public String getAbsolutePath();
    public String getCanonicalPath() throws IOException;
    public String getName() ;
    public String getParent() ;
    public String getPath();
    public boolean isFile();
    public long length();
    public URL toURL() throws MalformedURLException;
    public InputStream openInputStream() throws IOException;
    public OutputStream openOutputStream() throws IOException;
    
}
