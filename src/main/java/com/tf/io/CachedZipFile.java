/*
 * Public zip reader that picks an archive implementation once at open time and forwards every call
 * to it. open hands a FileRoBinary's File to FileZipArchive and any other binary to
 * BinaryZipArchive, so getName and getZipFile only work in the file case. Creation is timed only
 * when debug logging was enabled as the class loaded, since enabled is read once.
 */
package com.tf.io;

import com.tf.base.DebugLog;
import com.tf.base.measure.TimeMeasure;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipFile;

public final class CachedZipFile {
  private static boolean enabled = DebugLog.isDebugEnabled();

  // for performance measuring
  private static TimeMeasure creationTimer = new TimeMeasure("CachedZipFile creation");

  private ZipArchive archive;

  private CachedZipFile(RoBinary binary) {
    this.archive = new BinaryZipArchive(binary);
  }

  private CachedZipFile(File file) {
    this.archive = new FileZipArchive(file);
  }

  public static CachedZipFile open(RoBinary binary) throws java.io.IOException {
    if (enabled) {
      creationTimer.start();
    }

    CachedZipFile ret = null;

    if (binary instanceof FileRoBinary) {
      File file = ((FileRoBinary) binary).getFile();
      ret = new CachedZipFile(file);
    } else {
      ret = new CachedZipFile(binary);
    }

    if (enabled) {
      creationTimer.stop();
    }

    return ret;
  }

  public InputStream openStream(String entry) {
    return this.archive.openStream(entry);
  }

  public String getName() {
    return this.archive.getName();
  }

  @Deprecated
  public ZipFile getZipFile() {
    return this.archive.getZipFile();
  }

  public boolean hasEntry(String entry) {
    return this.archive.hasEntry(entry);
  }

  public ArrayList getEntries() {
    ArrayList list = this.archive.listEntries();

    // Unlike the creation timer, this checks debug logging again on each call.
    if (DebugLog.isDebugEnabled()) {
      DebugLog.printLine("[CachedZipFile.entries] " + list);
    }

    return list;
  }

  /**
   * Closes the underlying archive; for a binary-backed archive this just drops its entry map.
   */
  public void close() {
    this.archive.close();
  }
}
