/*
 * Represents a path that cannot be used, as one shared placeholder file object whose queries
 * report that nothing is there. getInstance hands out the single instance, which is built with an
 * empty path. Path getters return that stored string, while the parent and canonical path are
 * null. Queries answer false, zero or null. Operations that would open, create or convert throw
 * instead: the stream openers throw IOException undeclared through sneakyThrow, while
 * createNewFile and toURL throw their declared exceptions.
 */
package com.tf.io.custom.provider;

import com.tf.io.custom.CustomFileObject;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 유효하지 않은 경로를 나타내는 FileObject 이다.
 * 대부분의 값이 널이거나 false 이다.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class InvalidFileObject extends CustomFileObject {
    private static final long serialVersionUID = -8554243417010003836L;
    /**
     * The only instance, because the constructor is private; its path is the empty string, so
     * getPath, getName and getAbsolutePath all return that value.
     */
    private static InvalidFileObject INVALID_INSTANCE = new InvalidFileObject("");
    
    /**
     * Set once in the constructor, so the overriding getters can return it directly without asking
     * the superclass.
     */
    protected String invalidFilePath;

    private InvalidFileObject(String fullPath) {
        super(fullPath);
        invalidFilePath = fullPath;
    }
    
    /**
     * InvalidFileObject 인스턴스를 가져온다.
     */
    public static InvalidFileObject getInstance() {
        return INVALID_INSTANCE;
    }

    /**
     * @see FileObject.
     */
    @Override
    public final InputStream openInputStream() {
         // IOException is checked, but openInputStream declares none, so it is rethrown through
         // sneakyThrow and callers receive the raw IOException, not a wrapper.
         throw sneakyThrow(new IOException("invaild file, can't get InputStream."));
    }

    /**
     * @see FileObject.
     */
    @Override
    public final boolean canRead() {
        return false;
    }

    /**
     * @see FileObject.
     */
    @Override
    public final boolean canWrite() {
        return false;
    }

    /**
     * Another InvalidFileObject is compared by path,
     * and this object is less than any other file.
     *
     * @see FileObject
     */
    @Override
    public final int compareTo(File file) {
        // The comparison is reversed: the other path is compared against this one. With this path
        // b and other path a, the result is a.compareTo(b), which is negative. Any file that is
        // not an InvalidFileObject, including null, yields -1, so this object sorts first.
        if (file instanceof InvalidFileObject) {
            InvalidFileObject nullFileObj = (InvalidFileObject)file;
            String otherPath = nullFileObj.getPath();
            return otherPath.compareTo(getPath());
        }
        return -1;
    }

    /**
     * @see FileObject
     */
    @Override
    public final boolean createNewFile() throws IOException {
        throw new IOException("invaild file, can't create file.");
    }

    /**
     * @see FileObject
     */
    @Override
    public final OutputStream openOutputStream() {
        throw sneakyThrow(new IOException("invaild file, can't get OutputStream."));
    }

    /**
     * @see FileObject
     */
    @Override
    public final boolean delete() {
        return false;
    }

    /**
     * @see FileObject
     */
    @Override
    public final boolean exists() {
        return false;
    }

    /**
     * @see FileObject
     */
    @Override
    public final String getAbsolutePath() {
        return invalidFilePath;
    }

    /**
     * @see FileObject
     */
    @Override
    public final String getCanonicalPath() {
        return null;
    }

    /**
     * @see FileObject
     */
    @Override
    public final String getName() {
        // The whole stored path is returned as the name; no directory part is stripped.
        return invalidFilePath;
    }
    
    /**
     * @see FileObject
     */
    @Override
    public final String getParent() {
        return null;
    }

    /**
     * @see FileObject
     */
    @Override
    public final String getPath() {
    	return invalidFilePath;
    }

    /**
     * @see FileObject
     */
    @Override
    public final boolean isAbsolute() {
        // Reports true even though exists() reports false; the same holds for isFile.
        return true;
    }

    /**
     * @see FileObject
     */
    @Override
    public final boolean isDirectory() {
        return false;
    }

    /**
     * @see FileObject
     */
    @Override
    public final boolean isFile() {
        return true;
    }

    /**
     * @see FileObject
     */
    @Override
    public final boolean isHidden() {
        return false;
    }
    
    /**
     * @see FileObject
     */
    @Override
    public final long lastModified() {
        return 0;
    }

    /**
     * @see FileObject
     */
    @Override
    public final long length() {
        return 0;
    }

    /**
     * @see FileObject
     */
    @Override
    public final String[] list() {
        // Returns null rather than an empty array, as java.io.File does for a path that is not a
        // listable directory, so callers must null-check all list and listFiles results.
        return null;
    }

    /**
     * @see FileObject
     */
    @Override
    public final String[] list(FilenameFilter filter) {
        return null;
    }

    /**
     * @see FileObject
     */
    @Override
    public final File[] listFiles() {
        return null;
    }

    /**
     * @see FileObject
     */
    @Override
    public final File[] listFiles(FileFilter filter) {
        return null;
    }

    /**
     * @see FileObject
     */
    @Override
    public final File[] listFiles(FilenameFilter filter) {
        return null;
    }

    /**
     * @see FileObject
     */
    @Override
    public final boolean mkdir() {
        return false;
    }

    /**
     * @see FileObject
     */
    @Override
    public final boolean mkdirs() {
        return false;
    }
    
    /**
     * @see FileObject
     */
    @Override
    public final boolean setLastModified(long t) {
        return false;
    }
    
    /**
     * @see FileObject
     */
    @Override
    public final boolean setReadOnly() {
        return false;
    }

    /**
     * @see FileObject
     */
    @Override
    public final URL toURL() throws MalformedURLException {
        throw new MalformedURLException("invaild file, can't convert url.");
    }
    
    /**
     * 체크 예외를 선언 없이 그대로 던진다.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked and a no-op at runtime, so the checked exception
        // escapes without being declared. The RuntimeException return type only lets callers write
        // throw sneakyThrow(...) so the compiler sees that the path ends.
        throw (T) thrown;
    }
}
