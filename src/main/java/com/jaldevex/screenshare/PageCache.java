/*
 * Keeps one page's image as a scrambled file, with the decoded bitmap held softly. The file sits
 * in a shared directory that is emptied the first time any cache resolves it. loadBitmap returns
 * the held bitmap if the collector has not cleared it. Otherwise, when asked and when state is 2,
 * it reads the whole file, undoes the XOR with xorBytes and decodes the bytes.
 */
package com.jaldevex.screenshare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Environment;
import android.util.Log;

import com.tf.thinkdroid.share.ShareState;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.SoftReference;

@SuppressWarnings("unused")
public final class PageCache {

	private static File cacheDir;
	private static int xorKey;

	/**
	 * A shared reference to null that stands for no bitmap held, so bitmapRef.get() can be called
	 * without a null check.
	 */
	private static SoftReference CLEARED_REF = new SoftReference(null);

	private static File getCacheDir() {
		if (cacheDir == null) {
			File root = Environment.getExternalStorageDirectory();
			cacheDir = new File(root, ".seltatec/screenshare");
			if (!cacheDir.exists()) {
				cacheDir.getParentFile().mkdir();
				cacheDir.mkdir();
			}
			// Runs only when the directory is first resolved, and deletes page files left from
			// earlier runs.
			File[] list = cacheDir.listFiles();
			for (int i = 0; list != null && i < list.length; i++) {
				list[i].delete();
			}
		}
		return cacheDir;
	}

	private SoftReference bitmapRef = CLEARED_REF;

	private RandomAccessFile file;

	private int pageId;
	// 0 means the cache is empty
	private int state =  0;
	
	PageCache(int pageId) {
		this.pageId = pageId;
		File file = new File(PageCache.getCacheDir(), pageId+".scr");
		// Any older file for the same page id is removed, so a new cache starts from an empty
		// file. The "rws" mode writes content and metadata to storage synchronously.
		file.delete();
		file.deleteOnExit();
		try {
			this.file = new RandomAccessFile(file, "rws");
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	private synchronized void resetOnError(Exception e) {
		if (e != null) {
			e.printStackTrace();
			state = 0;
		}
		try {
			file.setLength(0);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
	
	/**
	 * XORs the bytes from the offset on with the key, most significant byte first.
	 */
	public static void xorBytes(byte[] buf, int off) {
		int key = xorKey;
		int bts = 24;
		for (int i = off; i < buf.length; i++) {
			// The compound assignment keeps the low 8 bits, so byte off takes the key's top byte,
			// off+1 the next, off+3 the lowest, and off+4 starts again at the top byte.
			buf[i] ^= key >> bts;
			if (bts > 0) {
				bts -= 8;
			} else { bts = 24; }
		}
	}

	private synchronized byte[] readFileBytes() throws IOException {
		file.seek(0);
		byte[] val = new byte[ (int) file.length()];
		int pos = 0, read;
		// Loops because one read may return fewer bytes than asked; reaching end of file before
		// the recorded length raises IOException.
		while (pos < val.length) {
			read = file.read(val, pos, val.length - pos);
			if (read >= 0) {
				pos += read;
			} else {
				throw new IOException("file.length info invalid");
			}
		}
		return val;
	}


	private static ThreadLocal threadBuffer = new ThreadLocal();
	public static Options decodeOptions = new Options(); 
	private static final int TEMP_STORAGE = 16384;
	static {
		// Decoding asks for mutable bitmaps and reuses one 16384-byte scratch buffer, the one held
		// for the thread that initializes the class.
		decodeOptions.inMutable = true;
		byte[] buf = (byte[]) threadBuffer.get();
		if (buf == null) {
			threadBuffer.set(new byte[TEMP_STORAGE]);
			buf = (byte[]) threadBuffer.get();
		}
		buf[0] = 0;
		decodeOptions.inTempStorage = buf;
	}

	/**
	 * Returns the cached bitmap, decoding it from the cache file if requested.
	 * 
	 * @param load whether to decode the cache file when no bitmap is held
	 * @return the bitmap, or null
	 */
	final synchronized Bitmap loadBitmap(boolean load) {

		Object bmp = bitmapRef.get();
		if (bmp != null) {
			return (Bitmap) bmp;
		}

		if (load && state == 2 && getFileLength() > 0) {
			try {
				Log.e(ShareState.marker, "image loaing : "+ pageId +" len: "+ getFileLength());
				final byte[] buf = readFileBytes();
				xorBytes(buf, 0);

				bmp = BitmapFactory.decodeByteArray(buf, 0, buf.length, decodeOptions);
				// A null decode becomes an exception, so resetOnError truncates the file and marks
				// the cache empty.
				if (bmp == null)
					throw new IOException("invalid image data");
				bitmapRef = new SoftReference(bmp);
				return (Bitmap) bmp;
			} catch (Exception e) {
				resetOnError(e);
				return null;
			}
		} else {return (Bitmap) bmp;}
	}

	private int getFileLength() {
		try {
			return (int) file.length();
		} catch (Exception e) {
			return 0;
		}
	}
	
	public final synchronized boolean isEmpty() {
		return state == 0;
	}
	
}
