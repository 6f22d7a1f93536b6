package com.tf.io;

/**
 * Answers whether this process holds a lock on a resource, from the locks FileUtil records.
 */
public final class FileLockManager {
  private FileLockManager() {
  }

  public static boolean hasLock(OpenableResource resource) {
    return FileUtil.isLockedFile(resource);
  }
}
