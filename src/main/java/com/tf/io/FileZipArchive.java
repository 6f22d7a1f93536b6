/*
 * Zip archive over a local file using java.util.zip.ZipFile, which is opened in the constructor
 * and kept until close. Entry streams come straight from the ZipFile, wrapped in a 40960-byte
 * buffer, and a missing entry yields null. Failures from opening or reading go through
 * sneakyThrow, so callers receive the original IOException or other throwable unwrapped even
 * though no method declares it.
 */
package com.tf.io;

import com.tf.base.DebugLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
final class FileZipArchive extends ZipArchive {

  ZipFile zipFile;

  FileZipArchive(File f) {
    try {
      this.zipFile = new ZipFile(f);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  final InputStream openStream(String key) {
    try {
      if (DebugLog.isDebugEnabled()) {
        DebugLog.printLine("[CachedZipFileImpl4LocalFile.createInputStream(" + key + ")");
      }

      ZipEntry zipEntry = zipFile.getEntry(key);
      return zipEntry != null ? new BufferedInputStream(zipFile.getInputStream(zipEntry),
          40960) : null;

    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  final String getName() {
    return zipFile.getName();
  }

  @Override
  final ArrayList listEntries() {
    Enumeration enumeration = this.zipFile.entries();

    ArrayList list = new ArrayList();
    while (enumeration.hasMoreElements()) {
      ZipEntry entry = (ZipEntry) enumeration.nextElement();
      list.add(entry.getName());
    }

    return list;
  }

  @Override
  final boolean hasEntry(String key) {
    return this.zipFile.getEntry(key) != null;
  }

  @Override
  final void close() {
    try {
      // A failure to close is printed rather than thrown, because close declares no exceptions.
      this.zipFile.close();
    } catch (IOException ex) {
      ex.printStackTrace();
    }

  }

  @Override
  final ZipFile getZipFile() {
    return this.zipFile;
  }

  // Rethrows any throwable unchanged without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is unchecked, so the throwable escapes as its own type; the RuntimeException return
    // type only lets callers write throw.
    throw (T) thrown;
  }

}
