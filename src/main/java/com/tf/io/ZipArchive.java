/*
 * Operations CachedZipFile forwards to, implemented by FileZipArchive for local files and by
 * BinaryZipArchive for other binaries.
 */
package com.tf.io;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipFile;

abstract class ZipArchive {

  abstract InputStream openStream(String key);

  abstract String getName();

  @Deprecated
  abstract ZipFile getZipFile();

  abstract ArrayList listEntries();

  abstract boolean hasEntry(String key);

  abstract void close();

}
