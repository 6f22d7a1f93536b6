/*
 * Wraps a FileObject that is picked once from a path string and then answers every query and
 * stream request. The constructors sort the path into cases: access denied, a ".:" prefix, a
 * drive-style second colon, a "file:" or other scheme, a path relative to a parent XFile, or a
 * plain local path. Each case is passed to one of the FileSystem resolvers. Failures fall back to
 * a local File or to the shared invalid object. Equality and hashing both go by absolute path. The
 * stream methods check existence and permissions first, then send CustomFileObject through
 * FileStreams.
 */
package com.tf.io;

import com.tf.base.TFLog;
import com.tf.common.util.LocalizedBundle;
import com.tf.io.custom.CustomFileObject;
import com.tf.io.custom.FileObject;
import com.tf.io.custom.FileSystem;
import com.tf.io.custom.provider.InvalidFileObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public final class XFile 
{
	/**
	 * Boolean.getBoolean is true only when the property's value is "true", ignoring case. This
	 * flag gates nearly all of this class's logging.
	 */
	private static boolean verbose = Boolean.getBoolean("tfo.common.xfile.verbose");

	/**
	 * One shared placeholder is used whenever no real file object can be resolved, so callers
	 * still get an object to query.
	 */
	private static final FileObject invalidFileObject = InvalidFileObject.getInstance();
	/**
	 * This may be null, so each error message below falls back to fixed English text.
	 */
	private static LocalizedBundle resources = FileSystem.getUtil();
	
	private FileObject fileObject;

	/**
	 * Create a new XFile with parent and child respectively.
	 * @param parent an instance of XFile to be a parent
	 * @param child a String to be a child
	 */
	public XFile(final XFile parent, final String child) 
	{
		if (verbose) {
			TFLog.verbose(TFLog.Category.IO, "[XFile].XFile(XFile,String) : " + "+ " + (parent == null ? null : parent.getAbsolutePath()) + "," + child);
		}
		
		if (child == null) {
			throw new NullPointerException();
		}
		
		try {
			// When checkAccess refuses the path, no resolver runs and the placeholder is used.
			if(!FileSystem.checkAccess(child)) {
				this.fileObject =invalidFileObject;
			} else  if (child.startsWith(".:")) {
				// Strips the ".:" prefix to force a local file, so ".:data/x.txt" becomes
				// File("data/x.txt") and the parent is ignored.
				String tmp = child.substring(2);
				this.fileObject = FileSystem.resolveFile4(new File(tmp));
			} else if (child.length() > 2 && child.charAt(1) == ':') {
				this.fileObject = FileSystem.resolveFile4(new File(child));
			} else if (parent == null) {
				if (child.indexOf(':') != -1) {
					try {
						this.fileObject = FileSystem.resolveFile3(child);
					} catch (Exception E){
						if (verbose) {
							TFLog.verbose(TFLog.Category.IO, "[XFile].XFile(XFile,String) : throw Excetpion at resolveFile, try make local file object.");
						}
                        if (verbose) {
                            TFLog.debug(TFLog.Category.IO, E.getMessage(), E);
                        }
						this.fileObject = FileSystem.resolveFile4(new File(child));
					}
				} else {
					this.fileObject = FileSystem.resolveFile4(new File(child));
				}
			}else {
				try {
					// An exception here leaves fileObject null, and the null check below replaces
					// it with the placeholder.
					this.fileObject = FileSystem.resolveFile2(parent.fileObject, child);
				} catch (Exception e) {
                    if (verbose) {
                        TFLog.debug(TFLog.Category.IO, e.getMessage(), e);
                    }
				}
			}
		} catch (IOException ioe) {
            if (verbose) {
                TFLog.debug(TFLog.Category.IO, ioe.getMessage(), ioe);
            }
			this.fileObject = invalidFileObject;
		}
		
		// Turns a null result from any branch into the placeholder, so after this constructor
		// fileObject is never null.
		if (fileObject == null) {
			if (verbose) {
				TFLog.verbose(TFLog.Category.IO, "[XFile].XFile(XFile,String) : Can't create FileObject");
			}
			this.fileObject = invalidFileObject;
		}
	}

	/**
	 * Create a new XFile with pathname.
	 * @param pathname a String to be a path
	 */
	public XFile(String pathname)
	{
		if (pathname == null) {
			throw new NullPointerException();
		}
		
		try {
			if(!FileSystem.checkAccess(pathname))
				this.fileObject = invalidFileObject;
			else if (pathname.startsWith(".:")) {
				pathname = pathname.substring(2);
				this.fileObject = FileSystem.resolveFile4(new File(pathname));
			} else if (pathname.length() > 2 && pathname.charAt(1) == ':') {
				this.fileObject = FileSystem.resolveFile4(new File(pathname));
			} else if (pathname.indexOf(':') != -1) {
			    if (pathname.toLowerCase().startsWith("file://")) {
	                this.fileObject = FileSystem.resolveFile4(new File(pathname.substring(7)));
			    } else if (pathname.toLowerCase().startsWith("file:")) {
                    this.fileObject = FileSystem.resolveFile4(new File(pathname.substring(5)));
                } else {
                    this.fileObject = FileSystem.resolveFile3(pathname);
                }
			} else {
				this.fileObject = FileSystem.resolveFile4(new File(pathname));
			}
		} catch (Exception e) {
			if (verbose) {
				TFLog.verbose(TFLog.Category.IO, "[XFile].XFile(String) : throw Excetpion at resolveFile, try make local file object.");
			}
			try {
				// If the ".:" branch already ran, pathname has lost its prefix by this point. If
				// this local retry also fails, the placeholder is used.
				fileObject = FileSystem.resolveFile4(new File(pathname));
			} catch (IOException e1) {
				if (verbose) {
					TFLog.verbose(TFLog.Category.IO, "[XFile].XFile(String) : throw IOException at toFileObject, peer set DUMMY");
				}
                if (verbose) {
                    TFLog.debug(TFLog.Category.IO, e1.getMessage(), e1);
                }
				this.fileObject = invalidFileObject;
			}
		}
	}

	/**
	 * This method provides internal use only.
	 * @return the implementation instance of FileObject
	 * 
	 */
	protected final FileObject getFileObject() {
		return this.fileObject;
	}

	public boolean canRead() {
		return fileObject.canRead();
	}

	public boolean canWrite() {
		return fileObject.canWrite();
	}

	public boolean delete() {
		return fileObject.delete();
	}

	public boolean exists() {
		return fileObject.exists();
	}

	public boolean equals(Object obj) {
		boolean b = false;
		if (obj != null && obj instanceof XFile) {
			XFile xfile = (XFile) obj;
			// Compares absolute paths, which matches hashCode, so two XFiles for the same path are
			// equal even when their file objects differ.
			b = getAbsolutePath().equals(xfile.getAbsolutePath())? true : false;
		}
		return b;
	}

	public String getPath() {
		return fileObject.getPath();
	}

	public String getAbsolutePath() {
		return fileObject.getAbsolutePath();
	}

	public String getCanonicalPath() throws IOException {
		return fileObject.getCanonicalPath();
	}

	public int hashCode() {
		// XOR with a fixed constant keeps equal paths giving equal hashes.
		return fileObject.getAbsolutePath().hashCode() ^ 1234321;
	}

	public String getName() {
		return fileObject.getName();
	}

	public String getParent() {

		return fileObject.getParent();
	}

	public long length() {
		// A missing file reports 0 without asking the file object for its length.
		return fileObject.exists() ? fileObject.length() : 0;
	}

	public URL toURL() throws MalformedURLException {
		return fileObject.toURL();
	}

	/**
	 * Synchronized on this XFile. It checks existence before readability, so a missing file always
	 * gives FileNotFoundException rather than a permission error.
	 */
	synchronized InputStream openInputStream() throws IOException {
		if (!exists()) {
			String msg = resources == null ? "no such file or directory"
					+ getAbsolutePath() : resources.getString("IDS_NO_SUCH_FILE") + " "
					+ getAbsolutePath();
			throw new FileNotFoundException(msg);
		}

		if (!canRead()) {
			String msg = resources == null ? "no read permission"
					: resources.getString("IDS_NO_READ_PERMISSION");
			throw new IOException(msg);
		}

		
		// If FileStreams throws, the exception is logged only in verbose mode, and the file
		// object's own openInputStream is tried as a second attempt.
		if (fileObject instanceof CustomFileObject) {
		    try {
		    	return FileStreams.getInputStream((CustomFileObject)fileObject);
		    } catch (Exception E) {
                if (verbose) {
                    TFLog.debug(TFLog.Category.IO, E.getMessage(), E);
                }
		    }
		}
		return fileObject.openInputStream();
	}

	OutputStream openOutputStream() throws IOException
	{
		// These checks apply only to an existing target. A missing target goes straight to
		// opening.
		if (exists()) {
			if (!fileObject.isFile()) {
				String msg = resources == null ? "not a file"
						: resources.getString("IDS_NOT_A_FILE");
				throw new IOException(msg);
			}
			if (!canWrite()) {
				String msg = resources == null ? "no write permission"
						: resources.getString("IDS_NO_WRITE_PERMISSION");
				throw new IOException(msg);
			}
		}
		
		try {
			if (fileObject instanceof CustomFileObject) {
				try {
					return FileStreams.getOutputStream((CustomFileObject)fileObject);
				} catch (Exception E) {
	                if (verbose) {
	                    TFLog.debug(TFLog.Category.IO, E.getMessage(), E);
	                }
				}
			}
			return fileObject.openOutputStream();
		} catch (IOException ie)	{
			TFLog.debug(TFLog.Category.IO, ie.getMessage(), ie);
			throw ie;
		}
	}

	public String toString() {
		
		return fileObject.toString();
	}
}
