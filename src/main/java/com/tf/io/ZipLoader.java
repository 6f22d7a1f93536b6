/*
 * Loads an entire zip archive held in a RoBinary into memory and returns a map from each entry
 * name to a ByteArrayRoBinary of that entry's decompressed bytes. Entries are read one after
 * another through a single ZipInputStream in 1 KB chunks, and the stream is closed even on
 * failure. With debug logging on, it also logs each entry's size and the total.
 */
package com.tf.io;

import com.tf.base.DebugLog;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.RoBinary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ZipLoader {

	/**
	 * Returns a raw HashMap whose keys are String entry names. A later entry with a duplicate name
	 * replaces the earlier one, and directory entries map to zero-length data.
	 */
	public static HashMap loadZip(final RoBinary binary) throws IOException {
		final HashMap map = new HashMap();
		if (DebugLog.isDebugEnabled()) {
			DebugLog.printLine("[ZipEntryAccess.loadZip] loading a RoBinary with size "
					+ binary.length());
		}
		int total = 0;
		InputStream is = binary.openStream();
		ZipInputStream zipis = new ZipInputStream(is);
		try {
			final int bufferSize = 1024;
			byte[] buf = new byte[bufferSize];
			int readLen = 0;
			ZipEntry entry;
			while ((entry = zipis.getNextEntry()) != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// At the end of the current entry read returns -1, so this inner loop collects
				// exactly one entry before getNextEntry moves on.
				while ((readLen = zipis.read(buf)) != -1) {
					baos.write(buf, 0, readLen);
				}
				ByteArrayRoBinary entryData = RoBinary.fromBytes(baos
						.toByteArray());
				final int allocatedSize = entryData.length();
				final String entryName = entry.getName();
				map.put(entryName, entryData);
				// The total is summed only for the closing debug line.
				total += allocatedSize;
				if (DebugLog.isDebugEnabled()) {
					DebugLog.printLine("[ZipEntryAccess.loadZip] put("
							+ entryName + ", byte[" + allocatedSize + "])");
				}
			}
		} finally {
			// Closing the ZipInputStream also closes the stream taken from the binary.
			zipis.close();
		}
		if (DebugLog.isDebugEnabled()) {
			DebugLog.printLine("[ZipEntryAccess.getEntry] total allocated : "
					+ total);
		}
		return map;
	}
}
