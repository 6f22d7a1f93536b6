/*
 * Serves as the base for file objects that are not plain local files. It extends File so instances
 * can go wherever a File is expected, and takes FileObject's other methods from File. Most answers
 * are fixed: readable, writable, existing, an absolute regular file, length 0, and renaming fails.
 * The path queries all return the absolute path. Subclasses supply openInputStream and
 * openOutputStream, which are the methods FileStreams calls.
 */
package com.tf.io.custom;

import com.tf.io.custom.cachehandler.CustomFileCacheHandler;

import java.io.File;

/**
 * 
 * File 클래스를 extend하고 FileObject Interface를 구현한다.
 *
 */
public abstract class CustomFileObject extends File implements FileObject {
	
	protected FileObject parent;

	public CustomFileObject(String pathname) {
		super(pathname);
	}
	
	public CustomFileObject(FileObject parent, String child) {
		// Only the child string becomes File's path. The parent is kept separately and is used by
		// getParent and getParentFile.
		super(child);
		this.parent = parent;
	}

	public static CustomFileCacheHandler getCacheHandler() {
	    // Always returns null. FileStreams calls this on its cache branch and then opens the
	    // stream directly.
	    return null;
	}


	public boolean canRead() {
		return true;
	}

	public boolean canWrite() {
		return true;
	}

	public int compareTo(File pathname) {
		// A null argument gives -1. Otherwise absolute paths are compared as strings.
		return pathname == null ? -1 : getAbsolutePath().compareTo(pathname.getAbsolutePath());
	}

	public boolean exists() {
		return true;
	}

	public File getAbsoluteFile() {
		return this;
	}

	public File getCanonicalFile() {
		return this;
	}

	public String getCanonicalPath() {
		return getAbsolutePath();
	}

	public String getParent() {
		if (parent == null)
		{
			String path = getAbsolutePath();
			// Without a parent, this cuts at the last "/", so "/a/b/c.txt" gives "/a/b". A path
			// with no "/" makes lastIndexOf return -1, and substring then throws.
			return path.substring(0, path.lastIndexOf("/"));
		}
		else
			return parent.getAbsolutePath();
	}

	public File getParentFile() {
		// This is null for objects built from a pathname alone. A parent FileObject that is not a
		// File makes the cast throw ClassCastException.
		return (File) this.parent;
	}

	public String getPath() {
		return getAbsolutePath();
	}

	public boolean isAbsolute() {
		return true;
	}

	public boolean isDirectory() {
		return false;
	}

	public boolean isFile() {
		return true;
	}

	public boolean isHidden() {
		return false;
	}

	public long length() {
		return 0;
	}

	public boolean renameTo(File dest) {
		return false;
	}

}
