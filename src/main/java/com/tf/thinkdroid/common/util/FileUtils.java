/*
 * File and storage helpers: file-name validation, extension parsing, external storage paths,
 * URI-based cache paths, copying, moving, deleting, directory creation and zip building. Path
 * helpers chain through getRootDirectory, which caches the storage root with a trailing separator
 * and creates the documents folder on first use; the cache, template, font and send paths all
 * build on it. Cache paths for URIs are checked against their base directory after
 * canonicalization before being returned.
 */
package com.tf.thinkdroid.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.tf.base.DebugLog;
import com.seltatec.io.IoUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FileUtils {

	/**
	 * Any of these characters anywhere in a name makes isValidFileName return false.
	 */
	private static final char[] ILLEGAL_FILE_CHARS = new char[] {
		'/', '\\', ':', '*', '?', '"', '<', '>', '|',
		'\n' /* 0x0A, Line Feed */
	};
	/**
	 * The name can be overridden with the tfo.io.cache.dirname system property; it is appended
	 * directly to the root, which already ends in a separator.
	 */
	public static final String CACHE_DIR_NAME =
		System.getProperty("tfo.io.cache.dirname",
		".docviewer");
	/**
	 * Filled once by getRootDirectory and reused afterwards, so later changes to the storage
	 * directory are not seen.
	 */
	private static String rootDirectoryCache = null;

	public static final boolean isValidFileName( String filename ) {
		// Names made only of dots, such as "." or "...", are rejected along with null and empty
		// names.
		if ( filename == null || filename.equals("") || filename.matches("[.]+") ) {
			return false;
		}

		boolean validFlag = true;
		for ( char c : ILLEGAL_FILE_CHARS ) {
			if ( filename.indexOf( c ) >= 0 ) {
				validFlag = false;
				break;
			}
		}

		if ( validFlag ) {
			// reject supplementary characters (surrogate pairs)
			for (int i = 0; i < filename.length(); ++i) {
				// A supplementary character is detected at its high surrogate, so e.g. an emoji
				// anywhere in the name returns false.
				int codepoint = filename.codePointAt(i);
				if (Character.isSupplementaryCodePoint(codepoint)) {
					return false;
				}
			}
		}

		return validFlag;
	}

	public static final String getMyDocumentsPath() {
		return Environment.getExternalStorageDirectory().getPath()+"/"+getDocumentsFolderName();
	}

	public static final String getDocumentsFolderName() {
		return "My Documents";
	}

	/**
	 * Returns the path of root directory. Don't include name of string into path.
	 * For example /sdcard/
	 */
	public static final String getRootDirectory() {
		if (rootDirectoryCache==null) {
			rootDirectoryCache = Environment.getExternalStorageDirectory().getAbsolutePath();
			// The trailing separator lets callers append names directly, as getCacheDirectory does
			// with CACHE_DIR_NAME.
			rootDirectoryCache = (rootDirectoryCache.endsWith(File.separator)?rootDirectoryCache:(rootDirectoryCache+File.separator));
			File mydoc = new File(rootDirectoryCache+getDocumentsFolderName());
			if (!mydoc.exists()) {
				mydoc.mkdir();
			}
		}
		return rootDirectoryCache;
	}

	public static final String getTemplateDirectory() {
		return getCacheDirectory() + File.separator + "template";
	}

	public final static String getFontsDirectory() {
		return getCacheDirectory() + File.separator + "fonts" + File.separator;
	}

	/**
	 * Returns the path of cache directory.
	 * For example /sdcard/{CACHE_DIR_NAME}
	 */
	public static final String getCacheDirectory() {
		return getRootDirectory() + CACHE_DIR_NAME;
	}

	/**
	 * Returns the path of send directory.
	 * For example /sdcard/{CACHE_DIR_NAME}/send/
	 */
	public static final String getSendDirectory() {
		return getCacheDirectory() + File.separator + "send" + File.separator;
	}

	public static final boolean makeDirs( String strPath ) {
		File file = new File(strPath);
		// Returns true when the directory already exists or mkdirs succeeds; otherwise it retries
		// one path component at a time.
		if( !file.exists() && !file.mkdirs() ) {
			return createDirectoryTree( strPath );
		}
		return true;
	}

	public static String getExtension(Uri uri) {
		if (uri==null) {
			return null;
		}
		return getExtension(uri.toString());
	}

	public static String getExtension(File f) {
		if (f==null) {
			return null;
		}
		return getExtension(f.getName());
	}

	public static String getExtension(String f) {
		if ( f == null ) {
			return null;
		}

		// Only the text after the last '/' is examined, and a dot at index 0 does not count, e.g.
		// "a/b.tar.gz" gives "gz" while ".hidden" and "name" give "".
		int slashIndex = f.lastIndexOf('/');
		f = f.substring( slashIndex+1 );

		String ext = null;
		if (f != null) {
			int i = f.lastIndexOf('.');
			if (i > 0) {
				ext = f.substring(i+1);
			} else {
				ext = "";
			}
		}
		return ext;
	}

	/**
	 * Returns the path of common cache directory for given uri.
	 * For example /sdcard/{CACHE_DIR_NAME}/{scheme}/{schemeSpecificPart}/ or
	 * /sdcard/{CACHE_DIR_NAME}/{scheme}/{host}/messages/{account}/{size}/{partId}/
	 * if the given Uri is a Gmail attachment Uri.
	 * @param cr  The content resolver to query Uri.
	 * @param uri The Uri to make cache path for.
	 */
	public static String getCachePathForUri(ContentResolver cr, Uri uri) {
		String base = getCacheDirectory();
		StringBuilder b = new StringBuilder(base);
		b.append('/');
		b.append(uri.getScheme()).append('/');
		// For an attachment URI, fromUri throws if account or messageId is missing, and getSize
		// queries the content resolver.
		if (GmailAttachmentUri.isGmailAttachment(uri)) {
			GmailAttachmentUri g = GmailAttachmentUri.fromUri(cr, uri);
			b.append(uri.getHost()).append('/');
			b.append("messages/");
			b.append(g.getAccount()).append('/');
			b.append(g.getSize()).append('/');
			b.append(g.getPartId()).append('/');
		} else {
			b.append(uri.getSchemeSpecificPart()).append('/');
		}
		return requireWithin(base, b.toString());
	}

	/**
	 * Both paths are canonicalized so ".." segments and symbolic links are resolved; a path that
	 * does not lie strictly under base plus a separator throws IllegalArgumentException, and
	 * otherwise the original, uncanonicalized path is returned.
	 */
	private static String requireWithin(String base, String path) {
		try {
			String canonicalBase = new File(base).getCanonicalPath();
			String canonicalPath = new File(path).getCanonicalPath();
			String prefix = canonicalBase.endsWith(File.separator)
					? canonicalBase : canonicalBase + File.separator;
			if (!canonicalPath.startsWith(prefix)) {
				throw new IllegalArgumentException("cache path outside of " + base + ": " + path);
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot resolve cache path: " + path, e);
		}
		return path;
	}

	/**
	 * Returns the path of cache directory for given uri.
	 * For example /sdcard/{CACHE_DIR_NAME}/{scheme}/{schemeSpecificPart}/ or
	 * /sdcard/{CACHE_DIR_NAME}/{scheme}/{host}/messages/{account}/{size}/{partId}/
	 * if the given Uri is a Gmail attachment Uri.
	 * Absolute path to internal app-specific file directory is returned if isInternal flag is true,
	 * and external cache directory otherwise.
	 *
	 * @param ctx         The context to find package name and resolve ContentResolver
	 * @param uri         The Uri to make cache path for.
	 * @param isInternal  true if internal app-specific file directory is needed, false otherwise.
	 */
	public static String getCachePath(Context ctx, Uri uri, boolean isInternal) {
		StringBuilder b;
		String base;
		if (isInternal) {
			// Internal paths are rooted in the app's private files directory instead of external
			// storage; the rest of the layout is the same as getCachePathForUri.
			base = ctx.getFilesDir().getAbsolutePath();
		} else {
			base = getCacheDirectory();
		}
		b = new StringBuilder(base);
		b.append('/');
		b.append(uri.getScheme()).append('/');
		if (GmailAttachmentUri.isGmailAttachment(uri)) {
			GmailAttachmentUri g =
				GmailAttachmentUri.fromUri(ctx.getContentResolver(), uri);
			b.append(uri.getHost()).append('/');
			b.append("messages/");
			b.append(g.getAccount()).append('/');
			b.append(g.getSize()).append('/');
			b.append(g.getPartId()).append('/');
		} else {
			b.append(uri.getSchemeSpecificPart()).append('/');
		}
		return requireWithin(base, b.toString());
	}

	/**
	 * Move the file source to dest. The source files will be remove, so make sure that
	 * source file does not exists after call
	 */
	public static final boolean moveFile( File source, File dest ) throws IOException {

		// A rename is tried first; when it fails, for example across file systems, the tree is
		// copied and the source deleted. The method returns true or throws from the copy.
		if ( source.renameTo(dest) == false ) {
			copyRecursively(source, dest);

			IoUtils.delete( source );
		} // end-of-if

		return true;
	}

	public static final void copyRecursively( final File source, final File dest ) throws IOException {
		if ( source.isDirectory() ){
			if (!dest.exists()) {
				dest.mkdir();
			}
			// list() returns null on an I/O error, in which case the directory is created but
			// nothing is copied into it.
			String[] children = source.list();
			if ( children != null ) {
				for ( int i = 0, n = children.length; i < n; ++i ) {
					copyRecursively( new File(source, children[i]),
							new File(dest, children[i]) );
				}
			}
		}
		else{
			copyFile(source, dest);
		}
	}

	public static final void copyFile(final File s, final File d) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(s);
			out = new FileOutputStream(d);
			IoUtils.copy(in, out);
		} catch (FileNotFoundException e) {
			if (DebugLog.isDebugEnabled()) {
				e.printStackTrace();
			}
			// The open failure is rethrown as a plain IOException that keeps only the message;
			// both streams are closed quietly in every case.
			throw new IOException(e.getMessage());
		} catch (IOException e) {
			if (DebugLog.isDebugEnabled()) {
				e.printStackTrace();
			}
			throw e;
		} finally {
			IoUtils.closeQuietly((Closeable) in);
			IoUtils.closeQuietly(out);
		}
	}

	public static final boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static final long getAvailableExternalBytes() {
		StatFs fs = new StatFs( getRootDirectory() );
		// The cast comes before the multiplication so the product is computed in long, e.g.
		// 4096-byte blocks times 1,000,000 blocks exceeds the int range.
		return (long)fs.getBlockSize() * fs.getAvailableBlocks();
	}

	public static final boolean deleteRecursively(File f) {
		boolean succeed = false;
		if (f.exists()) {
			if (f.isDirectory()) {
				File[] files = f.listFiles();
				if (files != null) {
					// Children are deleted first because a directory must be empty to delete; the
					// return value reflects only the top-level delete.
					for (File delF : files) {
						deleteRecursively(delF);
					}
				}
			}
			succeed = f.delete();
		}
		return succeed;
	}

	private static final boolean createDirectoryTree(String path) {

		String strDir = "";

		if (!(new File(path).exists())) {

			// Prefixes are built as "/a", "/a/b", and so on, e.g. "/sdcard/x/y" creates /sdcard,
			// /sdcard/x and /sdcard/x/y as needed, stopping with false at the first mkdir that
			// fails.
			StringTokenizer st = new StringTokenizer(path, "/");
			while (st.hasMoreTokens()) {
				strDir += "/" + st.nextToken();
				if (!(new File(strDir).exists())) {
					if (!(new File(strDir).mkdir())) {
						return false;
					}
				}
			}
		}

		return true;
	}

	public static final void createZip(String dst, EntrySource entries) throws IOException {
		FileOutputStream dest = new FileOutputStream(dst);
		ZipOutputStream zos = new ZipOutputStream(dest);
		InputStream in = null;
		try {
			for (int i = 0; i < entries.getCount(); i++) {
				in = entries.getInputStream(i);
				// An index whose stream is null gets no zip entry; each copied stream is closed
				// before the next is opened.
				if (in != null) {
					zos.putNextEntry(new ZipEntry(entries.getName(i)));
					IoUtils.copy(in, zos);
					in.close();
				}
			}
		} finally {
			if (in != null) {
				in.close();
			}
			zos.close();
		}
	}

	public static long getAvailableBytes(Context ctx) {
		StatFs stat = new StatFs(ctx.getFilesDir().getAbsolutePath());
		// The same long multiplication as getAvailableExternalBytes, applied to the app's internal
		// files directory.
		return (long) stat.getBlockSize() * stat.getAvailableBlocks();
	}

	public static boolean hasStoragePermission(Context ctx) {
		// checkCallingOrSelfPermission passes when either the calling process or this app holds
		// external-storage write permission.
		return ctx.checkCallingOrSelfPermission(
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
	}


	public static final void copy(final InputStream is, final OutputStream os) throws IOException
	{
		IoUtils.copy(is, os);
	}

}
