/*
 * Zip archive over a non-file binary, parsed once in the constructor by ZipLoader.loadZip into a
 * map from entry name to a per-entry binary. Later lookups, listings and stream opens read only
 * that map. An IOException during loading becomes an IllegalStateException. getName and getZipFile
 * have no backing file and always throw.
 */
package com.tf.io;

import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipFile;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
final class BinaryZipArchive extends ZipArchive {

  private RoBinary binary;

  private HashMap entries;

  BinaryZipArchive(RoBinary is) {
    // File-backed binaries belong to FileZipArchive, and CachedZipFile.open routes them there.
    if (is instanceof FileRoBinary) {
      throw new IllegalArgumentException("use CachedZipFileImpl4LocalFile for efficiency");
    }
    try {
      this.entries = ZipLoader.loadZip(is);
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  final InputStream openStream(String entry) {
    RoBinary rb = (RoBinary) entries.get(entry);
    return rb == null ? null : rb.openStream();

  }

  @Override
  final String getName() {
    throw new IllegalStateException("this should not be called. contact support@vendor.example");
  }

  @Override
  final ArrayList listEntries() {
    return new ArrayList(entries.keySet());
  }

  @Override
  final boolean hasEntry(String key) {
    return entries.containsKey(key);
  }

  @Override
  final void close() {
    entries = null;
    binary = null;
  }

  @Override
  final ZipFile getZipFile() {
    throw new IllegalStateException("this should not be called. contact support@vendor.example");
  }

}
